/*
 * Shows the signed-in user's activities in three swipeable tabs and keeps a red badge updated with
 * the number of unhandled invitations. onCreate reads the identify extra, builds the tab pager,
 * and for "Tutor" runs a role check that decides whether the add action is shown. Because the menu
 * may not exist yet when that check runs, the decision is stored in mIsShow and applied later by
 * onCreateOptionsMenu. onResume requests the invitation count through MainHttp, and the callback
 * either fills the badge or clears it.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ResultIntResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesEdit1Activity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyActivitiesActivity extends BaseActivity {

    /**
     * Intent key for the identify string. startMyActivitiesActivities writes it and onCreate reads
     * it. The value is then passed to every page fragment and to the pending screen, and sent as
     * the "identify" request parameter.
     */
    public static final String EXTRA_IDENTIFY = "extra_identify";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_invitation_red)
    TextView mTvInvitationRed;

    private String mIdentify;
    private MyActivitiesViewPagerAdapter mAdapter;
    /**
     * Holds the result of postOrgactivityCheck so onCreateOptionsMenu can apply it if the menu is
     * built after the check. It stays false for any identify other than "Tutor".
     */
    private boolean mIsShow;
    /**
     * Null until onCreateOptionsMenu runs, which is why showAddMenu and hiddenAddMenu check for
     * null.
     */
    private MenuItem mAddMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_activities_my);

        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.activities_my));
        this.setSupportActionBar(mToolbar);

        mIdentify = getIntent().getStringExtra(EXTRA_IDENTIFY);

        // The badge starts hidden and empty until postBerecruitUntreatednum reports a count.
        mTvInvitationRed.setVisibility(View.INVISIBLE);
        mTvInvitationRed.setText("");

        mAdapter = new MyActivitiesViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page fragment alive once it has been created,
        // so switching tabs does not rebuild them.
        mViewpager.setOffscreenPageLimit(3);

        // Only the "Tutor" identify is checked for permission; for any other identify the add
        // action stays hidden.
        if (TextUtils.equals("Tutor", mIdentify)) {
            postOrgactivityCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the badge is refreshed
        // after the user returns from the pending-invitations screen.
        postBerecruitUntreatednum();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_control, menu);
        if (menu != null) {
            mAddMenuItem = menu.findItem(R.id.action_control);
            mAddMenuItem.setIcon(R.drawable.navbar_add);

            // Applies whatever postOrgactivityCheck decided, in case it ran before the menu
            // existed.
            if (mIsShow) {
                showAddMenu();
            } else {
                hiddenAddMenu();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_control) {
            // The add action opens the activity editor; it is only enabled when showAddMenu has
            // run.
            ActivitiesEdit1Activity.startActivitiesEdit1Activity(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static void startMyActivitiesActivities(Activity activity, String identify) {
        Intent intent = new Intent(activity, MyActivitiesActivity.class);
        intent.putExtra(EXTRA_IDENTIFY, identify);
        activity.startActivity(intent);
    }

    @OnClick(R.id.img_invitation_more)
    public void onViewClicked() {
        // Ignores rapid repeat taps so the pending screen is not opened twice.
        if (CommonUtil.isNotFastDoubleClick()) {
            ActivitiesPendingActivity.startActivitiesPendingActivity(this, mIdentify);
        }
    }

    private class MyActivitiesViewPagerAdapter extends FragmentPagerAdapter {
        private List<String> mTabTitles = new ArrayList<String>();

        public MyActivitiesViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mTabTitles.add(MyActivitiesActivity.this.getString(R.string.activity_ongoing_activity));
            mTabTitles.add(MyActivitiesActivity.this.getString(R.string.will_start));
            mTabTitles.add(MyActivitiesActivity.this.getString(R.string.activity_ended_activity));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles.get(position);
        }

        @Override
        public int getCount() {
            return mTabTitles == null ? 0 : mTabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The tab order does not follow the ACTIVITIES_TYPE index order. Tab 0 (ongoing) uses
            // index 1, tab 1 (will start) uses index 0, and tab 2 (ended) uses index 2. The titles
            // added in the constructor must keep this same order.
            if (position == 0) {
                return MyActivitiesFragment.newInstance(mIdentify, MyActivitiesFragment.ACTIVITIES_TYPE[1]);
            } else if (position == 1) {
                return MyActivitiesFragment.newInstance(mIdentify, MyActivitiesFragment.ACTIVITIES_TYPE[0]);
            } else {
                return MyActivitiesFragment.newInstance(mIdentify, MyActivitiesFragment.ACTIVITIES_TYPE[2]);
            }
        }
    }

    /**
     * 隐藏add菜单
     */
    private void hiddenAddMenu() {
        if (mAddMenuItem != null) {
            mAddMenuItem.setVisible(false);
            mAddMenuItem.setEnabled(false);
        }
    }

    /**
     * 显示add菜单
     */
    private void showAddMenu() {
        if (mAddMenuItem != null) {
            mAddMenuItem.setVisible(true);
            mAddMenuItem.setEnabled(true);
        }
    }

    /**
     * 老师是否有权限创建活动
     */
    private void postOrgactivityCheck() {
        // The add action is shown only when oacRole is exactly "1" or "2"; any other value,
        // including null, hides it.
        if (TextUtils.equals("1", WDApp.getInstance().getUserInfo2().oacRole)
                || TextUtils.equals("2", WDApp.getInstance().getUserInfo2().oacRole)) {
            mIsShow = true;
            showAddMenu();
        } else {
            mIsShow = false;
            hiddenAddMenu();
        }
    }

    /**
     * Tutor 获取未处理的老师已收到的邀请
     */
    private void postBerecruitUntreatednum() {
        // With no network no request is sent, so the badge keeps its current state.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("identify", mIdentify);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postBerecruitUntreatednum(params, new Callback<ResultIntResponse>() {
                @Override
                public void onResponse(Call<ResultIntResponse> call, Response<ResultIntResponse> response) {
                    if (response.isSuccessful()) {
                        ResultIntResponse resultResponse = response.body();
                        // A count is used only when the HTTP call succeeded, the body is non-null
                        // and code is 200. Every other outcome, including a null body, falls
                        // through to postBerecruitUntreatedFail.
                        if (resultResponse != null && resultResponse.code == 200) {
                            postBerecruitUntreatedSuccess(resultResponse.result);
                            return;
                        }
                    }
                    postBerecruitUntreatedFail();
                }

                @Override
                public void onFailure(Call<ResultIntResponse> call, Throwable t) {
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postBerecruitUntreatednum Throwable:", t);
                    postBerecruitUntreatedFail();
                }
            });
        }
    }

    /**
     * 显示未处理邀请数量的小红点
     *
     * @param result
     */
    private void postBerecruitUntreatedSuccess(int result) {
        // Views are touched only while isFinishingActivity returns false, because the response can
        // arrive after the user has left.
        if (!isFinishingActivity()) {
            if (result > 0) {
                mTvInvitationRed.setVisibility(View.VISIBLE);
                // Counts above 99 are capped. For example, 150 shows "99", 5 shows "5", and 0 or a
                // negative count hides and empties the badge.
                if (result > 99) {
                    mTvInvitationRed.setText("99");
                } else {
                    mTvInvitationRed.setText(String.valueOf(result));
                }
            } else {
                mTvInvitationRed.setVisibility(View.INVISIBLE);
                mTvInvitationRed.setText("");
            }
        }
    }

    /**
     * 失败时隐藏小红点
     */
    private void postBerecruitUntreatedFail() {
        if (!isFinishingActivity()) {
            mTvInvitationRed.setVisibility(View.INVISIBLE);
            mTvInvitationRed.setText("");
        }
    }
}
