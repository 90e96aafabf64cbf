/*
 * Wraps a user-services reply: one Serializable UserServicesInfo with identity fields, a
 * signature, a beBlocked flag and the chatPalEnable and tutorEnable switches.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;

/**
 * Reply of POST calvolio_uaas_api/v1/user/services (APIService.postUserServices).
 */
public class UserServicesResponse extends BaseBeanJava {
    public UserServicesInfo result;

    public static class UserServicesInfo implements Serializable {
        public String avatar;
        public boolean chatPalEnable;
        public String id;
        public String name;
        public String sexCode;
        public boolean tutorEnable;
        public boolean beBlocked;
        public String signature;

        /**
         * isChatPalEnable and isTutorEnable use the boolean bean naming for the two flags, and
         * getSexCode exposes sexCode; the other fields have no accessors.
         */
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
