package com.calvolio.andr.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of what the user typed.
 */
public class ToolValidate {

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
