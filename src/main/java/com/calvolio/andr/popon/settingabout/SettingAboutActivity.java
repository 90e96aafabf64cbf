/*
 * Shows the app version name filled into the setting_about_version string, plus two rows that each
 * open AboutPrivateActivity. The terms row passes EXTRE_ITEMS as well, the privacy row does not.
 * Both rows go through the double-click guard first.
 */
package com.calvolio.andr.popon.settingabout;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.utils.CommonUtil;

/**
 * About: the app version, the terms of service and the privacy policy.
 */
public class SettingAboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting_about_title));
        setSupportActionBar(toolbar);
        TextView version = (TextView) findViewById(R.id.tv_version);
        // The version name is the format argument of setting_about_version.
        version.setText(getString(R.string.setting_about_version, WDApp.getInstance().getAppVersionName()));
        findViewById(R.id.layout_terms).setOnClickListener(this);
        findViewById(R.id.layout_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When isNotFastDoubleClick returns false, the tap is dropped.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.layout_terms) {
            AboutPrivateActivity.startActivity(this, AboutPrivateActivity.TYPE_PRIVITE, AboutPrivateActivity.EXTRE_ITEMS);
        } else {
            AboutPrivateActivity.startActivity(this, AboutPrivateActivity.TYPE_PRIVITE);
        }
    }
}
