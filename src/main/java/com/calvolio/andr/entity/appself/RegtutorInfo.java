/*
 * Holds the tutor application filled in across the registration screens.
 * AppConfigsInfo.getRegtutorInfo hands the same instance to every caller until it is replaced or
 * cleared, so one screen's edits are seen by the next. Most answers come as a code plus a display
 * string. The questions list exists from construction and is changed through getQuestions.
 * quesDefinitions, the count and the paths are plain values set by callers.
 */
package com.calvolio.andr.entity.appself;

import com.calvolio.andr.entity.response.ApplyFlowResponse;

import java.util.ArrayList;
import java.util.List;

public class RegtutorInfo {
    /**
     * Each Code field pairs with a Display field. Nothing here keeps the two in step, so a caller
     * that changes one must set the other.
     */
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
    /**
     * occupation, school and userName are single strings with no code.
     */
    private String occupation;
    /**
     * Created empty with the object and has no setter, so callers add to the list returned by
     * getQuestions.
     */
    private List<QuestionsInfo> questions = new ArrayList<>();
    private String school;
    private String secondLngCode;
    private String secondLngDisplay;
    private String sexCode;
    private String sexDisplay;
    private String userName;
    private String video_qi_path;
    /**
     * Unlike questions, this is null until setQuesDefinitions runs.
     */
    private List<ApplyFlowResponse.QuesDefinition> quesDefinitions;
    /**
     * A separate count, not derived from questions.size(); nothing here keeps the two equal.
     */
    private int questionsSize;
    private String serviceCode;
    /**
     * video_local_path and video_qi_path are separate strings; neither is derived from the other
     * here.
     */
    private String video_local_path;

    public String getEducationCode() {
        return educationCode;
    }

    public void setEducationCode(String educationCode) {
        this.educationCode = educationCode;
    }

    public String getEducationDisplay() {
        return educationDisplay;
    }

    public void setEducationDisplay(String educationDisplay) {
        this.educationDisplay = educationDisplay;
    }

    public String getHomeCityCode() {
        return homeCityCode;
    }

    public void setHomeCityCode(String homeCityCode) {
        this.homeCityCode = homeCityCode;
    }

    public String getHomeCityDisplay() {
        return homeCityDisplay;
    }

    public void setHomeCityDisplay(String homeCityDisplay) {
        this.homeCityDisplay = homeCityDisplay;
    }

    public String getHomeCountryCode() {
        return homeCountryCode;
    }

    public void setHomeCountryCode(String homeCountryCode) {
        this.homeCountryCode = homeCountryCode;
    }

    public String getHomeCountryDisplay() {
        return homeCountryDisplay;
    }

    public void setHomeCountryDisplay(String homeCountryDisplay) {
        this.homeCountryDisplay = homeCountryDisplay;
    }

    public String getHomeStateCode() {
        return homeStateCode;
    }

    public void setHomeStateCode(String homeStateCode) {
        this.homeStateCode = homeStateCode;
    }

    public String getHomeStateDisplay() {
        return homeStateDisplay;
    }

    public void setHomeStateDisplay(String homeStateDisplay) {
        this.homeStateDisplay = homeStateDisplay;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getIndustryDisplay() {
        return industryDisplay;
    }

    public void setIndustryDisplay(String industryDisplay) {
        this.industryDisplay = industryDisplay;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing entries changes this application.
     */
    public List<QuestionsInfo> getQuestions() {
        return questions;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSecondLngCode() {
        return secondLngCode;
    }

    public void setSecondLngCode(String secondLngCode) {
        this.secondLngCode = secondLngCode;
    }

    public String getSecondLngDisplay() {
        return secondLngDisplay;
    }

    public void setSecondLngDisplay(String secondLngDisplay) {
        this.secondLngDisplay = secondLngDisplay;
    }

    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public String getSexDisplay() {
        return sexDisplay;
    }

    public void setSexDisplay(String sexDisplay) {
        this.sexDisplay = sexDisplay;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVideo_qi_path() {
        return video_qi_path;
    }

    public void setVideo_qi_path(String video_qi_path) {
        this.video_qi_path = video_qi_path;
    }

    public List<ApplyFlowResponse.QuesDefinition> getQuesDefinitions() {
        return quesDefinitions;
    }

    /**
     * Stores the given list as is, so later changes to that list show through here.
     */
    public void setQuesDefinitions(List<ApplyFlowResponse.QuesDefinition> quesDefinitions) {
        this.quesDefinitions = quesDefinitions;
    }

    public int getQuestionsSize() {
        return questionsSize;
    }

    public void setQuestionsSize(int questionsSize) {
        this.questionsSize = questionsSize;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getVideo_local_path() {
        return video_local_path;
    }

    public void setVideo_local_path(String video_local_path) {
        this.video_local_path = video_local_path;
    }

    /**
     * One recorded answer: the question's id and two sound paths, sound_local_path and
     * sound_qi_path, which are set independently.
     */
    public static class QuestionsInfo {
        /**
         * 0 until set.
         */
        private int question_id;
        private String sound_local_path;
        private String sound_qi_path;

        public int getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(int question_id) {
            this.question_id = question_id;
        }

        public String getSound_local_path() {
            return sound_local_path;
        }

        public void setSound_local_path(String sound_local_path) {
            this.sound_local_path = sound_local_path;
        }

        public String getSound_qi_path() {
            return sound_qi_path;
        }

        public void setSound_qi_path(String sound_qi_path) {
            this.sound_qi_path = sound_qi_path;
        }
    }
}
