/*
 * Shows a list of nine UI languages and, when the user taps one, saves it as the current language
 * in the stored user info and then opens the splash screen. onCreate binds the views and sets up
 * the toolbar, then initDateView builds the LanguageModel list and hands it to LanguageAdapter
 * with this activity as click listener. A tap reaches onclick, which passes the chosen model's
 * value to changeLanAndGoSplashActivity. That method saves on a worker thread and posts the
 * navigation back to the UI thread only after the save succeeds.
 */
package com.calvolio.andr.popon.settinglanguage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity implements LanguageAdapter.ItemOnClickListener {
    private static final String TAG = LanguageActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private List<LanguageModel> mList;
    private LanguageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_setting_language);
        // Binding must follow the content view so mToolbar and mRecyclerView resolve, since both
        // are used immediately afterwards.
        ButterKnife.bind(this);

        // Set the toolbar
        mToolbar.setTitle(getResources().getString(R.string.lng_setting_title));
        setSupportActionBar(mToolbar);
        initDateView();
    }

    /**
     * Fills mList once and attaches the adapter; the list is not changed after this.
     */
    private void initDateView() {
        mList = new ArrayList<>();
        String uiLanguage = CommonUtil.getUILanCode();
        // The bound of 9 matches the nine index branches below; raising it without adding a branch
        // would add a model with none of its fields set.
        for (int i = 0; i < 9; i++) {
            LanguageModel model = new LanguageModel();

            if (i == 0) {
                model.setValue("English");
                // The display name comes from BaseDataFinals.getLocLngCodeInfo, while the English
                // value is what gets saved as the current language on a tap.
                model.setName(BaseDataFinals.getLocLngCodeInfo("English"));
            } else if (i == 1) {
                model.setValue("Chinese");
                model.setName(BaseDataFinals.getLocLngCodeInfo("Chinese"));
            } else if (i == 2) {
                model.setValue("Japanese");
                model.setName(BaseDataFinals.getLocLngCodeInfo("Japanese"));
            } else if (i == 3) {
                model.setValue("Korean");
                model.setName(BaseDataFinals.getLocLngCodeInfo("Korean"));
            } else if (i == 4) {
                model.setValue("Spanish");
                model.setName(BaseDataFinals.getLocLngCodeInfo("Spanish"));
            } else if (i == 5) {
                model.setValue("Vietnamese");
                model.setName(BaseDataFinals.getLocLngCodeInfo("Vietnamese"));
            } else if (i == 6) {
                model.setValue("Russian");
                model.setName(BaseDataFinals.getLocLngCodeInfo("Russian"));
            } else if (i == 7) {
                model.setValue("French");
                model.setName(BaseDataFinals.getLocLngCodeInfo("French"));
            } else if (i == 8) {
                model.setValue("German");
                model.setName(BaseDataFinals.getLocLngCodeInfo("German"));
            }

            // TextUtils.equals treats null safely, so if uiLanguage is null or matches none of the
            // values, no row is selected. Because the nine values are distinct, at most one row is
            // selected.
            if (TextUtils.equals(uiLanguage, model.getValue())) {
                model.setSelect(true);
            }

            mList.add(model);
        }

        //layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list size is fixed once built, which is what setHasFixedSize relies on.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new LanguageAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter reads the listener only when a row is tapped, so registering it after
        // setAdapter is fine.
        mAdapter.setOnClickListener(this);
    }

    @Override
    public void onclick(int position) {
        if (mList == null || mList.size() == 0) return;

        // Only unselected rows get a click listener in the adapter, so the language already in use
        // cannot reach this method.
        LanguageModel model = mList.get(position);
        if (model != null) {
            changeLanAndGoSplashActivity(model.getValue());
        }
    }

    private void changeLanAndGoSplashActivity(String current_lng) {
        // Runs the save off the UI thread; startActivity must then be posted back through
        // post2UIRunnable.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // userInfo
                    UserBasicDetailInfo userInfo = WDApp.getInstance().getUserInfo2();
                    // Without user info nothing is saved and no navigation happens, so the tap has
                    // no visible effect.
                    if (userInfo != null) {
                        userInfo.currentLanguage = current_lng;
                        Gson gson = new Gson();
                        String userInfoStr = gson.toJson(userInfo);
                        CommonUtil.saveSimpleUserInfo(userInfoStr, userInfo);

                        // Posting from inside the worker runnable guarantees the splash screen
                        // starts only after saveSimpleUserInfo returns.
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Intent intentHome = new Intent(LanguageActivity.this, AccSplashsActivity.class);
                                intentHome.putExtra("flag", 10);
                                startActivity(intentHome);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from the save is only printed, so on failure the user stays on
                    // this screen.
                    e.printStackTrace();
                }
            }
        });
    }

}
