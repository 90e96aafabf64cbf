/*
 * Holds observer, publisher and pn, all Strings with setters and getters. Because pn is text, a
 * numeric value is passed as a string, for example "2".
 */
package com.calvolio.andr.entity.request;

public class GetUserDynamicsRequest {
    private String observer;
    private String pn;
    private String publisher;

    public void setObserver(String observer) {
        this.observer = observer;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getObserver() {
        return observer;
    }

    public String getPn() {
        return pn;
    }

    public String getPublisher() {
        return publisher;
    }
}
