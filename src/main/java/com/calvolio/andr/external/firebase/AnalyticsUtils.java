/*
 * Builds a parameter Bundle for each kind of user action and sends it through a single logEvent
 * gate to Facebook's AppEventsLogger. Sign-up uses the SDK's standard registration event and
 * method parameter. Matching and service application reuse the standard content-type parameter
 * with custom event names. Top-up sends custom channel and amount parameters. Every event is
 * dropped silently when the context is null or the SDK is not initialised.
 */
package com.calvolio.andr.external.firebase;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * Marketing events (sign-up, matching, top-up, service application) logged through Facebook app
 * events. Nothing is logged until the Facebook SDK has been initialised by the application.
 */
public class AnalyticsUtils {

    /**
     * Custom event names, not SDK constants; they must match whatever the reporting side expects.
     */
    private static final String EVENT_MATCH_CHATPAL = "match_chatpal";
    private static final String EVENT_MATCH_TUTOR = "match_tutor";
    private static final String EVENT_APPLY_SERVICE = "apply_service";
    private static final String EVENT_WALLET_TOPUP = "wallet_topup";
    /**
     * Custom parameter keys used only by walletTopup.
     */
    private static final String PARAM_CHANNEL = "channel";
    private static final String PARAM_AMOUNT = "amount";

    public static void siginUpSucess(Context context, String method) {
        Bundle params = new Bundle();
        // Uses the SDK's standard registration event and parameter, so it shows up as a completed
        // registration.
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
        logEvent(context, AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
    }

    /** from: how the match was asked for, e.g. "p2p" or "match". */
    public static void matchChatPal(Context context, String from) {
        // The match source goes in as the content type of a custom event.
        logEvent(context, EVENT_MATCH_CHATPAL, contentType(from));
    }

    public static void matchTutor(Context context, String from) {
        logEvent(context, EVENT_MATCH_TUTOR, contentType(from));
    }

    /**
     * applyType is recorded as the content type.
     */
    public static void applyService(Context context, String applyType) {
        logEvent(context, EVENT_APPLY_SERVICE, contentType(applyType));
    }

    public static void walletTopup(Context context, String channel, String money) {
        Bundle params = new Bundle();
        params.putString(PARAM_CHANNEL, channel);
        // The amount is sent as the caller's string, without any parsing or currency.
        params.putString(PARAM_AMOUNT, money);
        logEvent(context, EVENT_WALLET_TOPUP, params);
    }

    /**
     * Shared by the three content-type events so they all use the same standard parameter key.
     */
    private static Bundle contentType(String type) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type);
        return params;
    }

    private static void logEvent(Context context, String name, Bundle params) {
        // This guard drops the event with no retry and no queue, so events raised too early are
        // lost.
        if (context == null || !FacebookSdk.isInitialized()) {
            return;
        }
        // A new logger is made for every event; no logger is kept between calls.
        AppEventsLogger.newLogger(context).logEvent(name, params);
    }
}
