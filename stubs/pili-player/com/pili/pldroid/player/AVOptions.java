// Stand-in for the Pili player SDK (PLDroidPlayer) class com.pili.pldroid.player.AVOptions:
// keeps the integer options the app sets (the stand-in player decodes through MediaPlayer either way).
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_PREFER_FORMAT = "prefer-format";
    public static final String KEY_LOG_LEVEL = "log-level";

    private final Map<String, Integer> mValues = new HashMap<>();

    public void setInteger(String key, int value) {
        mValues.put(key, value);
    }
}
