/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Practice series as the practice bag reads them: a series' detail is the record a test keeps under
 * {@link #SERIES} (fields seriesId and series: title, desc, resources ...), with the number of users
 * who joined it (joinUserCount) and the asking user's training once the user joined it (a record of
 * {@link #JOINED}, which the generic store keeps for "training/user/attend"). The practice index
 * lists the user's trainings (the series joined: name, difficulty) and recommends the series not
 * joined (title, cover, category), each with its seriesId.
 */
final class Trainings {

    static final String SERIES = "calvolio_uals_api/v1/training/personal";
    static final String JOINED = "calvolio_uals_api/v1/training/user";
    static final String CATEGORIES = "calvolio_content_api/v1/tag/categories";
    static final String LEVELS = "calvolio_uaas_api/v1/tag/language_levels";

    private Trainings() {
    }

    static void register(final ApiServer server) {
        // The series filter: the content categories ({@link #CATEGORIES}, as the plan wizard lists
        // them) and, as difficulties, the language levels ({@link #LEVELS})
        server.handle("calvolio_content_api/v1/tag/content/tags", ex -> {
            Map<String, Object> filter = new LinkedHashMap<>();
            synchronized (server.store) {
                filter.put("Category", new ArrayList<>(server.store.records(CATEGORIES)));
                filter.put("Difficulty", new ArrayList<>(server.store.records(LEVELS)));
            }
            return filter;
        });
        server.handle(SERIES + "/detail", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                String seriesId = ex.param("seriesId");
                String user = ex.userId != null ? ex.userId : ex.param("userId");
                synchronized (server.store) {
                    Map<String, Object> series = null;
                    for (Map<String, Object> r : server.store.records(SERIES)) {
                        if (String.valueOf(r.get("seriesId")).equals(seriesId)) {
                            series = r;
                        }
                    }
                    if (series == null) return ex.refuse(404, "No such series");
                    Map<String, Object> result = new LinkedHashMap<>();
                    Map<Object, Object> shown = new LinkedHashMap<Object, Object>((Map<?, ?>) series.get("series"));
                    Set<Object> joiners = new HashSet<>();
                    result.put("series", shown);
                    result.put("trainingUsers", new ArrayList<Object>());
                    for (Map<String, Object> joined : server.store.records(JOINED)) {
                        if (String.valueOf(joined.get("seriesId")).equals(seriesId)) {
                            joiners.add(joined.get("userId"));
                        }
                        if (String.valueOf(joined.get("seriesId")).equals(seriesId)
                                && String.valueOf(joined.get("userId")).equals(user)) {
                            Map<String, Object> training = new LinkedHashMap<>();
                            training.put("id", joined.get("id"));
                            training.put("curPurchased", false);
                            result.put("userTraining", training);
                        }
                    }
                    shown.put("joinUserCount", String.valueOf(joiners.size()));
                    return result;
                }
            }
        });
    }

    /** The series the user joined, as the practice index lists their trainings */
    static List<Object> trainings(ApiServer server, String user) {
        List<Object> trainings = new ArrayList<>();
        synchronized (server.store) {
            for (Map<String, Object> series : server.store.records(SERIES)) {
                Map<String, Object> joined = joined(server, user, series.get("seriesId"));
                if (joined != null) {
                    Map<?, ?> detail = (Map<?, ?>) series.get("series");
                    Map<String, Object> training = new LinkedHashMap<>();
                    training.put("seriesId", series.get("seriesId"));
                    training.put("seriesName", detail == null ? null : detail.get("title"));
                    Object difficulty = detail == null ? null : detail.get("difficulty");
                    training.put("difficulty", difficulty != null ? difficulty : new LinkedHashMap<String, Object>());
                    training.put("lastTrainingTs", joined.get("lastTrainingTs"));
                    trainings.add(training);
                }
            }
        }
        return trainings;
    }

    /** The series the user has not joined, as the practice index recommends them */
    static List<Object> recommended(ApiServer server, String user) {
        List<Object> recommended = new ArrayList<>();
        synchronized (server.store) {
            for (Map<String, Object> series : server.store.records(SERIES)) {
                Map<?, ?> detail = (Map<?, ?>) series.get("series");
                if (detail != null && joined(server, user, series.get("seriesId")) == null) {
                    Map<String, Object> shown = new LinkedHashMap<>();
                    shown.put("seriesId", series.get("seriesId"));
                    shown.put("title", detail.get("title"));
                    shown.put("cover", detail.get("cover"));
                    shown.put("category", detail.get("category"));
                    recommended.add(shown);
                }
            }
        }
        return recommended;
    }

    private static Map<String, Object> joined(ApiServer server, String user, Object seriesId) {
        for (Map<String, Object> joined : server.store.records(JOINED)) {
            if (String.valueOf(joined.get("seriesId")).equals(String.valueOf(seriesId))
                    && String.valueOf(joined.get("userId")).equals(user)) {
                return joined;
            }
        }
        return null;
    }
}
