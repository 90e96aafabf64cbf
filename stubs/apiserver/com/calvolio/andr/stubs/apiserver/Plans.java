/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.Iterator;
import java.util.Map;

/**
 * A user's personal study plan: the record of {@link #PLANS} whose userId is the user's (the
 * generic read "perPlanInfo" answers it). Changing its reminder (switch "1"/"0" and time) writes
 * that record; quitting the plan removes it.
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
                    && (planId == null || planId.equals(String.valueOf(plan.get("planId"))))) {
                if (remove) {
                    it.remove();
                }
                return plan;
            }
        }
        return null;
    }
}
