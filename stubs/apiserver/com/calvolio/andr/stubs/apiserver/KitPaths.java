/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The teaching-kit paths whose parameters the generic store would misread: the kit list names its
 * owner as "id", which the store would take for a kit's own id.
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
    }
}
