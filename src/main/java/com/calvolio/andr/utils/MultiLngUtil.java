package com.calvolio.andr.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.calvolio.andr.app.WDApp;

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

    /**
     * Sets the app's resources to the chosen UI language, CommonUtil.getUILanCode(): Spanish,
     * Vietnamese and Russian take WDMainApp's locales, the others the platform's, and any other
     * answer US English (plain English would match the support library's en-rXC pseudo-locale).
     */
    public static void applyUILanguage(Context context) {
        String lanCode = CommonUtil.getUILanCode();
        WDApp app = WDApp.getInstance();
        Locale locale = Locale.US;
        if ("Chinese".equalsIgnoreCase(lanCode)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("Japanese".equalsIgnoreCase(lanCode)) {
            locale = Locale.JAPANESE;
        } else if ("Korean".equalsIgnoreCase(lanCode)) {
            locale = Locale.KOREAN;
        } else if ("Spanish".equalsIgnoreCase(lanCode)) {
            locale = app.getLocaleES();
        } else if ("Vietnamese".equalsIgnoreCase(lanCode)) {
            locale = app.getLocaleVI();
        } else if ("Russian".equalsIgnoreCase(lanCode)) {
            locale = app.getLocaleRU();
        } else if ("French".equalsIgnoreCase(lanCode)) {
            locale = Locale.FRENCH;
        } else if ("German".equalsIgnoreCase(lanCode)) {
            locale = Locale.GERMAN;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
