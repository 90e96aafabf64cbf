/*
 * Shows two tabs of video lists in a ViewPager and can hand one chosen video back to the screen
 * that opened it. onCreate reads the launch extras and passes them unchanged to both
 * VideoListFragment pages, which differ only by their type string: "video_list_creat" at position
 * 0 and "video_list_like" otherwise. The pager adapter keeps references to both fragments so
 * changeFramentAdapter can reach the one named by mType. The setters store a chosen video with its
 * position and type, and the finish menu item returns that video as the result and closes.
 */
package com.calvolio.andr.popon.tribe.video;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class VideoListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Private extra keys: only the two start methods write them and only onCreate reads them.
     */
    private static final String EXTRA_TARGET_USER_ID = "extra_target_user_id";
    private static final String EXTRA_REFERENCE_ID = "extra_reference_id";
    private static final String EXTRA_FROM = "extra_from";

    /**
     * Public keys of the result Intent built in onOptionsItemSelected, so a caller that used the
     * requestCode start method can read them in onActivityResult.
     */
    public static final String EXTRA_VIDEO_ID = "extra_video_id";
    public static final String EXTRA_VIDEO_COVER = "extra_video_cover";
    public static final String EXTRA_VIDEO_DESC = "extra_video_desc";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private SectionsPagerAdapter mAdapter;
    private String[] mTitle;
    private String mFrom;
    private String mType;
    private String mReferenceId;
    private String mTargetUserId;
    /**
     * Null until setmVideoId is called; while it is empty, the finish item closes without setting
     * a result.
     */
    private String mVideoId;
    private String mVideoCover;
    private String mVideoDesc;
    /**
     * Set from outside through setmPosition and setmType, and read only by changeFramentAdapter.
     */
    private int mPosition;
    /**
     * Set in both getItem and instantiateItem so changeFramentAdapter always reaches the fragment
     * that is actually shown.
     */
    private VideoListFragment mFragmentOne;
    private VideoListFragment mFragmentTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.videos));
        setSupportActionBar(mToolbar);

        mFrom = getIntent().getStringExtra(EXTRA_FROM);
        mReferenceId = getIntent().getStringExtra(EXTRA_REFERENCE_ID);
        mTargetUserId = getIntent().getStringExtra(EXTRA_TARGET_USER_ID);

        // Its length of two drives getCount, the page titles and the offscreen limit, so adding a
        // title also needs a matching branch in getItem.
        mTitle = new String[]{getString(R.string.latest), getString(R.string.liked)};
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(this);
        // A limit equal to the page count keeps every page alive once it is created, so both
        // fragment fields keep pointing at live fragments while the user switches tabs.
        mViewpager.setOffscreenPageLimit(mTitle.length);
        mViewpager.setCurrentItem(0);

        // Called after setAdapter because the tabs take their count and titles from the pager's
        // adapter.
        mTabs.setupWithViewPager(mViewpager);
    }

    class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 gets the created list; every other position, here just 1, gets the
            // liked list.
            if (position == 0) {
                mFragmentOne = VideoListFragment.newInstance("video_list_creat", mReferenceId, mTargetUserId, mFrom);
                return mFragmentOne;
            } else {
                mFragmentTwo = VideoListFragment.newInstance("video_list_like", mReferenceId, mTargetUserId, mFrom);
                return mFragmentTwo;
            }
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments bypass getItem, so the fields are refreshed here as well.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                mFragmentOne = (VideoListFragment) fragment;
            } else {
                mFragmentTwo = (VideoListFragment) fragment;
            }
            return fragment;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        if (null != menu) {
            menu.findItem(R.id.action_filter).setTitle(getString(R.string.finish));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // With a stored video id, the id, cover and description go back with RESULT_OK. Otherwise
        // the activity just closes and the caller sees the default canceled result.
        if (id == R.id.action_filter) {
            if (!TextUtils.isEmpty(mVideoId)) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_VIDEO_ID, mVideoId);
                intent.putExtra(EXTRA_VIDEO_COVER, mVideoCover);
                intent.putExtra(EXTRA_VIDEO_DESC, mVideoDesc);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The page change callbacks are registered in onCreate but do nothing.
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

    public void setmVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public void setmVideoCover(String mVideoCover) {
        this.mVideoCover = mVideoCover;
    }

    public void setmVideoDesc(String mVideoDesc) {
        this.mVideoDesc = mVideoDesc;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    /**
     * Calls changeAdapter(mPosition) on the fragment whose type string equals mType. For any other
     * mType, including null, nothing happens, so setmType and setmPosition must be called first.
     */
    public void changeFramentAdapter() {
        if (TextUtils.equals("video_list_creat", mType)) {
            mFragmentOne.changeAdapter(mPosition);
        } else if (TextUtils.equals("video_list_like", mType)) {
            mFragmentTwo.changeAdapter(mPosition);
        }
    }

    /**
     * Uses startActivity, so no result reaches the caller even when a video is chosen.
     */
    public static void startVideoListActivity(Context ctx, String reference, String targetUserId, String from) {
        Intent i = new Intent(ctx, VideoListActivity.class);
        i.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        i.putExtra(EXTRA_REFERENCE_ID, reference);
        i.putExtra(EXTRA_FROM, from);
        ctx.startActivity(i);
    }

    /**
     * This variant delivers the chosen video through onActivityResult under the given requestCode.
     */
    public static void startVideoListActivity(Activity ctx, String reference, String targetUserId, String from, int requestCode) {
        Intent i = new Intent(ctx, VideoListActivity.class);
        i.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        i.putExtra(EXTRA_REFERENCE_ID, reference);
        i.putExtra(EXTRA_FROM, from);
        ctx.startActivityForResult(i, requestCode);
    }
}
