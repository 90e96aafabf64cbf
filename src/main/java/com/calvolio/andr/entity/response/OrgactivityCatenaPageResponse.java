package com.calvolio.andr.entity.response;

public class OrgactivityCatenaPageResponse extends BaseBeanJava {
    public String result;

    public static class OrgactivityCatenaPage {
    }
}
