/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Micro-classes as the app reads them back: a micro-class is the record "microclass/save" leaves
 * in {@link #MICROCLASSES} (creator, status "1" published or "0" draft, title, description, cover,
 * and "microclassResource", the JSON list of its content and "Repeat" sentences; a sentence's id is
 * the one saved, else the micro-class id and its place, "id-0"). Its creator's pages list them
 * (microclass/pages), learners and tutor read its resources (student_/teacher_view_detail) and its
 * sentences with the learners' recordings (user_save_repeat tracks: student_/teacher_view_repeat_resource,
 * teacher_view_follow_detail); the tutor scores a recording (teacher_update_score). Its details
 * screen and answer card read it with a learner's latest answer card (clockin/ and clanTask/microclassInfo).
 */
final class MicroClasses {

    static final String MICROCLASSES = "calvolio_isp_api/v1/microclass";
    private static final String TRACKS = MICROCLASSES + "/user_save_repeat";
    /** Where the generic store keeps the answer cards handed in on a tribe task (clanTask dubbings_create) */
    private static final String TASK_CARDS = "calvolio_uals_api/v1/clanTask/microclass";

    private MicroClasses() {
    }

    static void register(final ApiServer server) {
        // The user's micro-classes in one state (published or drafts), newest first
        server.handle(MICROCLASSES + "/pages", ex -> {
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (server.store) {
                for (Map<String, Object> mc : server.store.records(MICROCLASSES)) {
                    if (mc.get("creator") != null && String.valueOf(mc.get("creator")).equals(ex.param("userId"))
                            && (ex.param("status") == null || ex.param("status").equals(String.valueOf(mc.get("status"))))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("microclassId", mc.get("id"));
                        item.put("title", mc.get("title"));
                        item.put("description", mc.get("description"));
                        item.put("cover", mc.get("cover"));
                        items.add(item);
                    }
                }
            }
            Map<String, Object> microclasses = new LinkedHashMap<>();
            microclasses.put("items", page(items, ex));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("microclasses", microclasses);
            return result;
        });
        ApiServer.Handler detail = ex -> {
            List<Map<String, Object>> resources;
            synchronized (server.store) {
                Map<String, Object> mc = microclass(server, ex.param("microclassId"));
                if (mc == null) return ex.refuse(404, "No such micro-class");
                resources = resources(mc);
            }
            List<Map<String, Object>> items = page(resources, ex);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("items", items);
            page.put("lastPage", items.isEmpty() || items.get(items.size() - 1) == resources.get(resources.size() - 1));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("microclassResources", page);
            return result;
        };
        server.handle(MICROCLASSES + "/student_view_detail", detail);
        server.handle(MICROCLASSES + "/teacher_view_detail", detail);
        // The micro-class as its details screen and answer card read it: its title, description,
        // language, content and sentences ("Text" is the sentence and its translation, joined by
        // "^"), with the learner's (targetUserId, else the asker's) latest answer card handed in for
        // it (within the activity or tribe task item asked about) and that card's mean score
        ApiServer.Handler info = ex -> {
            synchronized (server.store) {
                Map<String, Object> mc = microclass(server, ex.param("microclassId"));
                if (mc == null) return ex.refuse(404, "No such micro-class");
                Map<String, Object> card = card(server, ex, ex.param("targetUserId", "userId"));
                List<Map<String, Object>> answers = card == null ? new ArrayList<Map<String, Object>>()
                        : new Gson().<List<Map<String, Object>>>fromJson(String.valueOf(card.get("userDubbings")),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
                List<Map<String, Object>> content = new ArrayList<>();
                List<Map<String, Object>> sentences = new ArrayList<>();
                double sum = 0;
                for (Map<String, Object> answer : answers) {
                    sum += Double.parseDouble(String.valueOf(answer.get("score")));
                }
                for (Map<String, Object> resource : resources(mc)) {
                    if (!"Repeat".equalsIgnoreCase(String.valueOf(resource.get("type")))) {
                        content.add(resource);
                        continue;
                    }
                    Map<String, Object> sentence = new LinkedHashMap<>();
                    sentence.put("id", resource.get("microclassResourceId"));
                    try {
                        Map<?, ?> saved = new Gson().fromJson(String.valueOf(resource.get("content")), Map.class);
                        String[] text = String.valueOf(saved.get("Text")).split("\\^");
                        sentence.put("content_en", text[0]);
                        sentence.put("content_cn", text.length > 1 ? text[1] : null);
                        sentence.put("audio", saved.get("Audio"));
                    } catch (JsonParseException e) {
                        // Not saved as the editor saves a sentence: its id only
                    }
                    for (Map<String, Object> answer : answers) {
                        if (String.valueOf(answer.get("microclassResourceId")).equals(String.valueOf(sentence.get("id")))) {
                            sentence.put("myStudyAudio", answer.get("content"));
                            sentence.put("myStudyAudioDuration", answer.get("duration"));
                            sentence.put("myStudyAudioScore", answer.get("score"));
                        }
                    }
                    sentences.add(sentence);
                }
                Map<String, Object> microclass = new LinkedHashMap<>();
                microclass.put("title", mc.get("title"));
                microclass.put("description", mc.get("description"));
                microclass.put("language", mc.get("language"));
                microclass.put("microclassResources", content);
                microclass.put("repeatResources", sentences);
                microclass.put("repeatAverageScore", answers.isEmpty() ? 0 : sum / answers.size());
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("microclass", microclass);
                return result;
            }
        };
        server.handle("calvolio_uals_api/v1/clockin/microclassInfo", info);
        server.handle("calvolio_uals_api/v1/clanTask/microclassInfo", info);
        // The sentences, each with the asking learner's recordings (a learner) or the first ps of
        // all learners' (the tutor; only the unscored ones when viewNotScored)
        ApiServer.Handler repeats = ex -> {
            boolean tutor = ex.path.endsWith("/teacher_view_repeat_resource");
            synchronized (server.store) {
                Map<String, Object> mc = microclass(server, ex.param("microclassId"));
                if (mc == null) return ex.refuse(404, "No such micro-class");
                List<Map<String, Object>> sentences = new ArrayList<>();
                for (Map<String, Object> resource : resources(mc)) {
                    if ("Repeat".equalsIgnoreCase(String.valueOf(resource.get("type")))) {
                        List<Map<String, Object>> tracks = tracks(server, resource.get("microclassResourceId"),
                                tutor ? null : ex.userId, tutor && "true".equals(ex.param("viewNotScored")), null);
                        resource.put("pn", 1);
                        resource.put("userRepeatDetail", tutor ? page(tracks, ex) : tracks);
                        sentences.add(resource);
                    }
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("title", mc.get("title"));
                result.put("microclassResources", sentences);
                return result;
            }
        };
        server.handle(MICROCLASSES + "/student_view_repeat_resource", repeats);
        server.handle(MICROCLASSES + "/teacher_view_repeat_resource", repeats);
        // More of one sentence's recordings, less those the tutor sees already
        server.handle(MICROCLASSES + "/teacher_view_follow_detail", ex -> {
            List<Map<String, Object>> tracks;
            synchronized (server.store) {
                tracks = tracks(server, ex.param("microclassResourceId"), null, "true".equals(ex.param("viewNotScored")),
                        ex.param("excludeTrackId"));
            }
            // Past the ones excluded, the next ps of them
            List<Map<String, Object>> items = ex.param("excludeTrackId") != null
                    ? new ArrayList<>(tracks.subList(0, Math.min(tracks.size(), Integer.parseInt(ex.param("ps"))))) : page(tracks, ex);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            result.put("lastPage", items.isEmpty() || items.get(items.size() - 1) == tracks.get(tracks.size() - 1));
            return result;
        });
        // The tutor's score of one recording
        server.handle(MICROCLASSES + "/teacher_update_score", ex -> {
            synchronized (server.store) {
                for (Map<String, Object> track : server.store.records(TRACKS)) {
                    if (String.valueOf(track.get("trackId")).equals(ex.param("trackId"))) {
                        track.put("score", ex.param("score"));
                        track.put("scoredBy", ex.userId);
                        return true;
                    }
                }
            }
            return ex.refuse(404, "No such recording");
        });
    }

    /** The learner as a recording shows them: name and avatar */
    static Map<String, Object> learner(ApiServer server, String userId) {
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> user = server.accounts.user(userId);
        if (!user.isEmpty()) {
            info.put("userNickName", user.get("name"));
            info.put("userAvatar", user.get("avatar"));
        }
        return info;
    }

    private static Map<String, Object> microclass(ApiServer server, String id) {
        for (Map<String, Object> mc : server.store.records(MICROCLASSES)) {
            if (mc.get("creator") != null && String.valueOf(mc.get("id")).equals(id)) {
                return mc;
            }
        }
        return null;
    }

    /**
     * A learner's latest answer card for the asked micro-class: handed in on a tribe task (when
     * asked on one, or about a tribe task item), else in an activity (that one when asked)
     */
    private static Map<String, Object> card(ApiServer server, ApiServer.Exchange ex, String learner) {
        String item = ex.param("taskItemId");
        boolean task = item != null || ex.path.startsWith("calvolio_uals_api/v1/clanTask/");
        for (Map<String, Object> card : server.store.records(task ? TASK_CARDS : Rankings.DUBBINGS)) {
            if (String.valueOf(card.get("userId")).equals(learner)
                    && String.valueOf(card.get("microclassId")).equals(ex.param("microclassId"))
                    && (item == null || item.equals(card.get("clanTaskItemId")))
                    && (task || ex.param("oacId") == null || ex.param("oacId").equals(card.get("oacId")))) {
                return card;
            }
        }
        return null;
    }

    /** The micro-class's content and sentences in the order saved, each a new map */
    private static List<Map<String, Object>> resources(Map<String, Object> mc) {
        List<Map<String, Object>> saved = null;
        try {
            saved = new Gson().fromJson(String.valueOf(mc.get("microclassResource")),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (JsonParseException e) {
            // Not saved as a list: no resources
        }
        List<Map<String, Object>> resources = new ArrayList<>();
        for (int i = 0; saved != null && i < saved.size(); i++) {
            Map<String, Object> r = saved.get(i);
            Map<String, Object> resource = new LinkedHashMap<>();
            Object id = r.get("id");
            resource.put("microclassResourceId", id != null && !String.valueOf(id).isEmpty() ? id : mc.get("id") + "-" + i);
            resource.put("type", r.get("type"));
            resource.put("content", r.get("content"));
            resource.put("duration", r.get("duration") instanceof Number ? ((Number) r.get("duration")).intValue() : r.get("duration"));
            resources.add(resource);
        }
        return resources;
    }

    /** Recordings of a sentence (one learner's, or everyone's), newest first */
    private static List<Map<String, Object>> tracks(ApiServer server, Object resourceId, String learner, boolean unscoredOnly,
                                                    String excluded) {
        List<String> skip = excluded == null ? new ArrayList<String>() : Arrays.asList(excluded.split(","));
        List<Map<String, Object>> tracks = new ArrayList<>();
        for (Map<String, Object> track : server.store.records(TRACKS)) {
            if (String.valueOf(track.get("microclassResourceId")).equals(String.valueOf(resourceId))
                    && (learner == null || learner.equals(String.valueOf(track.get("userId"))))
                    && !(unscoredOnly && track.get("score") != null)
                    && !skip.contains(String.valueOf(track.get("trackId")))) {
                tracks.add(new LinkedHashMap<>(track));
            }
        }
        return tracks;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, ApiServer.Exchange ex) {
        try {
            int size = ex.param("ps") == null ? items.size() : Integer.parseInt(ex.param("ps"));
            int from = ex.param("pn") == null ? 0 : (Math.max(Integer.parseInt(ex.param("pn")), 1) - 1) * size;
            return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
        } catch (NumberFormatException e) {
            return items;
        }
    }
}
