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
 * The teaching-kit and micro-class paths the generic store would misread: the kit list names its
 * owner as "id", which the store would take for a kit's own id; a learner's read-after recordings
 * (user_save_repeat) are read back by their own path, not from the micro-class collection.
 */
final class KitPaths {

    private KitPaths() {
    }

    static void register(final ApiServer server) {
        // A tutor's kits: those created (kit/create) by the user the list names
        server.handle("calvolio_isp_api/v1/kit/list", ex -> {
            List<Map<String, Object>> kits = new ArrayList<>();
            synchronized (server.store) {
                for (Map<String, Object> kit : server.store.records("calvolio_isp_api/v1/kit")) {
                    if (String.valueOf(kit.get("userId")).equals(ex.param("id"))) {
                        kits.add(kit);
                    }
                }
            }
            return kits;
        });
        // A learner's recording of one repeat sentence, kept as a track under its own path
        server.handle(SAVED_REPEATS, ex -> {
            Map<String, Object> track = new LinkedHashMap<>(ex.params);
            track.put("trackId", server.store.newId());
            track.put("createdTimestamp", System.currentTimeMillis());
            track.put("userInfo", MicroClasses.learner(server, ex.userId));
            server.store.add(SAVED_REPEATS, track, ex.userId);
            return null;
        });
        // The asking learner's recordings of one sentence
        server.handle("calvolio_isp_api/v1/microclass/student_view_follow_detail", ex -> {
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (server.store) {
                for (Map<String, Object> track : server.store.records(SAVED_REPEATS)) {
                    if (String.valueOf(track.get("userId")).equals(ex.userId)
                            && String.valueOf(track.get("microclassResourceId")).equals(ex.param("microclassResourceId"))) {
                        items.add(track);
                    }
                }
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("items", items);
            return detail;
        });
    }

    private static final String SAVED_REPEATS = "calvolio_isp_api/v1/microclass/user_save_repeat";
}
