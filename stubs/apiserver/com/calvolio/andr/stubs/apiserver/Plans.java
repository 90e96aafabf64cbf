/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A user's personal study plan: the record of {@link #PLANS} whose userId is the user's, as the
 * wizard posts it (creOrUpPerPlan: seriesId and strength, the courses a day). Its days are built
 * from the series' courses (the {@link Trainings#SERIES} record of that seriesId), strength
 * courses a day from the day the plan was made; "perPlanInfo" answers them with the totals (plan
 * days, days gone by, average minutes a day) from the 1st of the plan's first month (the days
 * before the plan with no courses), "orgact/userPlanSchedule" as the 6-week calendar
 * around this week. Changing its reminder (switch "1"/"0" and time) writes that record; quitting
 * the plan removes it. A course of it is learned once a tutor order the user asked for within the
 * plan (planingId, seriesResId) has its final bill: "orgact/checkPlan" answers "2" when every
 * course is, "orgact/userPlanDuration" the seconds those bills hold.
 */
final class Plans {

    static final String PLANS = "calvolio_uals_api/v1/plan";

    private Plans() {
    }

    static void register(final ApiServer server) {
        server.handle(PLANS + "/updatePerPlanInfo", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    Map<String, Object> plan = plan(server, ex, false);
                    if (plan == null) return ex.refuse(404, "No plan");
                    if (ex.param("reminderSwitch") != null) plan.put("reminderSwitch", ex.param("reminderSwitch"));
                    if (ex.param("reminderTime") != null) plan.put("reminderTime", ex.param("reminderTime"));
                    return true;
                }
            }
        });
        server.handle(PLANS + "/perPlanInfo", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    Map<String, Object> plan = plan(server, ex, false);
                    if (plan == null) return ex.refuse(404, "No plan");
                    List<Map<String, Object>> days = days(server, plan);
                    int gone = 0;
                    int minutes = 0;
                    String today = DAY.format(System.currentTimeMillis());
                    for (Map<String, Object> day : days) {
                        gone += String.valueOf(day.get("dayTime")).compareTo(today) < 0 ? 1 : 0;
                        for (Object course : (List<?>) day.get("seriesResources")) {
                            minutes += number(((Map<?, ?>) course).get("duration"));
                        }
                    }
                    Map<String, Object> info = new LinkedHashMap<>(plan);
                    info.put("planId", planId(plan));
                    info.put("totalDayNums", days.size());
                    info.put("comDayNums", gone);
                    info.put("avgDayNums", days.isEmpty() ? 0 : minutes / days.size());
                    // The overview pads its grid by the weekday of the month's 1st: from the 1st, days before the plan empty
                    List<Map<String, Object>> dailies = new ArrayList<>();
                    String first = days.isEmpty() ? null : String.valueOf(days.get(0).get("dayTime"));
                    for (int d = 1; first != null && d < Integer.parseInt(first.substring(8)); d++) {
                        Map<String, Object> day = new LinkedHashMap<>();
                        day.put("dayTime", first.substring(0, 8) + String.format(Locale.ENGLISH, "%02d", d));
                        day.put("num", 0);
                        day.put("seriesResources", new ArrayList<Object>());
                        dailies.add(day);
                    }
                    dailies.addAll(days);
                    Map<String, Object> schedule = new LinkedHashMap<>();
                    schedule.put("dailySchedules", dailies);
                    info.put("userScheduleRes", schedule);
                    return info;
                }
            }
        });
        server.handle(PLANS + "/orgact/userPlanSchedule", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    Map<String, Object> plan = plan(server, ex, false);
                    Map<String, Object> series = plan == null ? null : series(server, plan);
                    Map<String, List<Object>> byDay = new LinkedHashMap<>();
                    for (Map<String, Object> day : plan == null ? new ArrayList<Map<String, Object>>() : days(server, plan)) {
                        byDay.put(String.valueOf(day.get("dayTime")), new ArrayList<Object>((List<?>) day.get("seriesResources")));
                    }
                    // From the week before this one (weeks start on Sunday, as the calendar shows them), six weeks
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    cal.add(Calendar.DAY_OF_MONTH, -7);
                    List<Map<String, Object>> calendar = new ArrayList<>();
                    for (int i = 0; i < 42; i++, cal.add(Calendar.DAY_OF_MONTH, 1)) {
                        String dayTime = DAY.format(cal.getTime());
                        List<Object> courses = byDay.containsKey(dayTime) ? byDay.get(dayTime) : new ArrayList<Object>();
                        Map<String, Object> day = new LinkedHashMap<>();
                        day.put("dayTime", dayTime);
                        day.put("num", courses.size());
                        day.put("seriesResources", courses);
                        day.put("oaNum", 0);
                        day.put("oaSeriesResources", new ArrayList<Object>());
                        calendar.add(day);
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("userPerPlanIsExist", plan != null ? 1 : 0);
                    if (series != null) {
                        result.put("title", series.get("title"));
                        result.put("description", series.get("desc"));
                    }
                    result.put("dailySchedules", calendar);
                    return result;
                }
            }
        });
        // The plan check after a lesson: "2" once every course of the plan has a lesson billed, else the plan's own status
        server.handle(PLANS + "/orgact/checkPlan", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    Map<String, Object> plan = plan(server, ex, false);
                    if (plan == null) return ex.refuse(404, "No plan");
                    Set<String> learned = new HashSet<>();
                    for (Map<String, Object> bill : bills(server, plan)) {
                        learned.add(String.valueOf(bill.get("seriesResId")));
                    }
                    for (Map<String, Object> day : days(server, plan)) {
                        for (Object course : (List<?>) day.get("seriesResources")) {
                            if (!learned.contains(String.valueOf(((Map<?, ?>) course).get("seriesResId")))) {
                                return plan.get("status");
                            }
                        }
                    }
                    return "2";
                }
            }
        });
        // The finished plan: its series' title, the days from its making to its last lesson, the seconds billed in it
        server.handle(PLANS + "/orgact/userPlanDuration", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    Map<String, Object> plan = plan(server, ex, false);
                    if (plan == null) return ex.refuse(404, "No plan");
                    Map<String, Object> series = series(server, plan);
                    long seconds = 0;
                    long last = number(plan.get("createdAt"));
                    for (Map<String, Object> bill : bills(server, plan)) {
                        seconds += number(bill.get("duration"));
                        last = Math.max(last, number(bill.get("createdAt")));
                    }
                    Calendar from = Calendar.getInstance();
                    from.setTimeInMillis(number(plan.get("createdAt")));
                    int days = 1;
                    for (String to = DAY.format(last); !DAY.format(from.getTime()).equals(to); from.add(Calendar.DAY_OF_MONTH, 1)) {
                        days++;
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("planName", series == null ? null : series.get("title"));
                    result.put("totalDays", days);
                    result.put("totalDuration", seconds);
                    return result;
                }
            }
        });
        server.handle(PLANS + "/quitPerPlan", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    return plan(server, ex, true) != null ? Boolean.TRUE : ex.refuse(404, "No plan");
                }
            }
        });
    }

    /** The asking user's plan (the one named by planId, if given), taken out when remove is set */
    private static Map<String, Object> plan(ApiServer server, ApiServer.Exchange ex, boolean remove) {
        String user = ex.userId != null ? ex.userId : ex.param("userId");
        String planId = ex.param("planId");
        for (Iterator<Map<String, Object>> it = server.store.records(PLANS).iterator(); it.hasNext(); ) {
            Map<String, Object> plan = it.next();
            if (String.valueOf(plan.get("userId")).equals(user)
                    && (planId == null || planId.equals(planId(plan)))) {
                if (remove) {
                    it.remove();
                }
                return plan;
            }
        }
        return null;
    }

    /**
     * The final bills (balanceOrder, finalFlag "true") of the plan user's tutor orders asked for
     * within the plan (planingId), each with its order's seriesResId
     */
    private static List<Map<String, Object>> bills(ApiServer server, Map<String, Object> plan) {
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Map<String, Object> bill : server.store.records(Orders.ORDERS)) {
            Map<String, Object> order = Orders.billedOrder(server, bill);
            if (order != null
                    && String.valueOf(order.get("userId")).equals(String.valueOf(plan.get("userId")))
                    && planId(plan).equals(String.valueOf(order.get("planingId")))) {
                Map<String, Object> learned = new LinkedHashMap<>(bill);
                learned.put("seriesResId", order.get("seriesResId"));
                bills.add(learned);
            }
        }
        return bills;
    }

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private static String planId(Map<String, Object> plan) {
        return String.valueOf(plan.containsKey("planId") ? plan.get("planId") : plan.get("id"));
    }

    /** The series (title, desc, resources) the plan trains, or null */
    private static Map<String, Object> series(ApiServer server, Map<String, Object> plan) {
        for (Map<String, Object> r : server.store.records(Trainings.SERIES)) {
            if (String.valueOf(r.get("seriesId")).equals(String.valueOf(plan.get("seriesId"))) && r.get("series") instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> series = (Map<String, Object>) r.get("series");
                return series;
            }
        }
        return null;
    }

    /**
     * The plan's days, from the day it was made: the series' courses in order, strength of them a
     * day (0.5: one every other day, the day between free); each day dayTime, num and its courses
     */
    private static List<Map<String, Object>> days(ApiServer server, Map<String, Object> plan) {
        Map<String, Object> series = series(server, plan);
        List<?> resources = series != null && series.get("resources") instanceof List ? (List<?>) series.get("resources") : new ArrayList<>();
        double strength;
        try {
            strength = Double.parseDouble(String.valueOf(plan.get("strength")));
        } catch (NumberFormatException e) {
            strength = 1;
        }
        int count = (int) Math.ceil(resources.size() / strength);
        List<Map<String, Object>> days = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(number(plan.get("createdAt")));
        for (int i = 0; i < count; i++, cal.add(Calendar.DAY_OF_MONTH, 1)) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("dayTime", DAY.format(cal.getTime()));
            day.put("seriesResources", new ArrayList<Object>());
            days.add(day);
        }
        for (int i = 0; i < resources.size(); i++) {
            Map<?, ?> resource = (Map<?, ?>) resources.get(i);
            Map<?, ?> detail = resource.get("detail") instanceof Map ? (Map<?, ?>) resource.get("detail") : resource;
            Map<String, Object> course = new LinkedHashMap<>();
            course.put("title", detail.get("title"));
            course.put("duration", number(detail.get("duration")));
            course.put("resourceId", detail.get("id"));
            course.put("seriesResId", resource.get("id"));
            course.put("planId", planId(plan));
            course.put("planName", series.get("title"));
            course.put("userScheduleId", planId(plan) + "-" + i);
            @SuppressWarnings("unchecked")
            List<Object> courses = (List<Object>) days.get((int) (i / strength)).get("seriesResources");
            courses.add(course);
        }
        for (Map<String, Object> day : days) {
            day.put("num", ((List<?>) day.get("seriesResources")).size());
        }
        return days;
    }

    private static long number(Object value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
