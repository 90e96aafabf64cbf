package com.calvolio.andr.entity.response;

import java.util.List;

public class UserTaskResponse extends BaseBeanJava {
    public UserTaskResponse.JUMP_TYPE JUMP_TYPE;
    public UserTaskResponse.PRIZE_TYPE PRIZE_TYPE;
    public String result;

    public static class BeAChatPal {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class BeATutor {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class ChatOnLine {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class DoChatPalChatOnLine {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class DoChatpal {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class DoOneStarChatPalChatOnLine {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class DoTwoStarsChatPalChatOnLine {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class DoUpdatePersonalInformation {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class DoVolunteerChatPalChatOnLine {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class EXPERIENCE {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class JUMP_TYPE {
        public UserTaskResponse.BeAChatPal BeAChatPal;
        public UserTaskResponse.BeATutor BeATutor;
        public UserTaskResponse.ChatOnLine ChatOnLine;
        public UserTaskResponse.DoChatPalChatOnLine DoChatPalChatOnLine;
        public UserTaskResponse.DoChatpal DoChatpal;
        public UserTaskResponse.DoOneStarChatPalChatOnLine DoOneStarChatPalChatOnLine;
        public UserTaskResponse.DoTwoStarsChatPalChatOnLine DoTwoStarsChatPalChatOnLine;
        public UserTaskResponse.DoUpdatePersonalInformation DoUpdatePersonalInformation;
        public UserTaskResponse.DoVolunteerChatPalChatOnLine DoVolunteerChatPalChatOnLine;
        public UserTaskResponse.Recharge Recharge;
    }

    public static class POPCOIN {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class PRIZE_TYPE {
        public UserTaskResponse.EXPERIENCE EXPERIENCE;
        public UserTaskResponse.POPCOIN POPCOIN;
        public UserTaskResponse.VOUCHER VOUCHER;
    }

    public static class Recharge {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class TaskElementsInfo {
        public int status;
        public List<UserTaskResponse.TaskPrizesInfo> taskPrizes;
    }

    public static class TaskPrizesInfo {
        public String amount;
        public String name;
        public String prizeType;
        public String value;
    }

    public static class TreasureBoxsInfo {
        public List<UserTaskResponse.TaskPrizesInfo> boxPrizeConfig;
        public boolean canReceive;
        public String lv;
        public int status;
    }

    public static class UserTaskInfo {
        public String actNullDesc;
        public int dailyActiveValue;
        public List<UserTaskResponse.TaskElementsInfo> taskElements;
        public List<UserTaskResponse.TreasureBoxsInfo> treasureBoxs;
    }

    public static class VOUCHER {
        public String value;

        public String getValue() {
            return value;
        }
    }
}
