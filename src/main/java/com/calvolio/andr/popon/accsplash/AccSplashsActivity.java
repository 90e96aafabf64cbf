package com.calvolio.andr.popon.accsplash;

import android.os.Bundle;

/**
 * The re-entry splash: opened on exit, log-out, kick-off ("extra_flag"), a UI-language change
 * ("flag" 10) or a setting that needs a restart. It closes every other screen, then starts the app
 * again as the launcher does.
 */
public class AccSplashsActivity extends AccSplashsMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager.finishAllActivityExcept(AccSplashsActivity.class);
    }
}
