/*
 * Shows an order history screen as swipeable tabs, with the toolbar title and tab set chosen by
 * the identity passed in the launching intent. A tutor identity gets three tabs and any other gets
 * two. The pager adapter reads the same mTitle array for its count and labels, so that array must
 * be filled before the adapter is attached. The two static helpers build the intent, and the
 * optional flag opens the third tab when it exists.
 */
package com.calvolio.andr.popon.myhistory;

import android.content.Context;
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

import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class HistoryActivity extends BaseActivity {

    public static final String EXTRA_IDENTITY = "extra_identity";
    public static final String EXTRA_IS_INVALID = "extra_is_invalid";

    private String mIdentity;

    private boolean mIsInvalid;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabs)
    TabLayout mTabs;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private String[] mTitle;

    private SectionsPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_history);
        ButterKnife.bind(this);

        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        // A missing identity extra gives null, which fails the case-insensitive Tutor match and
        // takes the two-tab branch.
        mIdentity = getIntent().getStringExtra(EXTRA_IDENTITY);
        // False when launched through the one-argument helper, since it never sets this extra.
        mIsInvalid = getIntent().getBooleanExtra(EXTRA_IS_INVALID, false);

        if ("Tutor".equalsIgnoreCase(mIdentity)) {
            mToolbar.setTitle(getString(R.string.profile_tea_order));
            mTitle = new String[]{getString(R.string.profile_complete_order),
                    getString(R.string.profile_except_order),
                    getString(R.string.profile_invalid_order)
            };
        } else {
            mToolbar.setTitle(getString(R.string.profile_stu_order));
            mTitle = new String[]{getString(R.string.profile_complete_order),
                    getString(R.string.profile_except_order)
            };
        }
        setSupportActionBar(mToolbar);

        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        // The limit equals the tab count, so every page stays created once loaded instead of being
        // rebuilt when swiped away.
        mViewpager.setOffscreenPageLimit(mTitle.length);
        // Example: identity tutor with the flag set gives three titles and opens index 2; a
        // student identity with the same flag gets two titles and falls back to index 0.
        if (mIsInvalid && mTitle != null && mTitle.length > 2) {
            mViewpager.setCurrentItem(2);
        } else {
            mViewpager.setCurrentItem(0);
        }
        // Called after the adapter is set so the tabs are built from getPageTitle.
        mTabs.setupWithViewPager(mViewpager);
    }

    public static void startHistoryActivity(Context context, String identity) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(EXTRA_IDENTITY, identity);
        context.startActivity(intent);
    }

    public static void startHistoryActivity(Context context, String identity, boolean isInvalid) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(HistoryActivity.EXTRA_IDENTITY, identity);
        intent.putExtra(HistoryActivity.EXTRA_IS_INVALID, isInvalid);
        context.startActivity(intent);
    }


    class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 both make a HistoryFragment for the same identity, told apart by
            // the "1" or "2" argument; any other position, reachable only with three tabs, gets
            // the invalid-order page.
            return position == 0 ? HistoryFragment.newInstance(mIdentity, "1") : position == 1 ? HistoryFragment.newInstance(mIdentity, "2") : HistoryInvalidFragment.newInstance();
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

}
