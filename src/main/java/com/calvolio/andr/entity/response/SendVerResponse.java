/*
 * Holds the verification-code send reply: result carries cc and mobile strings and a hint list
 * that reuses LoginRegisterResponse.Hint.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/captcha/send_verify_code (APIService.postSendResetVerCode).
 */
public class SendVerResponse extends BaseBeanJava {
    public Verification result;

    public static class Verification {
        public String cc;
        public List<LoginRegisterResponse.Hint> hint;
        public String mobile;
    }
}
