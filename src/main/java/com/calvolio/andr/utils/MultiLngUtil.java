package com.calvolio.andr.utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The device's language, whatever the app's own resources are set to.
 */
public class MultiLngUtil {

    public static Locale getLngLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }
}
