package com.calvolio.andr.entity.response;

public class SendVerResponse extends BaseBeanJava {
    public SendVerResponse.Verification result;

    public static class Verification {
        public String cc;
        public String hint;
        public String mobile;
    }
}
