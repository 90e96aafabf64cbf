/*
 * Holds the reminder users reply: result lists ReminderUsers carrying only an avatar, beside a
 * separate totalItemsCount int.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/plan/reminderUsers (APIService.postPlanReminderUsers).
 */
public class ReminderUsersResponse extends BaseBeanJava {
    public ReminderUsersInfo result;

    public static class ReminderUsers {
        public String avatar;
    }

    public static class ReminderUsersInfo {
        public List<ReminderUsers> items;
        public int totalItemsCount;
    }
}
