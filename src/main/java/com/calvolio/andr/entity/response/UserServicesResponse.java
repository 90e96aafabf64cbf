package com.calvolio.andr.entity.response;

public class UserServicesResponse extends BaseBeanJava {
    public UserServicesResponse.UserServicesInfo result;

    public static class UserServicesInfo {
        public String avatar;
        public boolean chatPalEnable;
        public String id;
        public String name;
        public String sexCode;
        public boolean tutorEnable;
        public String beBlocked;
        public String signature;

        public boolean isChatPalEnable() {
            return chatPalEnable;
        }

        public String getSexCode() {
            return sexCode;
        }

        public boolean isTutorEnable() {
            return tutorEnable;
        }
    }
}
