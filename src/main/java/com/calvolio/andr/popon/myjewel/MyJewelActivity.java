/*
 * Shows a two-tab screen with a toolbar, a tab strip and a swipeable pager; the pager adapter
 * supplies a gift page at index 0 and a jewel page at index 1, titled from string resources.
 * Callers launch it through the static starters, and the boolean extra one of them sets is read in
 * onCreate to pick the tab that opens first. The view fields are filled by ButterKnife.bind before
 * initView uses them, and onDestroy empties the adapter's title list.
 */
package com.calvolio.andr.popon.myjewel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyJewelActivity extends BaseActivity {
    /**
     * Intent extra key shared by the two-argument starter and onCreate; when the extra is absent
     * it reads as false.
     */
    private static final String EXTRA_IS_TOPUP = "extra_is_topup";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_toolbar_layout)
    TabLayout mTabToolbarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private SectionsPagerAdapter mAdapter;
    private boolean mIsTopUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithSliding(R.layout.activity_my_jewel);
        // Must follow the layout call so the @BindView fields can be found; initView and the
        // toolbar setup below dereference them.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.jewel_and_gift));
        setSupportActionBar(mToolbar);

        // Read before initView because initView uses it to choose the starting page.
        mIsTopUp = getIntent().getBooleanExtra(EXTRA_IS_TOPUP, false);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.destroyAdapter();
        }
    }

    private void initView() {
        mAdapter = new SectionsPagerAdapter(this);
        mViewpager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both page fragments alive while swiping rather
        // than recreating them.
        mViewpager.setOffscreenPageLimit(2);

        // true opens index 1, the jewel page; false opens index 0, the gift page.
        if (mIsTopUp)
            mViewpager.setCurrentItem(1);
        else
            mViewpager.setCurrentItem(0);
        // Attached after the adapter is set, so the tab strip takes its tabs from the two page
        // titles and follows the pager's current item.
        mTabToolbarLayout.setupWithViewPager(mViewpager);
    }

    /**
     * Page count equals the size of the title list, and getItem maps each position to a fresh page
     * fragment.
     */
    static class SectionsPagerAdapter extends FragmentPagerAdapter {
        private List<String> title = new ArrayList<>();

        public SectionsPagerAdapter(MyJewelActivity context) {
            super(context.getSupportFragmentManager());
            if (title != null)
                title.clear();

            // Title order must match getItem: index 0 is the gift page and index 1 the jewel page.
            title.add(context.getString(R.string.gift));
            title.add(context.getString(R.string.jewel));
        }

        /**
         * Called from the activity's onDestroy; after it, getCount reports 0.
         */
        public void destroyAdapter() {
            if (title != null && title.size() > 0)
                title.clear();
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return MyGiftFragment.newInstance(0);
                case 1:
                    return MyJewelFragment.newInstance(0);
                default:
                    return MyJewelFragment.newInstance(0);
            }
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

    /**
     * Puts no extra, so the screen opens on the gift tab.
     */
    public static void startMyJewelActivity(Context context) {
        Intent intent = new Intent(context, MyJewelActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing true opens the jewel tab; false behaves like the one-argument starter.
     */
    public static void startMyJewelActivity(Context context, boolean isTopUp) {
        Intent intent = new Intent(context, MyJewelActivity.class);
        intent.putExtra(EXTRA_IS_TOPUP, isTopUp);
        context.startActivity(intent);
    }

}
