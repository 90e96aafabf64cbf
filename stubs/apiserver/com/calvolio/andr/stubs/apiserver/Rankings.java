/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The learning-time ranking among the people a user follows. Its rows are the records a test keeps
 * under {@link #FOLLOWRANK} (fields ownerId: whose ranking, userId, name, avatar, duration in
 * seconds, praiseCount, and naturalType "Weekly"/"Monthly" or none for both). A page answers the
 * rows by duration, numbered, the asking user's own row and the longest time in minutes; a praise
 * marks a row of the praiser's ranking praised and counts it once.
 */
final class Rankings {

    static final String FOLLOWRANK = "calvolio_uals_api/v1/learn/statistics/followrank";

    private Rankings() {
    }

    static void register(final ApiServer server) {
        server.handle(FOLLOWRANK, new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                String owner = ex.param("userId");
                List<Map<String, Object>> rows = rows(server, owner, ex.param("naturalType"));
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare(seconds(b), seconds(a));
                    }
                });
                Map<String, Object> mine = null;
                long max = 0;
                List<Map<String, Object>> ranked = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    Map<String, Object> row = new LinkedHashMap<>(rows.get(i));
                    row.put("rank", String.valueOf(i + 1));
                    max = Math.max(max, (seconds(row) + 59) / 60);
                    ranked.add(row);
                    if (String.valueOf(row.get("userId")).equals(owner)) {
                        mine = row;
                    }
                }
                if (mine == null) {
                    mine = new LinkedHashMap<>();
                    mine.put("userId", owner);
                    mine.put("rank", "-");
                    mine.put("duration", "0");
                }
                int ps = number(ex.param("ps"), 20);
                int from = Math.min((Math.max(number(ex.param("pn"), 1), 1) - 1) * ps, ranked.size());
                int to = Math.min(from + ps, ranked.size());
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("maxDuration", max);
                result.put("userRank", mine);
                result.put("ranks", new ArrayList<>(ranked.subList(from, to)));
                result.put("lastPage", to >= ranked.size());
                return result;
            }
        });
        server.handle(FOLLOWRANK + "/praise", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                synchronized (server.store) {
                    for (Map<String, Object> row : server.store.records(FOLLOWRANK)) {
                        if (ex.userId.equals(String.valueOf(row.get("ownerId")))
                                && String.valueOf(row.get("userId")).equals(ex.param("targetUserId"))
                                && !Boolean.TRUE.equals(row.get("praised"))) {
                            row.put("praised", true);
                            row.put("praiseCount", number(String.valueOf(row.get("praiseCount")), 0) + 1);
                        }
                    }
                }
                return true;
            }
        });
    }

    private static List<Map<String, Object>> rows(ApiServer server, String owner, String naturalType) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (server.store) {
            for (Map<String, Object> row : server.store.records(FOLLOWRANK)) {
                Object type = row.get("naturalType");
                if (String.valueOf(row.get("ownerId")).equals(owner)
                        && (type == null || naturalType == null || naturalType.equals(type))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static long seconds(Map<String, Object> row) {
        return number(String.valueOf(row.get("duration")), 0);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
