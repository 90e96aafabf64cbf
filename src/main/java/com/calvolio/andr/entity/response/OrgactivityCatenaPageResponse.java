package com.calvolio.andr.entity.response;

public class OrgactivityCatenaPageResponse extends BaseBeanJava {
    public OrgactivityCatenaPageResponse.OrgactivityCatenaPage result;

    public static class OrgactivityCatenaPage {
    }
}
