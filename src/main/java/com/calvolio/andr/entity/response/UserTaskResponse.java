/*
 * Models the task-center reply: UserTaskInfo carries the daily active value, a list of task
 * elements and a list of treasure boxes. Each task names its jumpType and lists TaskPrizesInfo
 * prizes, and each box lists its prizes in boxPrizeConfig. The two enums hold the server strings
 * that jumpType and prizeType are matched against.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_growth_api/v1/task/user_task (APIService.postUserTask).
 */
public class UserTaskResponse extends BaseBeanJava {
    public UserTaskInfo result;

    /** Where a task sends the user; the value is the task's jumpType as the server names it. */
    public enum JUMP_TYPE {
        /**
         * Every constant's value is spelled exactly like its name, so getValue() and name() return
         * the same text; for example Recharge.getValue() is "Recharge".
         */
        DoChatpal("DoChatpal"),
        ChatOnLine("ChatOnLine"),
        DoChatPalChatOnLine("DoChatPalChatOnLine"),
        DoVolunteerChatPalChatOnLine("DoVolunteerChatPalChatOnLine"),
        DoOneStarChatPalChatOnLine("DoOneStarChatPalChatOnLine"),
        DoTwoStarsChatPalChatOnLine("DoTwoStarsChatPalChatOnLine"),
        Recharge("Recharge"),
        BeAChatPal("BeAChatPal"),
        BeATutor("BeATutor"),
        DoUpdatePersonalInformation("DoUpdatePersonalInformation");

        private final String value;

        JUMP_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Kinds of task prize; the value is a prize's prizeType. */
    public enum PRIZE_TYPE {
        /**
         * As with JUMP_TYPE, each value equals its constant's name.
         */
        EXPERIENCE("EXPERIENCE"),
        VOUCHER("VOUCHER"),
        POPCOIN("POPCOIN");

        private final String value;

        PRIZE_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class TaskElementsInfo {
        public String combinedId;
        public String name;
        public String description;
        /**
         * A String matched by text against JUMP_TYPE values; a string that no constant carries
         * matches none of them.
         */
        public String jumpType;
        /**
         * 0 not done yet, 2 done and its prize waiting, 1 prize received.
         */
        public int status;
        public List<TaskPrizesInfo> taskPrizes;
    }

    public static class TaskPrizesInfo {
        /**
         * amount and value are Strings, so any total needs parsing.
         */
        public String amount;
        public String name;
        /**
         * Compared as text with PRIZE_TYPE getValue(), for example "POPCOIN".
         */
        public String prizeType;
        public String value;
    }

    public static class TreasureBoxsInfo {
        public List<TaskPrizesInfo> boxPrizeConfig;
        /**
         * canReceive is a separate flag beside the int status.
         */
        public boolean canReceive;
        public String lv;
        public int status;
    }

    public static class UserTaskInfo {
        public String actNullDesc;
        public int dailyActiveValue;
        public List<TaskElementsInfo> taskElements;
        public List<TreasureBoxsInfo> treasureBoxs;
    }
}
