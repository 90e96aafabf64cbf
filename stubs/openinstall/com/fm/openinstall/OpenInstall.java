// Stand-in for OpenInstall's OpenInstall (not served by any registry). No attribution service is reached:
// init keeps the application context, and reportRegister counts sign-ups reported after init.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {
    private static Context sContext;
    private static int sRegisterCount;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void reportRegister() {
        if (sContext != null) {
            sRegisterCount++;
        }
    }
}
