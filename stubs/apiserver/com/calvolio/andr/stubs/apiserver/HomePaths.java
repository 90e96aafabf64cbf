/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths the home screen reads whose names the generic store would take for writes. Each reads the
 * records kept under its whole path (as the tag lists do), those of the asking user where a record
 * names one.
 */
final class HomePaths {

    private HomePaths() {
    }

    static void register(final ApiServer server) {
        // The update screen's release notes: one record a line, oldest first
        server.handle("calvolio_uaas_api/v1/common/versionInfo", ex -> {
            List<Object> lines = new ArrayList<>();
            for (Map<String, Object> r : own(server, ex)) {
                lines.add(0, r.get("content"));
            }
            if (lines.isEmpty()) {
                return null;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("content", lines);
            return result;
        });
        // A task prize waiting to be received, or none
        server.handle("calvolio_growth_api/v1/task/task_prize_to_receive", ex -> first(own(server, ex)));
        // New videos of the followed users
        server.handle("calvolio_uaas_api/v1/user/follow/followedUsersVideoUpdateNum", ex -> own(server, ex).size());
        // The study plan's state: "0" none set up, "1" today's unfinished
        server.handle("calvolio_uals_api/v1/plan/orgact/userPlanOrTrain", ex -> {
            Map<String, Object> r = first(own(server, ex));
            return r == null ? null : r.get("status");
        });
        // A book's cover code: the coupons and tips the book holds
        server.handle("calvolio_activity_api/v1/scan/bookCover", ex -> {
            synchronized (server.store) {
                for (Map<String, Object> book : server.store.records(ex.path)) {
                    if (String.valueOf(book.get("id")).equals(ex.param("id"))) {
                        return book;
                    }
                }
            }
            return ex.refuse(404, "Unknown book");
        });
    }

    private static List<Map<String, Object>> own(ApiServer server, ApiServer.Exchange ex) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (server.store) {
            for (Map<String, Object> r : server.store.records(ex.path)) {
                Object user = r.get("userId");
                if (user == null || String.valueOf(user).equals(ex.userId)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    private static Map<String, Object> first(List<Map<String, Object>> records) {
        return records.isEmpty() ? null : records.get(0);
    }
}
