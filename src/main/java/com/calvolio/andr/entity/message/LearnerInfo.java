package com.calvolio.andr.entity.message;

import java.io.Serializable;

/**
 * A learner's service request (a card), carried as JSON in the request messages' content.
 * Cards sort live ones first, then the newest (latest validTime) first.
 */
public class LearnerInfo implements Serializable, Comparable<LearnerInfo> {
    public String avatar;
    public int clientBuildInfo;
    public String countryImg;
    public String duration;
    public String duration_real;
    public String gcpPoints;
    public int giftNum;
    public String groupId;
    public String groupName;
    public long learningDuration;
    public String learningLanguageLevel;
    public String livingCity;
    public String livingCountry;
    public String livingState;
    public String materialId;
    public String materialName;
    public String material_content_url;
    public String name;
    public String nativeLanguage;
    public String order_id;
    public String plan_id;
    public String reward;
    public String reward_real;
    public String service;
    public String serviceLanguage;
    public String sexCode;
    public String system_reward;
    public String targetId;
    public String train_id;
    public String type;
    public String userId;
    public String validTime;
    /** Set locally: the card is past its time, or another tutor took it. */
    public boolean is_expired;
    public boolean is_robbed;

    public boolean isTutor() {
        return "Tutor".equals(service);
    }

    public boolean isChatPal() {
        return "ChatPal".equals(service);
    }

    @Override
    public int compareTo(LearnerInfo other) {
        boolean stale = is_expired || is_robbed;
        boolean otherStale = other.is_expired || other.is_robbed;
        if (stale != otherStale) return stale ? 1 : -1;
        return Long.compare(time(other.validTime), time(validTime));
    }

    private static long time(String validTime) {
        try {
            return Long.parseLong(validTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
