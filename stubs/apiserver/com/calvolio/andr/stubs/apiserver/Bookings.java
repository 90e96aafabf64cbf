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

/**
 * Booked tutor lessons. A tutor's free slots are the records a test keeps under {@link #SLOTS}
 * (fields servId, servName, servAvatar, homeCountryImg, groupId, dailyId "yyyy-MM-dd", timeSlot
 * "yyyy-MM-dd HH:mm,yyyy-MM-dd HH:mm"). The tutors of a course day are those with free slots that
 * day; booking a slot takes it and keeps a booking (a record of {@link #RECORDS}, to come:
 * completedStatus "1"), which the generic page read lists; a booking's detail is found by its id,
 * and cancelling it frees the slot and marks it cancelled ("3").
 */
final class Bookings {

    static final String SLOTS = "calvolio_isp_api/v1/booking/serve/slots";
    static final String RECORDS = "calvolio_isp_api/v1/booking/serve/record";

    private Bookings() {
    }

    static void register(final ApiServer server) {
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

    private static boolean same(Map<String, Object> record, String key, ApiServer.Exchange ex) {
        String asked = ex.param(key);
        return asked == null || asked.equals(String.valueOf(record.get(key)));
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
