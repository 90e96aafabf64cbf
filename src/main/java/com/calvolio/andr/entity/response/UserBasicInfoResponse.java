/*
 * Models a user profile reply: result is one UserBasicInfo, which nests a Config of language
 * settings, a Statistics block and a UserLevelDetail badge style. The language getters read ids
 * out of config with null checks, while every other getter returns a flat field as it stands. Each
 * nested type implements Serializable so a whole profile can go through Java serialization, which
 * also needs Identify and InterestInfo to be serializable.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of calvolio_uaas_api/v1/user/detail (getUserDetailInfo), calvolio_uaas_api/v1/user/summary
 * (getUserSummaryInfo).
 */
public class UserBasicInfoResponse extends BaseBeanJava {
    public UserBasicInfo result;

    /**
     * Language choices are Identify objects here, and allowLoc is a String, while UserBasicInfo
     * has its own boolean allowLoc that getAllowLoc returns, so the two can't be compared
     * directly.
     */
    public static class Config implements Serializable {
        public Identify learningLanguage;
        public Identify learningLanguageLevel;
        public Identify nativeLanguage;
        public String allowLoc;
        /**
         * Kept apart from the flat secNativeLanguageCode and secNativeLanguageDisplay strings on
         * UserBasicInfo, whose getters read only the flat strings.
         */
        public Identify secNativeLanguage;
        public boolean servEnable;
    }

    public static class Statistics implements Serializable {
        public int dynamicCount;
        /**
         * followerCount and points are Strings while dynamicCount and followingCount are ints, so
         * summing or comparing them needs parsing first.
         */
        public String followerCount;
        public int followingCount;
        public String points;
    }

    public static class UserBasicInfo implements Serializable {
        public String avatar;
        public boolean beBlocked;
        public String birthday;
        public boolean blocked;
        public boolean busy;
        public String cc;
        public Config config;
        public long createdat;
        /**
         * Degree, home city, country and state, and industry each arrive twice: as an Identify
         * object here and as flat Code and Display strings lower down, and every getter for them
         * returns only the flat strings.
         */
        public Identify degree;
        public String email;
        public boolean followed;
        public List<String> groupId;
        public int groupIdentity;
        public Identify homeCity;
        public Identify homeCountry;
        public Identify homeState;
        public String id;
        public Identify industry;
        /**
         * Reuses InterestResponse.InterestInfo, so a change to that type changes this list as
         * well.
         */
        public List<InterestResponse.InterestInfo> interests;
        public boolean isChatPal;
        public boolean isTutor;
        public String job;
        public Identify livingCity;
        public String livingCityDisplay;
        public Identify livingCountry;
        public String livingCountryDisplay;
        public Identify livingState;
        public String livingStateDisplay;
        public String mobile;
        public String name;
        public String oacRole;
        public boolean online;
        public String school;
        public String selfIntroduction;
        public int selfIntroductionDuration;
        public List<Identify> services;
        public Identify sex;
        public String sexCode;
        public String signature;
        public Statistics statistics;
        public String status;
        public String trueName;
        public long updatedAt;
        public UserLevelDetail userLevelDetail;
        public String videoOn;
        public boolean allowLoc;
        public String degreeCode;
        public String degreeDisplay;
        public String homeCityCode;
        public String homeCityDisplay;
        public String homeCountryCode;
        public String homeCountryDisplay;
        public String homeStateCode;
        public String homeStateDisplay;
        public String industryCode;
        public String industryDisplay;
        public String secNativeLanguageCode;
        public String secNativeLanguageDisplay;

        /**
         * The language settings live in config: each one's id, the code the app reads (as the log-in
         * path stores it)
         */
        public String getNativeLanguage() {
            // Returns null, not an empty string, when either config or nativeLanguage is missing;
            // a reply with no config yields null rather than throwing a NullPointerException.
            return config != null && config.nativeLanguage != null ? config.nativeLanguage.id : null;
        }

        /**
         * Same null-safe chain for the learned language: config.learningLanguage.id, or null if
         * either link is missing.
         */
        public String getOtherLanguage() {
            return config != null && config.learningLanguage != null ? config.learningLanguage.id : null;
        }

        /**
         * Same chain for config.learningLanguageLevel; the level comes back as an id String.
         */
        public String getOtherLanguageLevel() {
            return config != null && config.learningLanguageLevel != null ? config.learningLanguageLevel.id : null;
        }

        /**
         * The accessors from here on just return fields, giving bean-style names to the boolean
         * flags and the flat code and display strings.
         */
        public boolean getIsChatPal() {
            return isChatPal;
        }

        public boolean getIsTutor() {
            return isTutor;
        }

        public String getLivingCityDisplay() {
            return livingCityDisplay;
        }

        public String getLivingCountryDisplay() {
            return livingCountryDisplay;
        }

        public String getLivingStateDisplay() {
            return livingStateDisplay;
        }

        public String getSexCode() {
            return sexCode;
        }

        public boolean getAllowLoc() {
            return allowLoc;
        }

        public String getDegreeCode() {
            return degreeCode;
        }

        public String getDegreeDisplay() {
            return degreeDisplay;
        }

        public String getHomeCityCode() {
            return homeCityCode;
        }

        public String getHomeCityDisplay() {
            return homeCityDisplay;
        }

        public String getHomeCountryCode() {
            return homeCountryCode;
        }

        public String getHomeCountryDisplay() {
            return homeCountryDisplay;
        }

        public String getHomeStateCode() {
            return homeStateCode;
        }

        public String getHomeStateDisplay() {
            return homeStateDisplay;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryDisplay() {
            return industryDisplay;
        }

        public String getSecNativeLanguageCode() {
            return secNativeLanguageCode;
        }

        public String getSecNativeLanguageDisplay() {
            return secNativeLanguageDisplay;
        }
    }

    /**
     * Badge styling for the user's level, with the same names as part of
     * UserMyGrowthResponse.UserLevelInfo; it implements Serializable because UserBasicInfo holds
     * it.
     */
    public static class UserLevelDetail implements Serializable {
        public String bgColor;
        public String borderColor;
        public String fontColor;
        public String icon_s;
        public String levelStr;
    }
}
