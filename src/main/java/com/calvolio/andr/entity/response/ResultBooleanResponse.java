package com.calvolio.andr.entity.response;

/**
 * Reply of 29 calls, among them calvolio_uaas_api/v1/sessions/destory (postLogout).
 */
public class ResultBooleanResponse extends BaseBeanJava {
    public boolean result;
}
