/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Growth: a user's level ("task/user_my_growth": the record kept under that path for the asking
 * user; a user with none kept is at the first of the levels of growth_levels.json beside ApiServer,
 * at experience 0, with the next one to reach, and joined the days since signing up; the user info
 * carries the same level as "userLevelDetail"), tasks ("task/user_task": the asking user's tasks
 * kept under that path, of the posted "category"; "task/receive_prize" receives the prize of a done
 * task, status 2, by its "combinedId": it becomes 1, and a second time is refused with 994) and the daily check-in
 * ("check_in/do_check_in" once a day, 995 when already done; "check_in/my_check_in" this week's
 * days, the current run of days in a row and where it stands in a seven-day round).
 */
final class Growth {

    private static final String TASK = "calvolio_growth_api/v1/task/";
    private static final String CHECK_IN = "calvolio_growth_api/v1/check_in/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final ApiServer mServer;
    private final Map<String, Set<String>> mCheckIns = new HashMap<>();
    /** The levels of growth_levels.json, lowest first: levelStr, bgColor, borderColor, fontColor, experience */
    private final List<Map<String, Object>> mLevels;

    private Growth(ApiServer server) {
        mServer = server;
        try {
            mLevels = ApiServer.data("growth_levels.json", "levels", new TypeToken<List<Map<String, Object>>>() { });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Growth register(ApiServer server) {
        Growth growth = new Growth(server);
        server.handle(TASK + "user_my_growth", ex -> {
            List<Map<String, Object>> own = growth.own(ex.path, ex);
            if (!own.isEmpty()) return own.get(0);
            Object created = server.accounts.user(ex.userId != null ? ex.userId : ex.param("userId")).get("createdat");
            if (created == null) return null;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("days", String.valueOf((System.currentTimeMillis() - ((Number) created).longValue()) / 86400000L));
            info.put("userLevelInfo", growth.first());
            return info;
        });
        server.handle(TASK + "user_task", growth::tasks);
        server.handle(TASK + "receive_prize", growth::receive);
        server.handle(CHECK_IN + "do_check_in", growth::checkIn);
        server.handle(CHECK_IN + "my_check_in", growth::week);
        return growth;
    }

    /** The user's level as user_my_growth answers it (its userLevelInfo) */
    @SuppressWarnings("unchecked")
    Map<String, Object> level(String userId) {
        List<Map<String, Object>> own = mServer.store.where(TASK + "user_my_growth", "userId", userId);
        return own.isEmpty() ? first() : (Map<String, Object>) own.get(0).get("userLevelInfo");
    }

    /** The first level at experience 0, with the next one's name, colours and the experience it starts at */
    private Map<String, Object> first() {
        Map<String, Object> level = new LinkedHashMap<>(mLevels.get(0));
        Map<String, Object> next = mLevels.get(1);
        level.put("experience", 0);
        level.put("nextLevelStr", next.get("levelStr"));
        level.put("nextBgColor", next.get("bgColor"));
        level.put("nextBorderColor", next.get("borderColor"));
        level.put("nextFontColor", next.get("fontColor"));
        level.put("nextExperience", ((Number) next.get("experience")).intValue());
        return level;
    }

    private Object tasks(ApiServer.Exchange ex) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> task : own(TASK + "user_task", ex)) {
            if (ex.param("category") == null || ex.param("category").equals(task.get("category"))) {
                tasks.add(task);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("taskElements", tasks);
        info.put("treasureBoxs", new ArrayList<>());
        info.put("dailyActiveValue", 0);
        return info;
    }

    private Object receive(ApiServer.Exchange ex) {
        synchronized (mServer.store) {
            for (Map<String, Object> task : own(TASK + "user_task", ex)) {
                if (String.valueOf(task.get("combinedId")).equals(ex.param("combinedId"))) {
                    String status = String.valueOf(task.get("status"));
                    if (status.equals("1")) {
                        return ex.refuse(994, "Already received");
                    }
                    if (!status.equals("2")) {
                        return ex.refuse(993, "Task not done");
                    }
                    task.put("status", 1);
                    return new LinkedHashMap<>();
                }
            }
        }
        return ex.refuse(404, "No such task");
    }

    private synchronized Object checkIn(ApiServer.Exchange ex) {
        String today = LocalDate.now().format(DAY);
        if (!days(ex).add(today)) {
            return ex.refuse(995, "Already checked in");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("date", today);
        result.put("hint", false);
        return result;
    }

    private synchronized Object week(ApiServer.Exchange ex) {
        Set<String> days = days(ex);
        LocalDate today = LocalDate.now();
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        List<Map<String, Object>> marks = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String day = sunday.plusDays(i).format(DAY);
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("date", day);
            mark.put("mark", days.contains(day));
            marks.add(mark);
        }
        // Days in a row up to today, or up to yesterday while today is still open
        int run = 0;
        LocalDate day = days.contains(today.format(DAY)) ? today : today.minusDays(1);
        while (days.contains(day.format(DAY))) {
            run++;
            day = day.minusDays(1);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("currentDate", today.format(DAY));
        info.put("titleMonth", today.format(DateTimeFormatter.ofPattern("yyyy-MM")));
        info.put("currentCheckedIn", days.contains(today.format(DAY)));
        info.put("marks", marks);
        info.put("maxCurrent", run);
        info.put("rotateMax", 7);
        info.put("rotateCurrent", run == 0 ? 0 : (run - 1) % 7 + 1);
        info.put("prizes", new ArrayList<>());
        return info;
    }

    private Set<String> days(ApiServer.Exchange ex) {
        String user = ex.userId != null ? ex.userId : ex.param("userId");
        return mCheckIns.computeIfAbsent(user, u -> new TreeSet<>());
    }

    /** The records kept under a path that belong to the asking user */
    private List<Map<String, Object>> own(String path, ApiServer.Exchange ex) {
        return mServer.store.where(path, "userId", ex.userId != null ? ex.userId : ex.param("userId"));
    }
}
