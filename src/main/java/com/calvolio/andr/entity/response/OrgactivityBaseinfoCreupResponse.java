package com.calvolio.andr.entity.response;

public class OrgactivityBaseinfoCreupResponse extends BaseBeanJava {
    public OrgactivityBaseinfoCreupResponse.OrgactivityBaseinfoCreup result;

    public static class OrgactivityBaseinfoCreup {
        public String id;
        public String planningId;
    }
}
