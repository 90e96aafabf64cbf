package com.calvolio.andr.entity.response;

import java.util.List;

public class SendVerResponse extends BaseBeanJava {
    public SendVerResponse.Verification result;

    public static class Verification {
        public String cc;
        public List<LoginRegisterResponse.Hint> hint;
        public String mobile;
    }
}
