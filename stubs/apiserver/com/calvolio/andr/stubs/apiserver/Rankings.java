/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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
 *
 * A user's learning time by period ({@link #NATURALDATE}) is the rows a test keeps there (fields
 * userId, naturalType "DAILY"/"WEEKLY"/"MONTHLY"/"SUMMARY", naturalId, chatpalDuration and
 * tutorDuration in seconds, accuDays), the asked user's of the asked kind, oldest period first.
 *
 * The micro-class score ranking ({@link #SCORERANK}) ranks the answer cards handed in
 * (dubbings_create, kept by the generic store under {@link #DUBBINGS}) for a micro-class, within
 * one activity when it names one: each user's latest card counts, by the mean of its sentences'
 * scores, best first.
 */
final class Rankings {

    static final String FOLLOWRANK = "calvolio_uals_api/v1/learn/statistics/followrank";
    static final String DUBBINGS = "calvolio_uals_api/v1/orgactivity/orgact/mini/microclass";
    static final String SCORERANK = "calvolio_uals_api/v1/orgactivity/mini/ranking/list";
    static final String NATURALDATE = "calvolio_uals_api/v1/learn/statistics/naturaldate";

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
        server.handle(SCORERANK, ex -> scoreRanking(server, ex));
        server.handle(NATURALDATE, ex -> {
            List<Map<String, Object>> periods = server.store.where(NATURALDATE, "userId", ex.param("userId"));
            periods.removeIf(row -> !String.valueOf(row.get("naturalType")).equals(ex.param("naturalType")));
            periods.sort(Comparator.comparing(row -> String.valueOf(row.get("naturalId"))));
            return periods;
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

    private static Object scoreRanking(ApiServer server, ApiServer.Exchange ex) {
        String oacId = "OacResource".equals(ex.param("statisticsType")) ? ex.param("oacId") : null;
        Map<String, Double> best = new LinkedHashMap<>();
        synchronized (server.store) {
            for (Map<String, Object> card : server.store.records(DUBBINGS)) {
                String user = String.valueOf(card.get("userId"));
                if (best.containsKey(user) || !String.valueOf(card.get("microclassId")).equals(ex.param("resourceId"))
                        || (oacId != null && !oacId.equals(card.get("oacId")))) {
                    continue;
                }
                double sum = 0;
                JsonArray sentences = new JsonParser().parse(String.valueOf(card.get("userDubbings"))).getAsJsonArray();
                for (JsonElement sentence : sentences) {
                    sum += sentence.getAsJsonObject().get("score").getAsDouble();
                }
                best.put(user, sentences.size() == 0 ? 0 : sum / sentences.size());
            }
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(best.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        Map<String, Map<String, Object>> users = new LinkedHashMap<>();
        for (Map<String, Object> user : server.accounts.users()) {
            users.put(String.valueOf(user.get("id")), user);
        }
        List<Object> items = new ArrayList<>();
        Map<String, Object> mine = null;
        for (int i = 0; i < ranked.size(); i++) {
            String user = ranked.get(i).getKey();
            Map<String, Object> userVto = new LinkedHashMap<>();
            userVto.put("userId", user);
            if (users.containsKey(user)) {
                userVto.put("userNickName", users.get(user).get("name"));
                userVto.put("userAvatar", users.get(user).get("avatar"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rank", String.valueOf(i + 1));
            row.put("dubbingAvgScore", new java.math.BigDecimal(ranked.get(i).getValue())
                    .setScale(1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            row.put("userVto", userVto);
            items.add(row);
            if (user.equals(ex.userId)) {
                mine = row;
            }
        }
        int ps = number(String.valueOf(ex.param("ps")), 20);
        int from = Math.min((Math.max(number(String.valueOf(ex.param("pn")), 1), 1) - 1) * ps, items.size());
        int to = Math.min(from + ps, items.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(items.subList(from, to)));
        page.put("lastPage", to >= items.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rankingStatisticsPage", page);
        if (mine != null) {
            result.put("userStatisticsVto", mine);
        }
        return result;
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
