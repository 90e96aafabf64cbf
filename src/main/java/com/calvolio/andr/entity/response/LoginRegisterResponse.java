package com.calvolio.andr.entity.response;

public class LoginRegisterResponse extends BaseBeanJava {
    public LoginRegisterResponse.LoginRegisterInfo result;

    public static class Config {
        public String allowLoc;
        public LoginRegisterResponse.LearningLanguage learningLanguage;
        public LoginRegisterResponse.LearningLanguageLevel learningLanguageLevel;
        public LoginRegisterResponse.NativeLanguage nativeLanguage;
    }

    public static class Hint {
        public String cc;
        public String display;
        public String mobile;
    }

    public static class LearningLanguage {
        public String id;
    }

    public static class LearningLanguageLevel {
        public String id;
    }

    public static class LoginRegisterInfo {
        public LoginRegisterResponse.LoginUserInfo acct;
        public LoginRegisterResponse.Config config;
    }

    public static class LoginUserInfo {
        public String avatar;
        public String cc;
        public String id;
        public String mobileBinded;
        public String name;
        public String oacRole;
        public String signature;
        public String videoOn;
    }

    public static class NativeLanguage {
        public String id;
    }
}
