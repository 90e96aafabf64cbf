/*
 * Shared by two calls; result carries only imToken as a string.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_uaas_api/v1/user/binding_push_handset (postRegistrationID),
 * calvolio_uaas_api/v1/user/fetch_rongim_token (getChatToken).
 */
public class ThirdTokenResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public String imToken;
    }
}
