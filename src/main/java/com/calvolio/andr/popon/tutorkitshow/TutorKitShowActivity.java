/*
 * Shows a user's course kits, micro classes and activity series as swipeable tabs, or shows just
 * one of them. onCreate reads the launch extras set by the static start methods, and initData then
 * builds the tab titles, attaches a pager adapter and picks the starting page. The screen may be
 * opened for a friend, for creation, or with a micro-class operation, and also with a show type
 * that matches KIT_TYPE. In that case initData builds one tab and hides the tab strip. Otherwise
 * it builds all three tabs, and the show type only chooses the first page shown. The adapter picks
 * each fragment from the title count and the show type, and passes it the friend info, the
 * services info and the mode flags.
 */
package com.calvolio.andr.popon.tutorkitshow;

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
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TutorKitShowActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * True when the activity is started through startTutorKitShowActivity with isFriendView set.
     * Together with mIsForCreate and mWeikeOperation, it selects the single-tab mode.
     */
    private boolean mIsFriendView = false;
    private boolean mIsForCreate = false;
    private String mWeikeOperation;
    /**
     * Filled once by initData. Its size is the page count, so both the adapter and the offscreen
     * limit depend on it.
     */
    private List<String> mTitles = new ArrayList<>();
    private UserBasicInfoResponse.UserBasicInfo mFriendInfo;
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;
    private String mShowType;//类型:kit 课包(TutorKit) weike 微课(MicroClass) activitiesseries 自定义课包(ActivitySeries)
    /**
     * Index order matters: initData and the adapter compare mShowType with entries 0, 1 and 2, and
     * in the three-tab layout the same indices are the pager positions.
     */
    public static final String [] KIT_TYPE = {"kit", "weike", "activitiesseries"};
    /**
     * Private while the other keys are public, so the show type can be set only through this
     * class's start methods.
     */
    private static final String EXTRA_SHOW_TYPE = "extra_show_type";
    public static final String EXTRA_IS_FRIEND_VIEW = "extra_is_friend_view";
    public static final String EXTRA_IS_FOR_CREATE = "extra_is_for_create";
    public static final String EXTRA_WEIKE_OPERATION = "extra_weike_operation";
    public static final String WEIKE_OPERATION_TASK = "w_task";
    public static final String WEIKE_OPERATION_ACTIVITIES = "w_activities";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_kit_show);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        // Toolbar
        mToolbar.setTitle(getString(R.string.kit_list_title));
        setSupportActionBar(mToolbar);

        mShowType = getIntent().getStringExtra(EXTRA_SHOW_TYPE);
        mIsFriendView = getIntent().getBooleanExtra(EXTRA_IS_FRIEND_VIEW, false);
        mIsForCreate = getIntent().getBooleanExtra(EXTRA_IS_FOR_CREATE, false);
        mWeikeOperation = getIntent().getStringExtra(EXTRA_WEIKE_OPERATION);
        // friend_info and userservices_info are read with literal keys that must match those
        // written by the start methods below. Either one is null when the launch did not supply
        // it.
        mFriendInfo = (UserBasicInfoResponse.UserBasicInfo) getIntent().getSerializableExtra("friend_info");
        mUserServicesInfo = (UserServicesResponse.UserServicesInfo) getIntent().getSerializableExtra("userservices_info");

        // Must run after the extras are read, because the tab layout and the starting page both
        // depend on them.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // For example, startTutorKitShowActivityForCreate with "weike" adds only the micro class
        // title. With an unrecognised or null show type, all three titles are added even in these
        // modes.
        if (mIsFriendView || mIsForCreate || !TextUtils.isEmpty(mWeikeOperation)) {
            if (TextUtils.equals(mShowType, KIT_TYPE[0])) { //kit
                mTitles.add(getString(R.string.profile_center_kit));
            } else if (TextUtils.equals(mShowType, KIT_TYPE[1])) {//weike
                mTitles.add(getString(R.string.weike));
            } else if (TextUtils.equals(mShowType, KIT_TYPE[2])) {//activitiesseries
                mTitles.add(getString(R.string.activity_series));
            } else {
                mTitles.add(getString(R.string.profile_center_kit));
                mTitles.add(getString(R.string.weike));
                mTitles.add(getString(R.string.activity_series));
            }
        } else {
            mTitles.add(getString(R.string.profile_center_kit));
            mTitles.add(getString(R.string.weike));
            mTitles.add(getString(R.string.activity_series));
        }

        MyKitViewAdapter myKitViewAdapter = new MyKitViewAdapter(getSupportFragmentManager(), mTitles);
        // Setting the limit to the page count keeps every page's fragment alive while swiping, so
        // no tab is rebuilt when it leaves the screen.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(myKitViewAdapter);
        // Called after setAdapter, so the tab strip takes its tabs and titles from the adapter's
        // getPageTitle.
        mTab.setupWithViewPager(mViewPager);

        if (mIsFriendView || mIsForCreate || !TextUtils.isEmpty(mWeikeOperation)) {
            mViewPager.setCurrentItem(0);
            // The tab strip is hidden only when the show type matched and a single tab was built.
            // For an unknown type, the three tabs stay visible and the pager starts at the first.
            if (TextUtils.equals(mShowType, KIT_TYPE[0]) || TextUtils.equals(mShowType, KIT_TYPE[1]) || TextUtils.equals(mShowType, KIT_TYPE[2])) {
                mTab.setVisibility(View.GONE);
            }
        } else {
            // For example, a plain launch with "activitiesseries" builds all three tabs and opens
            // on position 2, while a null show type leaves the pager on position 0.
            if (TextUtils.equals(mShowType, KIT_TYPE[0])) { //kit
                mViewPager.setCurrentItem(0);
            } else if (TextUtils.equals(mShowType, KIT_TYPE[1])) {//weike
                mViewPager.setCurrentItem(1);
            } else if (TextUtils.equals(mShowType, KIT_TYPE[2])) {//activitiesseries
                mViewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Maps pager positions to fragments. Position 0 depends on whether one tab or three were
     * built; positions 1 and 2 exist only in the three-tab layout.
     */
    class MyKitViewAdapter extends FragmentPagerAdapter {
        private List<String> mTitles;

        public MyKitViewAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                // More than one title means the three-tab layout, where position 0 is always the
                // kit list.
                if (mTitles != null && mTitles.size() > 1) {//全部
                    fragment = KitList2Fragment.newInstance(mFriendInfo, mUserServicesInfo, mIsForCreate);
                } else if (TextUtils.equals(mShowType, KIT_TYPE[0])) { //kit
                    fragment = KitList2Fragment.newInstance(mFriendInfo, mUserServicesInfo, mIsForCreate);
                } else if (TextUtils.equals(mShowType, KIT_TYPE[1])) {
                    fragment = MicroClassFragment.newInstance(mFriendInfo, mUserServicesInfo, mWeikeOperation);
                } else if (TextUtils.equals(mShowType, KIT_TYPE[2])) {
                    fragment = ActivitiesBagFragment.newInstance(mFriendInfo, mUserServicesInfo, mIsForCreate);
                }
            } else if (position == 1) {
                // Positions 1 and above occur only when there are three titles, giving micro
                // classes at 1 and activity series at 2.
                fragment = MicroClassFragment.newInstance(mFriendInfo, mUserServicesInfo, mWeikeOperation);
            } else {
                fragment = ActivitiesBagFragment.newInstance(mFriendInfo, mUserServicesInfo, mIsForCreate);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    /**
     * Launches with no extras, which gives the three-tab layout opened on the first tab.
     */
    public static void startTutorKitActivity(Activity activity) {
        Intent intent = new Intent(activity, TutorKitShowActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only the services info is passed, so the screen shows the same three tabs as the plain
     * launch.
     */
    public static void startTutorKitActivity(Activity activity, UserServicesResponse.UserServicesInfo userServicesInfo) {
        Intent intent = new Intent(activity, TutorKitShowActivity.class);
        intent.putExtra("userservices_info", userServicesInfo);
        activity.startActivity(intent);
    }

    /**
     * The create flag puts the screen into single-tab mode when showType is one of KIT_TYPE.
     */
    public static void startTutorKitShowActivityForCreate(Activity activity, String showType) {
        Intent intent = new Intent(activity, TutorKitShowActivity.class);
        intent.putExtra(EXTRA_SHOW_TYPE, showType);
        intent.putExtra(EXTRA_IS_FOR_CREATE, true);
        activity.startActivity(intent);
    }

    /**
     * A non-empty weikeOperation, such as WEIKE_OPERATION_TASK or WEIKE_OPERATION_ACTIVITIES,
     * selects single-tab mode and is passed on to the micro class fragment.
     */
    public static void startTutorKitShowActivityForWeike(Activity activity, String showType, String weikeOperation) {
        Intent intent = new Intent(activity, TutorKitShowActivity.class);
        intent.putExtra(EXTRA_SHOW_TYPE, showType);
        intent.putExtra(EXTRA_WEIKE_OPERATION, weikeOperation);
        activity.startActivity(intent);
    }

    /**
     * With isFriendView false and no other mode flag, this still shows all three tabs, and
     * showType only chooses the starting page.
     */
    public static void startTutorKitShowActivity(Activity activity, String showType, boolean isFriendView, UserBasicInfoResponse.UserBasicInfo friendInfo) {
        Intent intent = new Intent(activity, TutorKitShowActivity.class);
        intent.putExtra(EXTRA_SHOW_TYPE, showType);
        intent.putExtra(EXTRA_IS_FRIEND_VIEW, isFriendView);
        intent.putExtra("friend_info", friendInfo);
        activity.startActivity(intent);
    }
}
