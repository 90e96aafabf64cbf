/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Live-session orders. A request for a chat pal or tutor (to anyone, or to one friend) is kept as
 * an order of the requesting user, and its id goes back as the request's targetId. The service
 * grades with their prices are the records a test keeps under {@link #GRADES} (fields service,
 * serviceLv, name, selected, configs: [{duration, price}]); a grades request gets those of its
 * service. The questions of a service's application are the records a test keeps under
 * {@link #QUESTIONS} (fields service, language, questionId, question, minDuration, image); asking
 * for them answers those of the service and language asked about and keeps nothing. A tutor
 * request within an activity's group ("groupId") reaches the tutors who joined that activity,
 * their number going back as mCount. A provider grabs a waiting order (the first
 * grab wins), the requester polls the grab and then confirms or discards the provider who grabbed
 * it. A live session's bill (balanceOrder) is kept as the generic store keeps it, and answers the
 * price of the order it bills: the clientAmount its requester sent (none for an unknown order),
 * and its finalFlag as flag. A user's earnings today (wallet/income/summary, "userId") are the prices
 * of the orders they grabbed whose final bill was made today, each order once, with two decimals
 * ("0.00" for none). A user's order history (orderList: "userId", "identity", "status", "pn", "ps")
 * lists the orders with a final bill that the user requested ("Student") or grabbed ("Tutor"),
 * each once by its newest final bill: status "1" those billed with reason "0", "2" the others;
 * each row names the other person as their account has them, with the bill's time and seconds and
 * the order's price and service, newest first, page pn (from 1) of ps.
 */
final class Orders {

    static final String ORDERS = "calvolio_isp_api/v1/isp/order";
    static final String GRADES = "calvolio_isp_api/v1/provider/grades";
    static final String QUESTIONS = "calvolio_isp_api/v1/provider/applyQuestions";

    private Orders() {
    }

    static void register(final ApiServer server) {
        server.handle("calvolio_isp_api/v1/provider/provider_grades", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                List<Map<String, Object>> items = server.store.where(GRADES, "service", ex.param("service"));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("items", items);
                return result;
            }
        });
        server.handle(QUESTIONS, new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                List<Map<String, Object>> questions = server.store.where(QUESTIONS, "service", ex.param("service"));
                questions.removeIf(question -> !String.valueOf(question.get("language")).equals(ex.param("language")));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("providerApplyQuesDefinition", questions);
                return result;
            }
        });
        String[][] places = {{"place_cp_seek", "ChatPal"}, {"place_cp_seek_christmas", "ChatPal"},
                {"place_cp_p2p", "ChatPal"}, {"place_tr_seek", "Tutor"}, {"place_tr_p2p", "Tutor"}};
        for (final String[] place : places) {
            server.handle(ORDERS + "/" + place[0], new ApiServer.Handler() {
                @Override
                public Object answer(ApiServer.Exchange ex) {
                    if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                    Map<String, Object> order = new LinkedHashMap<String, Object>(ex.params);
                    order.put("service", place[1]);
                    order.put("status", "waiting");
                    order = server.store.add(ORDERS, order, ex.userId);
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("targetId", order.get("id"));
                    result.put("dropTimes", 0);
                    if (ex.param("groupId") != null) {
                        result.put("mCount", server.orgActivities.tutors(ex.param("groupId")));
                    }
                    return result;
                }
            });
        }
        server.handle(ORDERS + "/pro_grab", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                synchronized (server.store) {
                    Map<String, Object> order = order(server, ex);
                    if (order == null) return ex.refuse(404, "No such order");
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("ret", !order.containsKey("grabUsr"));
                    if (!order.containsKey("grabUsr")) {
                        Map<String, Object> grabUsr = new LinkedHashMap<>();
                        grabUsr.put("userId", ex.userId);
                        grabUsr.put("targetId", order.get("id"));
                        grabUsr.put("service", order.get("service"));
                        grabUsr.put("serviceLanguage", order.get("serviceLan"));
                        order.put("grabUsr", grabUsr);
                        order.put("status", "grabbed");
                    }
                    return result;
                }
            }
        });
        server.handle(ORDERS + "/place_grab_detail", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    Map<String, Object> order = order(server, ex);
                    if (order == null) return ex.refuse(404, "No such order");
                    Map<String, Object> orderReq = new LinkedHashMap<>();
                    orderReq.put("service", order.get("service"));
                    orderReq.put("status", order.get("status"));
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("grabUsr", order.get("grabUsr"));
                    result.put("orderReq", orderReq);
                    return result;
                }
            }
        });
        server.handle(ORDERS + "/balanceOrder", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                @SuppressWarnings("unchecked")
                Map<String, Object> bill = (Map<String, Object>) server.store.answer(ex);
                String orderId = ex.param("orderId");
                Map<String, Object> order = orderId == null ? null : server.store.find(ORDERS, orderId);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("flag", bill.get("finalFlag"));
                result.put("price", order == null ? null : order.get("clientAmount"));
                return result;
            }
        });
        server.handle("calvolio_uaas_api/v1/user/wallet/income/summary", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                BigDecimal total = BigDecimal.ZERO;
                Set<String> billed = new HashSet<>();
                synchronized (server.store) {
                    for (Map<String, Object> bill : server.store.records(ORDERS)) {
                        Map<String, Object> order = billedOrder(server, bill);
                        if (order != null && order.get("clientAmount") != null
                                && String.valueOf(grabberId(order)).equals(ex.param("userId"))
                                && LocalDate.now().equals(Instant.ofEpochMilli(((Number) bill.get("createdAt")).longValue())
                                        .atZone(ZoneId.systemDefault()).toLocalDate())
                                && billed.add(String.valueOf(order.get("id")))) {
                            total = total.add(new BigDecimal(String.valueOf(order.get("clientAmount"))));
                        }
                    }
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("totalPopcoins", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
                return result;
            }
        });
        server.handle(ORDERS + "/orderList", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                boolean tutor = "Tutor".equals(ex.param("identity"));
                List<Map<String, Object>> rows = new ArrayList<>();
                Set<String> listed = new HashSet<>();
                synchronized (server.store) {
                    for (Map<String, Object> bill : server.store.records(ORDERS)) {
                        Map<String, Object> order = billedOrder(server, bill);
                        // each order once, by its newest final bill
                        if (order == null || !listed.add(String.valueOf(order.get("id")))
                                || "1".equals(ex.param("status")) != "0".equals(bill.get("reason"))) {
                            continue;
                        }
                        String grabberId = grabberId(order);
                        String requester = String.valueOf(order.get("userId"));
                        if (!String.valueOf(tutor ? grabberId : requester).equals(ex.param("userId"))) {
                            continue;
                        }
                        String other = tutor ? requester : grabberId;
                        Map<String, Object> user = server.accounts.user(other);
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("userId", other);
                        row.put("name", user.get("name"));
                        row.put("avatar", user.get("avatar"));
                        row.put("homecountry", display(user.get("homeCountry")));
                        row.put("homestate", display(user.get("homeState")));
                        row.put("homecity", display(user.get("homeCity")));
                        row.put("createTime", bill.get("createdAt"));
                        row.put("duration", bill.get("duration"));
                        row.put("earning", order.get("clientAmount"));
                        row.put("service", order.get("service"));
                        rows.add(row);
                    }
                }
                return Store.page(rows, ex.param("pn"), ex.param("ps"));
            }
        });
        server.handle(ORDERS + "/usr_choice", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                synchronized (server.store) {
                    Map<String, Object> order = order(server, ex);
                    if (order == null || !String.valueOf(order.get("userId")).equals(ex.userId)) return ex.refuse(404, "No such order");
                    order.put("status", "true".equals(ex.param("confirmed")) ? "confirmed" : "discarded");
                    return null;
                }
            }
        });
    }

    /** The id of the user who grabbed the order, null while nobody has */
    private static String grabberId(Map<String, Object> order) {
        Object grabber = order.get("grabUsr");
        return grabber instanceof Map ? String.valueOf(((Map<?, ?>) grabber).get("userId")) : null;
    }

    /** A place kept as its tag, as its words */
    private static Object display(Object tag) {
        return tag instanceof Map ? ((Map<?, ?>) tag).get("display") : null;
    }

    /** The order named by the request's targetId */
    private static Map<String, Object> order(ApiServer server, ApiServer.Exchange ex) {
        String id = ex.param("targetId");
        return id == null ? null : server.store.find(ORDERS, id);
    }

    /** The order a final bill (balanceOrder, finalFlag "true") bills; null for any other record */
    static Map<String, Object> billedOrder(ApiServer server, Map<String, Object> record) {
        return "true".equals(record.get("finalFlag")) && record.get("orderId") != null
                ? server.store.find(ORDERS, String.valueOf(record.get("orderId"))) : null;
    }
}
