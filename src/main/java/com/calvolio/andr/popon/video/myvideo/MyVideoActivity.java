/*
 * Shows a target user's videos in two swipeable tabs, "latest" and "liked", both built for the
 * user id passed in the launching intent. onCreate inflates the layout, binds the views and reads
 * the id, then gives the pager an adapter whose fragments read that id, so the id must be set
 * before the adapter is attached. Selecting a page reports a tracking event through setSensorData,
 * which builds an AspectJ join point from a static part made when the class loads and hands it to
 * AspectUtils.
 */
package com.calvolio.andr.popon.video.myvideo;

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

import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.video.music.MusicVideoFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyVideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Tab titles in pager order; the length sets the page count and the offscreen limit.
     */
    private String[] mTitle;
    private SectionsPagerAdapter mAdapter;

    public static final String EXTRA_TARGET_USER_ID = "extra_target_user_id";
    private String mTargetUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_my_video);
        ButterKnife.bind(this);

        // Null if the intent lacks the extra; the value goes to both fragments as is.
        mTargetUserId = getIntent().getStringExtra(EXTRA_TARGET_USER_ID);

        mToolbar.setTitle(getString(R.string.videos));
        setSupportActionBar(mToolbar);

        mTitle = new String[]{
                getString(R.string.latest),
                getString(R.string.liked)
        };

        // getCount reads mTitle as soon as the adapter is attached, so mTitle must already be
        // filled here.
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(this);
        // With two titles the limit is 2, so neither tab's fragment is torn down while swiping
        // between them.
        mViewpager.setOffscreenPageLimit(mTitle.length);
        mViewpager.setCurrentItem(0);
        // Tab labels come from getPageTitle, so the tabs follow mTitle's order.
        mTabs.setupWithViewPager(mViewpager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 is reported as the liked tab; with two pages that is only
        // position 1.
        if (position == 0) {
            setSensorData("FriendVideoList_Latest_Click");
        } else {
            setSensorData("FriendVideoList_Liked_Click");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * FragmentPagerAdapter calls getItem only when a position has no fragment yet, then reuses
     * that fragment.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // 动态获取对应回调的fragment
            if (position == 0) {
                // Position 0 pairs list type "video_list_creat" with the "latest" title; position
                // 1 pairs "video_list_like" with "liked".
                return MusicVideoFragment.newInstance("video_list_creat", "", mTargetUserId);
            } else {
                return MusicVideoFragment.newInstance("video_list_like", "", mTargetUserId);
            }
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No bounds check; the pager asks only for positions below getCount, which is
            // mTitle.length.
            return mTitle[position];
        }
    }

    /**
     * onCreate reads the id back under the same key.
     */
    public static void startMyVideoActivity(Context context, String targetUserId) {
        Intent intent = new Intent(context,
                MyVideoActivity.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        context.startActivity(intent);
    }

    /**
     * Shared by every setSensorData call and filled once by the static block below.
     */
    private static JoinPoint.StaticPart setSensorDataJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyVideoActivity.java", MyVideoActivity.class);
        // Describes setSensorData as taking one String named type and returning void, which is the
        // signature the aspect sees.
        setSensorDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.video.myvideo.MyVideoActivity",
                        "java.lang.String", "type", "", "void"), 122);
    }

    // The sensors aspect records the event carried by this join point
    private void setSensorData(String type) {
        try {
            // Each call builds a fresh join point carrying this activity and the event name.
            JoinPoint joinPoint = Factory.makeJP(setSensorDataJoinPoint, this, this, type);
            AspectUtils.aspectOf().onMyVideoActivity(joinPoint);
        } catch (Throwable throwable) {
            // rethrow lets a checked throwable from the aspect pass through unwrapped, since this
            // method declares none.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown and no return
        // value is ever produced.
        throw (T) thrown;
    }
}
