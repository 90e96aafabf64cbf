/*
 * Stand-in for the app's API server: part of the local stand-in (see ApiServer). Not the real
 * server's code.
 */
package com.calvolio.andr.stubs.apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.StandInIMServer;

/**
 * The IM token path: the signed-in user (named by the access token) gets a token that the
 * RongCloud stand-in's connect() accepts for that user. Every call hands out a new one.
 */
final class ImTokens {

    private ImTokens() {
    }

    static void register(ApiServer server) {
        server.handle("calvolio_uaas_api/v1/user/fetch_rongim_token", new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                if (ex.userId == null) return ex.refuse(301, "Invalid credentials");
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("imToken", StandInIMServer.issueToken(ex.userId));
                return result;
            }
        });
    }
}
