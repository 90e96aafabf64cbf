/*
 * Holds a user's profile fields for an update: avatar, birthday, home and living places each split
 * into country, state and city, industry, interest, job, learning language and level, name,
 * school, sex and signature. Every value is a plain string with no format check, so for example
 * the birthday text goes out exactly as the caller wrote it. Most fields have a getter and a
 * setter; the two learning language fields have getters only.
 */
package com.calvolio.andr.entity.request;

public class PutUserInfoRequest {
    private String avatar;
    private String birthday;
    private String homeCity;
    /**
     * Home place is kept as three separate strings; nothing checks that the city belongs to the
     * state or country.
     */
    private String homeCountry;
    private String homeState;
    private String industry;
    private String interest;
    private String job;
    /**
     * No setter exists for this or for learningLanguageLevel, so on a new object both getters
     * return null.
     */
    private String learningLanguage;
    private String learningLanguageLevel;
    private String livingCity;
    private String livingCountry;
    private String livingState;
    /**
     * Any field never set stays null, as Java defaults object fields.
     */
    private String name;
    private String school;
    private String sex;
    private String signature;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public String getHomeState() {
        return homeState;
    }

    public String getIndustry() {
        return industry;
    }

    public String getInterest() {
        return interest;
    }

    public String getJob() {
        return job;
    }

    public String getLearningLanguage() {
        return learningLanguage;
    }

    public String getLearningLanguageLevel() {
        return learningLanguageLevel;
    }

    public String getLivingCity() {
        return livingCity;
    }

    public String getLivingCountry() {
        return livingCountry;
    }

    public String getLivingState() {
        return livingState;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Setters sit apart from the getters but behave the same way: a plain assignment with no
     * trimming or validation.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public void setHomeState(String homeState) {
        this.homeState = homeState;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLivingCity(String livingCity) {
        this.livingCity = livingCity;
    }

    public void setLivingCountry(String livingCountry) {
        this.livingCountry = livingCountry;
    }

    public void setLivingState(String livingState) {
        this.livingState = livingState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
