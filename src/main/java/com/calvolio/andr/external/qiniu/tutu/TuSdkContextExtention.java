package com.calvolio.andr.external.qiniu.tutu;

import android.content.Context;

/**
 * Resource lookups by name for the TuSDK screens (filter names such as "lsq_filter_" + code).
 */
public class TuSdkContextExtention {

    /**
     * The app's string with this resource name; the name itself when the app has none.
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
