/*
 * Holds four String query values, gesture, lastscore, user and userLanguage, each with a getter
 * and a setter. lastscore is text, so a numeric comparison needs parsing first, and the class does
 * none.
 */
package com.calvolio.andr.entity.request;

public class GetDynamicsRequest {
    private String gesture;
    private String lastscore;
    private String user;
    private String userLanguage;

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    public String getLastscore() {
        return lastscore;
    }

    public void setLastscore(String lastscore) {
        this.lastscore = lastscore;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserLanguage() {
        return userLanguage;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }
}
