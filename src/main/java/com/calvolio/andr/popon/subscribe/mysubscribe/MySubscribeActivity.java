/*
 * Shows the user's bookings in four swipeable tabs, each a MySubscribeFragment created with a
 * different string argument: "", "1", "2" and "3". SectionsPagerAdapter fills its fragment list
 * and its title list in matching order. TabLayout then takes each tab's label from getPageTitle
 * through setupWithViewPager.
 */
package com.calvolio.andr.popon.subscribe.mysubscribe;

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

import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预订
 */
public class MySubscribeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_toolbar_layout)
    TabLayout mTabToolbarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private SectionsPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);

        ButterKnife.bind(this);

        // The swipe-back handling is set up on the sliding pane layout found in this screen's
        // layout.
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(getString(R.string.my_subscribe));
        setSupportActionBar(mToolbar);

        initView();
    }

    private void initView() {
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(this);
        // A limit of 4 is more than the three other pages, so all four fragments stay attached
        // once created and switching tabs does not rebuild them.
        mViewpager.setOffscreenPageLimit(4);
        // Tabs are built from the adapter set above, one per page, labelled by getPageTitle.
        mTabToolbarLayout.setupWithViewPager(mViewpager);
    }

    /**
     * The page change callbacks are registered in initView but do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Non-static inner class, so its constructor can call the activity's getString for the tab
     * titles.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {
        private List<String> title = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

            // Tab order is fixed by the add calls: index 0 gets "", then "1", "2" and "3",
            // matching the titles added below at the same indices.
            MySubscribeFragment fragmentBK = MySubscribeFragment.newInstance("");
            MySubscribeFragment fragmentUs = MySubscribeFragment.newInstance("1");
            MySubscribeFragment fragmentUS = MySubscribeFragment.newInstance("2");
            MySubscribeFragment fragment = MySubscribeFragment.newInstance("3");

            mFragments.add(fragmentBK);
            mFragments.add(fragmentUs);
            mFragments.add(fragmentUS);
            mFragments.add(fragment);

            title.add(getString(R.string.all));
            title.add(getString(R.string.will_start));
            title.add(getString(R.string.finished));
            title.add(getString(R.string.exception));
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Both lists get four entries in the constructor, so positions 0 to 3 are valid for
            // getItem and getPageTitle alike.
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

    /**
     * Starts this screen with no extras; the tabs decide their content from the fragment arguments
     * alone.
     */
    public static void startMySubscribeActivity(Activity from) {
        Intent intent = new Intent(from, MySubscribeActivity.class);
        from.startActivity(intent);
    }
}
