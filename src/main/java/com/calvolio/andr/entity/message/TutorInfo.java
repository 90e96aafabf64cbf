/*
 * Describes a tutor and an order offer as IM message content: profile fields, order and plan ids,
 * material, reward and duration pairs, coupon details and renewal settings. Because the class is
 * Serializable, every field must stay serializable; today they are all Strings or primitives.
 */
package com.calvolio.andr.entity.message;

import java.io.Serializable;

/** IM message content, carried as JSON in a message's content. */
public class TutorInfo implements Serializable {
    public String avatar;
    public String city;
    public int clientBuildInfo;
    public String country;
    public String countryImg;
    public String coupon_id;
    public String coupon_type;
    /**
     * coupon_value and serviceMinWage are doubles, while reward and reward_real are Strings, so
     * amounts come in two forms and must be converted before they are combined.
     */
    public double coupon_value;
    public int dropTimes;
    public String duration;
    public String duration_real;
    public String from;
    public String gcpPoints;
    public int giftNum;
    public String groupId;
    public String groupName;
    public boolean isVolunteer;
    public String materialId;
    public String materialName;
    public String material_content_url;
    public String name;
    public String nativeLanguage;
    public String order_id;
    public String plan_id;
    public int renewalSec;
    public String reward;
    public String reward_real;
    public String secNativeLanguage;
    public String selfIntroduction;
    public long serveDuration;
    public String service;
    public String serviceLanguage;
    public double serviceMinWage;
    public String service_lvl;
    public String sexCode;
    public String state;
    public String targetId;
    public String taskItemId;
    public String train_id;
    public String type;
    public String userId;
}
