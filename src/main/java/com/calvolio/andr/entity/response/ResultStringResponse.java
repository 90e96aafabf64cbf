package com.calvolio.andr.entity.response;

/**
 * Reply of 9 calls, among them calvolio_msg_google/v1/google/accessToken (getGoogleToken).
 */
public class ResultStringResponse extends BaseBeanJava {
    public String result;
}
