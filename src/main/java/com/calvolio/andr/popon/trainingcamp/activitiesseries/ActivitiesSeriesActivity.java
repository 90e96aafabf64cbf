/*
 * Shows one activity series: its name and optional description come from the launching intent, and
 * a four-tab pager lists the series' activities. Each tab is an ActivitiesSeriesFragment built for
 * the same target user and series id but with a different type filter.
 * startActivitiesSeriesActivity packs the four extras that onCreate reads back. The add-activities
 * button starts hidden and appears only when the logged-in user matches the target user and
 * postOrgactivityCheck then finds an oacRole of "1" or "2". Tapping it opens
 * ActivitiesEdit1Activity for this series.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesseries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesEdit1Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesSeriesActivity extends BaseActivity {
    /**
     * Intent extra keys written by startActivitiesSeriesActivity and read by onCreate; if one side
     * changes a key, the matching field comes back null.
     */
    public static final String EXTRA_ACTIVITIESSERIES_ID = "extra_activitiesseries_id";
    public static final String EXTRA_ACTIVITIESSERIES_NAME = "extra_activitiesseries_name";
    public static final String EXTRA_ACTIVITIESSERIES_DESC = "extra_activitiesseries_desc";
    public static final String EXTRA_TARGET_USER_ID = "extra_target_user_id";

    @BindView(R.id.tv_activities_series_name)
    TextView mTvActivitiesSeriesName;
    @BindView(R.id.tv_activities_series_desc)
    TextView mTvActivitiesSeriesDesc;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_add_activities)
    TextView mTvAddActivities;

    private ActivitiesSeriesViewPagerAdapter mAdapter;
    private String mActivitiesSeriesName;
    private String mActivitiesSeriesDesc;
    /**
     * Series id and target user id are read once in onCreate and later handed to every tab
     * fragment and to the edit screen.
     */
    private String mActivitiesSeriesId;
    private String mTargetUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_series);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; every @BindView field is null before this call.
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mTvTitle.setText(getString(R.string.activity_series));
        // Both built-in titles are blanked so the collapsing toolbar draws no title of its own;
        // the visible heading is mTvTitle, set just above.
        mToolbarLayout.setTitle("");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mActivitiesSeriesId = getIntent().getStringExtra(EXTRA_ACTIVITIESSERIES_ID);
        mActivitiesSeriesName = getIntent().getStringExtra(EXTRA_ACTIVITIESSERIES_NAME);
        mActivitiesSeriesDesc = getIntent().getStringExtra(EXTRA_ACTIVITIESSERIES_DESC);
        mTargetUserId = getIntent().getStringExtra(EXTRA_TARGET_USER_ID);

        mTvActivitiesSeriesName.setText(mActivitiesSeriesName);
        // A null or empty description hides the view with GONE, so it takes no space, instead of
        // leaving a blank line.
        if (!TextUtils.isEmpty(mActivitiesSeriesDesc)) {
            mTvActivitiesSeriesDesc.setText(mActivitiesSeriesDesc);
            mTvActivitiesSeriesDesc.setVisibility(View.VISIBLE);
        } else {
            mTvActivitiesSeriesDesc.setVisibility(View.GONE);
        }
        // The adapter is created after the extras are read, because getItem takes mTargetUserId
        // and mActivitiesSeriesId from this activity when each page is built.
        mAdapter = new ActivitiesSeriesViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        // With four pages, at most three are offscreen from any position, so a limit of 4 keeps
        // every built tab fragment alive while switching tabs.
        mViewpager.setOffscreenPageLimit(4);

        // Reset to hidden first, so the button stays GONE whenever either the owner check or the
        // role check fails.
        mTvAddActivities.setVisibility(View.GONE);
        // Only the owner of the series may be allowed to add activities
        if (WDApp.getInstance().getLoginUserId2().
                equalsIgnoreCase(mTargetUserId)) {
            // equalsIgnoreCase returns false for a null target id, so in that case no role check
            // runs and the button stays hidden.
            postOrgactivityCheck();
        }

    }

    @OnClick({R.id.tv_add_activities})
    public void onClick(View view) {
        // Only the add button is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.tv_add_activities:
                // Hands this series' id and name to the edit screen.
                ActivitiesEdit1Activity.startActivitiesEdit1Activity(this, mActivitiesSeriesId, mActivitiesSeriesName);
                break;
            default:
                break;
        }
    }

    /**
     * Fixed four-page adapter: tab titles and fragments are matched by position, so the title
     * order in the constructor must follow the branches in getItem.
     */
    private class ActivitiesSeriesViewPagerAdapter extends FragmentPagerAdapter {
        private List<String> mTabTitles = new ArrayList<>();

        public ActivitiesSeriesViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mTabTitles.add(getString(R.string.all));
            mTabTitles.add(getString(R.string.will_start));
            mTabTitles.add(getString(R.string.activity_ongoing_activity));
            mTabTitles.add(getString(R.string.activity_ended_activity));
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
            Fragment fragment;
            // Position 0 passes an empty type, while positions 1 to 3 take ACTIVITIES_TYPE[0] to
            // [2] in order. For example, the third tab (position 2) gets ACTIVITIES_TYPE[1], and
            // any position above 2 falls to the last branch.
            if (position == 0) {
                fragment = ActivitiesSeriesFragment.newInstance(mTargetUserId, "", mActivitiesSeriesId);
            } else if (position == 1) {
                fragment = ActivitiesSeriesFragment.newInstance(mTargetUserId, ActivitiesSeriesFragment.ACTIVITIES_TYPE[0], mActivitiesSeriesId);
            } else if (position == 2) {
                fragment = ActivitiesSeriesFragment.newInstance(mTargetUserId, ActivitiesSeriesFragment.ACTIVITIES_TYPE[1], mActivitiesSeriesId);
            } else {
                fragment = ActivitiesSeriesFragment.newInstance(mTargetUserId, ActivitiesSeriesFragment.ACTIVITIES_TYPE[2], mActivitiesSeriesId);
            }
            return fragment;
        }
    }

    /**
     * targetUserId is later compared with the logged-in user to decide whether the add button can
     * appear; a null or empty series_desc hides the description.
     */
    public static void startActivitiesSeriesActivity(Activity activity, String series_id, String series_name, String series_desc, String targetUserId) {
        Intent intent = new Intent(activity, ActivitiesSeriesActivity.class);
        intent.putExtra(EXTRA_ACTIVITIESSERIES_ID, series_id);
        intent.putExtra(EXTRA_ACTIVITIESSERIES_NAME, series_name);
        intent.putExtra(EXTRA_ACTIVITIESSERIES_DESC, series_desc);
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        activity.startActivity(intent);
    }

    private void postOrgactivityCheck() {
        // TextUtils.equals treats a null role as unequal to both values, so a missing oacRole
        // hides the button.
        if (TextUtils.equals("1", WDApp.getInstance().getUserInfo2().oacRole) ||
                TextUtils.equals("2", WDApp.getInstance().getUserInfo2().oacRole)) {
            mTvAddActivities.setVisibility(View.VISIBLE);
        } else {
            mTvAddActivities.setVisibility(View.GONE);
        }
    }
}
