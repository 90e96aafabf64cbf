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
 * (user_save_repeat) are read back by their own path, not from the micro-class collection, and
 * those made in an activity (their planId is its id) by My dubbings (learn/userDubbing).
 * A kit's materials are records of {@link #MATERIALS} (id, title, desc, cover, duration of the
 * series course they came from, and the ids of the tutor's kits that hold them, "kitIds"):
 * adding a series' courses to a kit copies each named course from the practice series the
 * store keeps; a kit lists the materials it holds; moving one swaps the kit, deleting takes it
 * out of the kit.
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
        server.handle(MATERIALS + "/addSeriesMaterial", ex -> {
            if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
            String kitId = ex.param("kitId");
            String ids = ex.param("materialIds");
            if (kitId == null || ids == null) return ex.refuse(400, "No kit or material");
            synchronized (server.store) {
                for (String id : ids.split(",")) {
                    Map<String, Object> material = material(server, ex.userId, id);
                    if (material == null) {
                        Map<?, ?> course = course(server, id);
                        if (course == null) return ex.refuse(404, "No such course");
                        Map<String, Object> values = new LinkedHashMap<>();
                        for (String field : new String[]{"id", "title", "desc", "cover", "duration"}) {
                            if (course.get(field) != null) values.put(field, course.get(field));
                        }
                        values.put("kitIds", new ArrayList<String>());
                        material = server.store.add(MATERIALS, values, ex.userId);
                    }
                    kitIds(material).remove(kitId);
                    kitIds(material).add(kitId);
                }
            }
            return Boolean.TRUE;
        });
        // The materials one kit holds, oldest first, by page
        server.handle(MATERIALS + "/list", ex -> {
            List<Map<String, Object>> held = new ArrayList<>();
            synchronized (server.store) {
                for (Map<String, Object> material : server.store.records(MATERIALS)) {
                    if (kitIds(material).contains(ex.param("kitId"))) {
                        Map<String, Object> copy = new LinkedHashMap<>(material);
                        copy.put("kitIds", new ArrayList<>(kitIds(material)));
                        held.add(0, copy);
                    }
                }
            }
            int size = number(ex.param("pageSize"), held.size());
            int from = (Math.max(number(ex.param("pageNum"), 1), 1) - 1) * size;
            return new ArrayList<>(held.subList(Math.min(from, held.size()), Math.min(from + size, held.size())));
        });
        server.handle(MATERIALS + "/move", ex -> {
            synchronized (server.store) {
                Map<String, Object> material = material(server, ex.userId, ex.param("materialId"));
                if (material == null || !kitIds(material).contains(ex.param("fromKitId"))) return ex.refuse(404, "Not in that kit");
                kitIds(material).remove(ex.param("fromKitId"));
                if (!kitIds(material).contains(ex.param("kitId"))) kitIds(material).add(ex.param("kitId"));
                return Boolean.TRUE;
            }
        });
        server.handle(MATERIALS + "/delete", ex -> {
            synchronized (server.store) {
                Map<String, Object> material = material(server, ex.userId, ex.param("materialId"));
                return material != null && kitIds(material).remove(ex.param("kitId"));
            }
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
        // My dubbings' activity tab: the asking learner's recordings made in an activity (the planId
        // names it), with the activity's name and description, newest first, by page
        server.handle("calvolio_uals_api/v1/learn/userDubbing", ex -> {
            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, Object> user = server.accounts.user(ex.userId);
            for (Map<String, Object> track : server.store.where(SAVED_REPEATS, "userId", ex.userId)) {
                Map<String, String> act = server.orgActivities.fields(String.valueOf(track.get("planId")));
                if (act == null) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orgActId", track.get("planId"));
                item.put("orgActName", act.get("title"));
                item.put("orgActDesc", act.get("desc"));
                item.put("url", track.get("content"));
                item.put("duration", track.get("duration"));
                item.put("name", user.get("name"));
                item.put("avatar", user.get("avatar"));
                item.put("createTime", track.get("createdTimestamp"));
                items.add(item);
            }
            return Follows.page(ex, items);
        });
    }

    /** The user's copy of a material, or null */
    private static Map<String, Object> material(ApiServer server, String userId, String id) {
        for (Map<String, Object> material : server.store.records(MATERIALS)) {
            if (String.valueOf(material.get("id")).equals(id) && String.valueOf(material.get("userId")).equals(userId)) {
                return material;
            }
        }
        return null;
    }

    /** The course ("detail") with this id in the practice series the store keeps, or null */
    private static Map<?, ?> course(ApiServer server, String id) {
        for (Map<String, Object> training : server.store.records(Trainings.SERIES)) {
            Object series = training.get("series");
            Object resources = series instanceof Map ? ((Map<?, ?>) series).get("resources") : null;
            for (Object resource : resources instanceof List ? (List<?>) resources : new ArrayList<>()) {
                Object detail = resource instanceof Map ? ((Map<?, ?>) resource).get("detail") : null;
                if (detail instanceof Map && id.equals(String.valueOf(((Map<?, ?>) detail).get("id")))) {
                    return (Map<?, ?>) detail;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> kitIds(Map<String, Object> material) {
        return (List<String>) material.get("kitIds");
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static final String MATERIALS = "calvolio_isp_api/v1/kitMaterial";

    private static final String SAVED_REPEATS = "calvolio_isp_api/v1/microclass/user_save_repeat";
}
