/*
 * Holds a reward reply shared by two calls: result wraps userNewLevel, which carries colour
 * strings, the icon_l, icon_m and icon_s fields, level text and a list of prizes.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of calvolio_growth_api/v1/task/receive_prize (postReceivePrize),
 * calvolio_growth_api/v1/task/receive_treasure_box (postReceiveTreasureBox).
 */
public class ReceiveRewardResponse extends BaseBeanJava {
    public ReceiveRewardInfo result;

    public static class PrizesInfo implements Serializable {
        public String amount;
        public String prizeType;
    }

    public static class ReceiveRewardInfo {
        public UserNewLevelInfo userNewLevel;
    }

    /**
     * UserNewLevelInfo and PrizesInfo are Serializable so they can go through Java serialization;
     * the ReceiveRewardInfo wrapper is not.
     */
    public static class UserNewLevelInfo implements Serializable {
        public String bgColor;
        public String borderColor;
        public String combinedId;
        public String fontColor;
        public String icon_l;
        public String icon_m;
        public String icon_s;
        public String level;
        public String levelStr;
        public List<PrizesInfo> prizes;
    }
}
