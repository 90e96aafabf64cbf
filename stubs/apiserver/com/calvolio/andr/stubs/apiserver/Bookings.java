/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Booked tutor lessons. A tutor's free slots are the records a test keeps under {@link #SLOTS}
 * (fields servId, servName, servAvatar, homeCountryImg, groupId, dailyId "yyyy-MM-dd", timeSlot
 * "yyyy-MM-dd HH:mm,yyyy-MM-dd HH:mm"). The tutors of a course day are those with free slots that
 * day; booking a slot takes it and keeps a booking (a record of {@link #RECORDS}, to come:
 * completedStatus "1"), which the generic page read lists; a booking's detail is found by its id,
 * and cancelling it frees the slot and marks it cancelled ("3"). A tutor's calendar: the day's
 * half hours ({@link #TIMESLOTS}) and cancel reasons, the tutor's slots of the asked days (booked
 * ones with their booking), and opening or closing a slot (a booked one cannot be closed); a slot
 * opened keeps the tutor's name, avatar and homeCountryImg from their account.
 */
final class Bookings {

    static final String SLOTS = "calvolio_isp_api/v1/booking/serve/slots";
    static final String RECORDS = "calvolio_isp_api/v1/booking/serve/record";

    /** The half hours a tutor's day is divided into: 08:00 to 22:00 */
    static final List<String> TIMESLOTS = new ArrayList<>();

    static {
        for (int m = 8 * 60; m <= 22 * 60; m += 30) {
            TIMESLOTS.add(String.format(Locale.ENGLISH, "%02d:%02d", m / 60, m % 60));
        }
    }

    private static final Pattern SLOT = Pattern.compile("\"(\\d{4}-\\d{2}-\\d{2}) (\\d{2}:\\d{2}),\\d{4}-\\d{2}-\\d{2} (\\d{2}:\\d{2})\"");

    private Bookings() {
    }

    static void register(final ApiServer server) {
        registerCalendar(server);
        server.handle("calvolio_isp_api/v1/booking/serve/user/group/tutors", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Map<String, Map<String, Object>> tutors = new LinkedHashMap<>();
                synchronized (server.store) {
                    for (Map<String, Object> slot : server.store.records(SLOTS)) {
                        if (slot.containsKey("bookingId") || !same(slot, "dailyId", ex) || !same(slot, "groupId", ex)) {
                            continue;
                        }
                        String servId = String.valueOf(slot.get("servId"));
                        Map<String, Object> tutor = tutors.get(servId);
                        if (tutor == null) {
                            tutor = new LinkedHashMap<>();
                            tutor.put("userId", servId);
                            tutor.put("name", slot.get("servName"));
                            tutor.put("avatar", slot.get("servAvatar"));
                            tutor.put("homeCountryImg", slot.get("homeCountryImg"));
                            tutor.put("timeSlots", new ArrayList<Map<String, Object>>());
                            tutors.put(servId, tutor);
                        }
                        Map<String, Object> timeSlot = new LinkedHashMap<>();
                        timeSlot.put("id", slot.get("id"));
                        timeSlot.put("timeSlot", slot.get("timeSlot"));
                        ((List<Map<String, Object>>) tutor.get("timeSlots")).add(timeSlot);
                    }
                }
                return new ArrayList<>(tutors.values());
            }
        });
        server.handle(RECORDS + "/schedule", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                synchronized (server.store) {
                    Map<String, Object> slot = ex.param("timeSlotId") == null ? null
                            : server.store.find(SLOTS, ex.param("timeSlotId"));
                    if (slot == null) return ex.refuse(404, "No such time slot");
                    if (slot.containsKey("bookingId")) return ex.refuse(8401, "The time slot is taken");
                    Map<String, Object> booking = new LinkedHashMap<String, Object>(ex.params);
                    booking.remove("id");
                    for (String key : new String[]{"servId", "servName", "servAvatar", "timeSlot", "groupId"}) {
                        booking.put(key, slot.get(key));
                    }
                    booking.put("scheduleId", slot.get("id"));
                    booking.put("service", "Tutor");
                    booking.put("completedStatus", "1");
                    booking.put("canCancel", true);
                    booking.put("timeSlotStartSec", secondsUntil(String.valueOf(slot.get("timeSlot"))));
                    booking = server.store.add(RECORDS, booking, ex.userId);
                    slot.put("bookingId", booking.get("id"));
                    return booking.get("id");
                }
            }
        });
        server.handle(RECORDS + "/detail", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Map<String, Object> booking = booking(server, ex);
                return booking != null ? booking : ex.refuse(404, "No such booking");
            }
        });
        server.handle(RECORDS + "/cancel", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    Map<String, Object> booking = booking(server, ex);
                    if (booking == null) return ex.refuse(404, "No such booking");
                    booking.put("completedStatus", "3");
                    booking.put("cancelStatus", "1");
                    booking.put("canCancel", false);
                    booking.put("cancelType", ex.param("cancelType"));
                    booking.put("cancelRemark", ex.param("cancelRemark"));
                    Object slotId = booking.get("scheduleId");
                    Map<String, Object> slot = slotId == null ? null : server.store.find(SLOTS, String.valueOf(slotId));
                    if (slot != null) {
                        slot.remove("bookingId");
                    }
                    return null;
                }
            }
        });
    }

    static void registerCalendar(final ApiServer server) {
        server.handle("calvolio_isp_api/v1/booking/serve/defined", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("timeslots", TIMESLOTS);
                List<Map<String, Object>> reasons = new ArrayList<>();
                String[][] types = {{"1", "Schedule conflict"}, {"2", "Other"}};
                for (String[] type : types) {
                    Map<String, Object> reason = new LinkedHashMap<>();
                    reason.put("id", type[0]);
                    reason.put("display", type[1]);
                    reasons.add(reason);
                }
                result.put("cancelTypes", reasons);
                result.put("bookingRecordExprieMillis", 15 * 60 * 1000L);
                return result;
            }
        });
        server.handle("calvolio_isp_api/v1/booking/serve/schedule/dailys", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                String tutor = ex.param("targetUser", "userId");
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis());
                List<Map<String, Object>> days = new ArrayList<>();
                String dailyIds = ex.param("dailyIds");
                synchronized (server.store) {
                    for (String dailyId : dailyIds == null ? new String[0] : dailyIds.split(",")) {
                        List<Map<String, Object>> slots = new ArrayList<>();
                        for (Map<String, Object> slot : server.store.records(SLOTS)) {
                            if (!dailyId.equals(slot.get("dailyId")) || !String.valueOf(slot.get("servId")).equals(tutor)) {
                                continue;
                            }
                            String timeSlot = String.valueOf(slot.get("timeSlot"));
                            Map<String, Object> cell = new LinkedHashMap<>();
                            cell.put("simpleTimeSlot", timeSlot.substring(11, 16) + "-" + timeSlot.substring(28, 33));
                            Object bookingId = slot.get("bookingId");
                            Map<String, Object> booking = bookingId == null ? null : server.store.find(RECORDS, String.valueOf(bookingId));
                            if (booking != null) {
                                cell.put("bookingId", bookingId);
                                cell.put("completedStatus", booking.get("completedStatus"));
                                cell.put("materialId", booking.get("materialId"));
                            }
                            slots.add(cell);
                        }
                        Map<String, Object> day = new LinkedHashMap<>();
                        day.put("dailyId", dailyId);
                        day.put("groupPlanDaily", dailyId.equals(today));
                        day.put("timeSlots", slots);
                        days.add(day);
                    }
                }
                return days;
            }
        });
        server.handle("calvolio_isp_api/v1/booking/serve/schedule/modify", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                boolean added = "true".equals(ex.param("added"));
                Matcher m = SLOT.matcher(ex.param("timeslotsData") == null ? "" : ex.param("timeslotsData"));
                Map<String, Object> tutor = server.accounts.user(ex.userId);
                synchronized (server.store) {
                    while (m.find()) {
                        String timeSlot = m.group(1) + " " + m.group(2) + "," + m.group(1) + " " + m.group(3);
                        Map<String, Object> slot = null;
                        for (Map<String, Object> s : server.store.records(SLOTS)) {
                            if (timeSlot.equals(s.get("timeSlot")) && ex.userId.equals(String.valueOf(s.get("servId")))) {
                                slot = s;
                            }
                        }
                        if (added && slot == null) {
                            Map<String, Object> values = new LinkedHashMap<>();
                            values.put("servId", ex.userId);
                            values.put("servName", tutor.get("name"));
                            values.put("servAvatar", tutor.get("avatar"));
                            values.put("homeCountryImg", tutor.get("homeCountryImg"));
                            values.put("dailyId", m.group(1));
                            values.put("timeSlot", timeSlot);
                            server.store.add(SLOTS, values, null);
                        } else if (!added && slot != null) {
                            if (slot.containsKey("bookingId")) return ex.refuse(8406, "The time slot is booked");
                            server.store.records(SLOTS).remove(slot);
                        }
                    }
                }
                return null;
            }
        });
    }

    private static boolean same(Map<String, Object> record, String key, ApiServer.Exchange ex) {
        String asked = ex.param(key);
        return asked == null || !record.containsKey(key) || asked.equals(String.valueOf(record.get(key)));
    }

    /** The booking named by the request's bookingId */
    private static Map<String, Object> booking(ApiServer server, ApiServer.Exchange ex) {
        String id = ex.param("bookingId");
        return id == null ? null : server.store.find(RECORDS, id);
    }

    /** Seconds from now to the start of a "yyyy-MM-dd HH:mm,..." slot (negative once begun) */
    private static long secondsUntil(String timeSlot) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(timeSlot.substring(0, 16)).getTime();
            return (start - System.currentTimeMillis()) / 1000;
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return 0;
        }
    }
}
