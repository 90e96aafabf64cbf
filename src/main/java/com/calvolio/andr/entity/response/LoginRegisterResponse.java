/*
 * Returns the account as LoginUserInfo in acct, with a Config reused from UserBasicInfoResponse in
 * config, so changes to that Config reach this reply too.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of 5 calls, among them calvolio_uaas_api/v1/account/create (postRegister).
 */
public class LoginRegisterResponse extends BaseBeanJava {
    public LoginRegisterInfo result;

    public static class Hint {
        public String cc;
        public String display;
        public String mobile;
    }

    public static class LoginRegisterInfo {
        public LoginUserInfo acct;
        public UserBasicInfoResponse.Config config;
    }

    /**
     * mobileBinded is a boolean, while oacRole and videoOn are plain Strings.
     */
    public static class LoginUserInfo {
        public String avatar;
        public String cc;
        public String id;
        public boolean mobileBinded;
        public String name;
        public String oacRole;
        public String signature;
        public String videoOn;
    }
}
