/*
 * Shows one tribe's activities in three tabs, with each tab backed by a TribeActivitiesFragment
 * for the tribe id carried in the launch intent. startTribeActivitiesActivity stores the id under
 * "extra_tribe_id", and onCreate reads it back before the pager adapter exists. The adapter reads
 * mTribeId each time it builds a fragment, so the id must be set first. The tab strip takes its
 * labels from the adapter, in the order ongoing, will start, ended.
 */
package com.calvolio.andr.popon.tribe.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TribeActivitiesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Stays null when the activity is started without the extra; it is passed to the fragments
     * unchanged.
     */
    private String mTribeId;
    private MyViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_activities);
        // Fills the three bound view fields; they are null until this runs, so it must come before
        // any use of them.
        ButterKnife.bind(this);

        // Sets the toolbar title to an empty string before the toolbar becomes the action bar.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Read before the adapter is attached, because getItem uses this field whenever the pager
        // asks for a fragment.
        mTribeId = getIntent().getStringExtra("extra_tribe_id");

        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        // Builds one tab per adapter page, labelled by getPageTitle.
        mTabs.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page's fragment alive once created, so
        // switching tabs does not rebuild them.
        mViewpager.setOffscreenPageLimit(3);

    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order and size of this list set both the tab order and the page count.
         */
        private List<String> mTabTitles = new ArrayList<>();

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);

            mTabTitles.add(getString(R.string.activity_ongoing_activity));
            mTabTitles.add(getString(R.string.will_start));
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
            // Tab position and fragment type do not match one to one: position 0 uses
            // ACTIVITIES_TYPE[1], position 1 uses [0], and position 2 or higher uses [2].
            if (position == 0) {
                return TribeActivitiesFragment.newInstance("",
                        TribeActivitiesFragment.ACTIVITIES_TYPE[1], mTribeId);
            } else if (position == 1) {
                return TribeActivitiesFragment.newInstance("",
                        TribeActivitiesFragment.ACTIVITIES_TYPE[0], mTribeId);
            } else {
                return TribeActivitiesFragment.newInstance("",
                        TribeActivitiesFragment.ACTIVITIES_TYPE[2], mTribeId);
            }

        }
    }

    /**
     * Any caller that opens this screen should go through here, so the extra key matches the one
     * onCreate reads.
     */
    public static void startTribeActivitiesActivity(Activity activity, String tribeId) {
        Intent intent = new Intent(activity, TribeActivitiesActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }

}
