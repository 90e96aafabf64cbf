package com.calvolio.andr.entity.appself;

import java.util.List;

public class RegtutorInfo {
    private String educationCode;
    private String educationDisplay;
    private String homeCityCode;
    private String homeCityDisplay;
    private String homeCountryCode;
    private String homeCountryDisplay;
    private String homeStateCode;
    private String homeStateDisplay;
    private String industryCode;
    private String industryDisplay;
    private String occupation;
    private List<QuestionsInfo> questions;
    private String school;
    private String secondLngCode;
    private String secondLngDisplay;
    private String sexCode;
    private String sexDisplay;
    private String userName;
    private String video_qi_path;

    public String getEducationCode() {
        return educationCode;
    }

    public String getEducationDisplay() {
        return educationDisplay;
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

    public String getOccupation() {
        return occupation;
    }

    public List<QuestionsInfo> getQuestions() {
        return questions;
    }

    public String getSchool() {
        return school;
    }

    public String getSecondLngCode() {
        return secondLngCode;
    }

    public String getSecondLngDisplay() {
        return secondLngDisplay;
    }

    public String getSexCode() {
        return sexCode;
    }

    public String getSexDisplay() {
        return sexDisplay;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideo_qi_path() {
        return video_qi_path;
    }

    public static class QuestionsInfo {
        private int question_id;
        private String sound_local_path;
        private String sound_qi_path;

        public int getQuestion_id() {
            return question_id;
        }

        public String getSound_local_path() {
            return sound_local_path;
        }

        public String getSound_qi_path() {
            return sound_qi_path;
        }
    }
}
