/*
 * Models the growth reply: UserMyGrowthInfo pairs a days String with a UserLevelInfo.
 * UserLevelInfo gives the current level's experience, label, colors and icons in three sizes,
 * beside next-prefixed counterparts for the following level and a topLevel flag.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_growth_api/v1/task/user_my_growth (APIService.postUserMyGrowth).
 */
public class UserMyGrowthResponse extends BaseBeanJava {
    public UserMyGrowthInfo result;

    public static class UserLevelInfo {
        public String bgColor;
        public String borderColor;
        /**
         * experience and nextExperience are ints, unlike the String days field.
         */
        public int experience;
        public String fontColor;
        public String icon_l;
        public String icon_m;
        public String icon_s;
        public String levelStr;
        public String nextBgColor;
        public String nextBorderColor;
        public int nextExperience;
        public String nextFontColor;
        public String nextIcon_m;
        public String nextIcon_s;
        public String nextLevelStr;
        public boolean topLevel;
    }

    public static class UserMyGrowthInfo {
        public String days;
        public UserLevelInfo userLevelInfo;
    }
}
