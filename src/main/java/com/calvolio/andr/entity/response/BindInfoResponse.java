/*
 * Describes an account's linked sign-in channels: a Binding of per-channel booleans, the email and
 * mobile values, and a list of linked platforms with nicknames.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/account/binding_infos (APIService.getBindInfo).
 */
public class BindInfoResponse extends BaseBeanJava {
    public BindInfo result;

    public static class BindInfo {
        public Binding binding;
        public String email;
        public String mobile;
        public List<BindPlatform> platforms;
    }

    public static class BindPlatform {
        public String nick;
        public String platform;
    }

    public static class Binding {
        /**
         * Each flag is a primitive boolean, so a new object starts with all of them false.
         */
        public boolean email;
        public boolean facebook;
        public boolean google;
        public boolean mobile;
        public boolean wechat;
    }
}
