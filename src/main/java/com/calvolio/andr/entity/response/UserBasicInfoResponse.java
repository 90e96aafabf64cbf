package com.calvolio.andr.entity.response;

import java.util.List;

public class UserBasicInfoResponse extends BaseBeanJava {
    public UserBasicInfoResponse.UserBasicInfo result;

    public static class Config {
        public UserBasicInfoResponse.LearningLanguage learningLanguage;
        public UserBasicInfoResponse.LearningLanguageLevel learningLanguageLevel;
        public UserBasicInfoResponse.NativeLanguage nativeLanguage;
        public String allowLoc;
        public UserBasicInfoResponse.SecNativeLanguage secNativeLanguage;
        public boolean servEnable;
    }

    public static class Degree {
        public String display;
        public String id;
    }

    public static class HomeCity {
        public String display;
        public String id;
    }

    public static class HomeCountry {
        public String display;
        public String id;
    }

    public static class HomeState {
        public String display;
        public String id;
    }

    public static class Industry {
        public String display;
        public String id;
    }

    public static class LearningLanguage {
        public String id;
    }

    public static class LearningLanguageLevel {
        public String id;
    }

    public static class LivingCity {
        public String display;
    }

    public static class LivingCountry {
        public String display;
    }

    public static class LivingState {
        public String display;
    }

    public static class NativeLanguage {
        public String display;
        public String id;
    }

    public static class SecNativeLanguage {
        public String display;
        public String id;
    }

    public static class Service {
    }

    public static class Sex {
        public String display;
        public String id;
    }

    public static class Statistics {
        public int dynamicCount;
        public String followerCount;
        public int followingCount;
        public String points;
    }

    public static class UserBasicInfo {
        public String avatar;
        public String beBlocked;
        public String birthday;
        public String blocked;
        public boolean busy;
        public String cc;
        public UserBasicInfoResponse.Config config;
        public int createdat;
        public UserBasicInfoResponse.Degree degree;
        public String email;
        public boolean followed;
        public List<String> groupId;
        public int groupIdentity;
        public UserBasicInfoResponse.HomeCity homeCity;
        public UserBasicInfoResponse.HomeCountry homeCountry;
        public UserBasicInfoResponse.HomeState homeState;
        public String id;
        public UserBasicInfoResponse.Industry industry;
        public boolean isChatPal;
        public boolean isTutor;
        public String job;
        public UserBasicInfoResponse.LivingCity livingCity;
        public String livingCityDisplay;
        public UserBasicInfoResponse.LivingCountry livingCountry;
        public String livingCountryDisplay;
        public UserBasicInfoResponse.LivingState livingState;
        public String livingStateDisplay;
        public String mobile;
        public String name;
        public String nativeLanguage;
        public String oacRole;
        public boolean online;
        public String otherLanguage;
        public String otherLanguageLevel;
        public String school;
        public String selfIntroduction;
        public String selfIntroductionDuration;
        public List<UserBasicInfoResponse.Service> services;
        public UserBasicInfoResponse.Sex sex;
        public String sexCode;
        public String signature;
        public UserBasicInfoResponse.Statistics statistics;
        public String status;
        public String trueName;
        public int updatedAt;
        public UserBasicInfoResponse.UserLevelDetail userLevelDetail;
        public String videoOn;
        public String allowLoc;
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

        public String getNativeLanguage() {
            return nativeLanguage;
        }

        public String getOtherLanguage() {
            return otherLanguage;
        }

        public String getOtherLanguageLevel() {
            return otherLanguageLevel;
        }

        public String getSexCode() {
            return sexCode;
        }

        public String getAllowLoc() {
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

    public static class UserLevelDetail {
        public String bgColor;
        public String borderColor;
        public String fontColor;
        public String icon_s;
        public String levelStr;
    }
}
