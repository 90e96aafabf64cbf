package com.calvolio.andr.utils;

/**
 * Preference keys used from more than one place.
 */
public class PreferenceConstants {
    /** The account-binding prompt was shown once. */
    public static final String ACCOUNT_IS_BINDING = "account_is_binding";
    /** The praise (rate us) dialog may still be shown. */
    public static final String PRAISE_DIALOG = "praise_dialog";
    /** How often the user refused the praise dialog. */
    public static final String PRAISE_REFUSE_COUNT = "praise_refuse_count";
    /** When the user last refused the praise dialog. */
    public static final String PRAISE_REFUSE_TIME = "praise_refuse_time";
    /** First entry to the main screen is still ahead. */
    public static final String PRAISE_FIRST_ENTER_MAIN = "praise_first_enter_main";
    /** When the main screen was first entered. */
    public static final String PRAISE_FIRST_TIME = "praise_first_time";
}
