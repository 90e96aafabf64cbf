/*
 * Holds eleven String fields with short names, all null until set, and no logic. The seven nested
 * classes have no members, so nothing reads or writes through them, and removing a field here does
 * not affect them.
 */
package com.calvolio.andr.entity.jpush;

public class PushSubscribeContent {
    public String bkId;
    public String bkd;
    public String d;
    public String gId;
    public String maId;
    public String maNa;
    public String name;
    public String pId;
    public String psId;
    public String sTlt;
    public String srId;

    public static class P_CourseDetailExtraInfo__bookingId {
    }

    public static class P_CourseDetailExtraInfo__duration {
    }

    public static class P_CourseDetailExtraInfo__groupId {
    }

    public static class P_CourseDetailExtraInfo__materialName {
    }

    public static class P_CourseDetailExtraInfo__planId {
    }

    public static class P_CourseDetailExtraInfo__planingScheduleId {
    }

    public static class P_CourseDetailExtraInfo__seriesResId {
    }
}
