package com.calvolio.andr.finals;

/**
 * Debug switches, set from the hidden debug dialog in the settings screen. They live for the
 * process only.
 */
public class DebugConfig {
    /** Test toasts (showToastByStrForTest) are shown. */
    private static boolean sToast_IsDebug = false;
    /** L writes to the log. */
    private static boolean sLog_IsDebug = true;
    /** The earth tab builds its globe. */
    private static boolean sEarth_IsDebug = true;
    /** Plain http instead of https. */
    private static boolean sIs_Http = false;

    public static boolean getToast_IsDebug() {
        return sToast_IsDebug;
    }

    public static void setToast_IsDebug(boolean isDebug) {
        sToast_IsDebug = isDebug;
    }

    public static boolean getLog_IsDebug() {
        return sLog_IsDebug;
    }

    public static void setLog_IsDebug(boolean isDebug) {
        sLog_IsDebug = isDebug;
    }

    public static boolean getEarth_IsDebug() {
        return sEarth_IsDebug;
    }

    public static void setEarth_IsDebug(boolean isDebug) {
        sEarth_IsDebug = isDebug;
    }

    public static boolean getIs_Http() {
        return sIs_Http;
    }

    public static void setIs_Http(boolean isHttp) {
        sIs_Http = isHttp;
    }
}
