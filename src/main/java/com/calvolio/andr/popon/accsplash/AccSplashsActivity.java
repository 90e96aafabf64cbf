package com.calvolio.andr.popon.accsplash;

import android.os.Bundle;

import com.calvolio.andr.utils.MultiLngUtil;

/**
 * The re-entry splash: opened on exit, log-out, kick-off ("extra_flag"), a UI-language change
 * ("flag" 10) or a setting that needs a restart. It closes every other screen, then starts the app
 * again as the launcher does.
 */
public class AccSplashsActivity extends AccSplashsMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A language chosen in LanguageActivity ("flag" 10) holds from here on.
        MultiLngUtil.applyUILanguage(getApplicationContext());
        super.onCreate(savedInstanceState);
        appManager.finishAllActivityExcept(AccSplashsActivity.class);
    }
}
