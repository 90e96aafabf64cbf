/*
 * Hosts three video feeds (discover, recommended, following) in a pager under a custom toolbar
 * whose three tab labels mirror the selected page. Tab clicks and page changes both restyle the
 * tabs through changeTopButton and refresh mCurrentFragment from the adapter's primary item, which
 * getmCurrentFragment exposes. The camera button either opens recording directly or asks the
 * presenter to check the video application status. The presenter answers through the
 * MainVideoContract.View callbacks, and the answer may end in an apply dialog that posts an
 * application. A count from the presenter can show a red dot on the following tab until that tab
 * is selected.
 */
package com.calvolio.andr.popon.mainvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.mainvideo.discover.VideoDiscoverFragment;
import com.calvolio.andr.popon.mainvideo.follow.VideoFollowFragment;
import com.calvolio.andr.popon.video.record.RecordStartActivity;
import com.calvolio.andr.popon.video.search.Search2Activity;

public class MainVideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MainVideoContract.View {
    /**
     * Created in initView; its getCurrentFragment reports the page the pager last made primary.
     */
    private SectionsPagerAdapter mAdapter;

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_discover)
    TextView mTvDiscover;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.tv_following)
    TextView mTvFollowing;
    @BindView(R.id.tv_following_red)
    TextView mTvFollowingRed;
    @BindView(R.id.img_nav_close)
    ImageView mImgNavClose;
    @BindView(R.id.img_nav_camera)
    ImageView mImgNavCamera;
    @BindView(R.id.img_nav_search)
    ImageView mImgNavSearch;
    @BindView(R.id.toolbar_main_video)
    RelativeLayout mToolbarMainVideo;

    /**
     * The recommended page, created once and handed to the adapter, so it can also serve as the
     * first mCurrentFragment before the pager has chosen a primary item.
     */
    private VideoFragment mVideoFragment;
    /**
     * Tracks the fragment on screen; set to mVideoFragment in initView and refreshed from the
     * adapter after every tab click or page selection.
     */
    private BaseLazyFragment mCurrentFragment;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it; replaced each time
     * showApplyDialog runs.
     */
    private CustomDialogFrg mApplyDialog;
    public BaseLazyFragment getmCurrentFragment(){
        return mCurrentFragment;
    }
    private MainVideoContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and again when the window regains focus; on Lollipop and
        // later initView moves the toolbar down by the status bar height to go with it.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_video);
        // Must follow setContentView, since the binding looks every required view up in the window
        // and fails when one is missing.
        ButterKnife.bind(this);
        // Constructed with this activity for both arguments; setPresenter is left empty, so this
        // field is the reference the activity uses.
        mPresenter = new MainVideoPresenter(this, this);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the translucent status bar each time the window gets focus back.
        if (hasFocus) {
            setTranslucentStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(MainVideoContract.Presenter presenter) {

    }

    @OnClick({R.id.img_nav_close, R.id.tv_discover, R.id.tv_recommend, R.id.tv_following,
            R.id.img_nav_camera, R.id.img_nav_search})
    public void onViewClicked(View view) {
        // Each tab case acts only when its tab is not already selected, so tapping the current tab
        // again does nothing.
        switch (view.getId()) {
            case R.id.img_nav_close:
                finish();
                break;
            case R.id.tv_discover:
                if (!mTvDiscover.isSelected()) {
                    changeTopButton(mTvDiscover, mTvRecommend, mTvFollowing);
                    mToolbarMainVideo.setBackgroundResource(R.color.transparent);
                    // Passing false jumps without animation; the pager still fires onPageSelected
                    // for the new item, which repeats this styling and, for the following page,
                    // hides the red dot.
                    mViewPager.setCurrentItem(0, false);
                    mCurrentFragment = (BaseLazyFragment) mAdapter.getCurrentFragment();
                }
                break;
            case R.id.tv_recommend:
                if (!mTvRecommend.isSelected()) {
                    changeTopButton(mTvRecommend, mTvDiscover, mTvFollowing);
                    mToolbarMainVideo.setBackgroundResource(R.color.transparent);
                    mViewPager.setCurrentItem(1, false);
                    mCurrentFragment = (BaseLazyFragment) mAdapter.getCurrentFragment();
                }
                break;
            case R.id.tv_following:
                if (!mTvFollowing.isSelected()) {
                    changeTopButton(mTvFollowing, mTvRecommend, mTvDiscover);
                    // The following page uses the clr_09c0ce toolbar background while the other
                    // two pages keep it transparent.
                    mToolbarMainVideo.setBackgroundResource(R.color.clr_09c0ce);
                    mViewPager.setCurrentItem(2, false);
                    mCurrentFragment = (BaseLazyFragment) mAdapter.getCurrentFragment();
                }
                break;
            case R.id.img_nav_camera:
                // 发起拍摄的打点
                setSensorData("Video_Record_Start");
                // A videoOn of "1" in the stored user info skips the server check; any other
                // value, including null, sends the request, whose answer arrives in
                // postVideoApplicationCheckSuccess or postVideoApplicationCheckFailure.
                if (TextUtils.equals("1", WDApp.getInstance().getUserInfo2().videoOn)) {
                    RecordStartActivity.start(this);
                } else {
                    if (mPresenter != null) {
                        mPresenter.postVideoApplicationCheck();
                    }
                }
                break;
            case R.id.img_nav_search:
                Search2Activity.startSearch2Activity(this);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // On Lollipop and later the toolbar's top margin becomes the status bar height, so the bar
        // sits below the status bar instead of under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mToolbarMainVideo.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarMainVideo.setLayoutParams(layoutParams);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        mVideoFragment = VideoFragment.newInstance("");
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), mVideoFragment);
        mViewPager.setAdapter(mAdapter);
        // The pager opens on the recommended page, index 1; the page listener is added only
        // afterwards, so onPageSelected does not run for this and the changeTopButton call below
        // styles the tabs by hand.
        mViewPager.setCurrentItem(1);
        // With only three pages, a limit of 3 keeps every page alive once created, so switching
        // tabs does not destroy the discover or following fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(this);

        // The adapter has not reported a primary item yet, so the recommended fragment is assigned
        // directly.
        mCurrentFragment = mVideoFragment;

        changeTopButton(mTvRecommend, mTvDiscover, mTvFollowing);
    }

    /**
     * The first argument becomes selected, white and 18sp; the other two become unselected,
     * clr_80ffffff and 14sp, so argument order decides which tab is highlighted.
     */
    private void changeTopButton(TextView btnChoose, TextView btn1, TextView btn2) {
        btnChoose.setSelected(true);
        btnChoose.setTextColor(ContextCompat.getColor(this, R.color.white));
        btnChoose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        btn1.setSelected(false);
        btn1.setTextColor(ContextCompat.getColor(this, R.color.clr_80ffffff));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btn2.setSelected(false);
        btn2.setTextColor(ContextCompat.getColor(this, R.color.clr_80ffffff));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * Built each time a check result calls for it: cancel dismisses and calls setSensorData, while
     * confirm also asks the presenter to post the application, whose result arrives in
     * postVideoApplicationAddSuccess or postVideoApplicationAddFailure.
     */
    private void showApplyDialog() {
        mApplyDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_content, getString(R.string.api_check_qualifications))
                .setVisibility(R.id.tv_title, View.GONE)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.subscribe_info)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismissAllowingStateLoss lets the dismissal go through even after the
                        // activity state has been saved.
                        mApplyDialog.dismissAllowingStateLoss();
                        // 取消申请的打点
                        setSensorData("Video_Record_Start_Cancle");
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mApplyDialog.dismissAllowingStateLoss();
                        // 申请开通的打点
                        setSensorData("Video_Record_Start_Apply");
                        if (mPresenter != null) {
                            mPresenter.postVideoApplicationAdd();
                        }
                    }
                })
                .build();
        mApplyDialog.show(getSupportFragmentManager());
    }

    @Override
    public void networkError() {
        // Presenter callbacks can arrive after the activity starts finishing; this and the other
        // callbacks return early then, so no toast or dialog is shown.
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void networkError2() {

    }

    @Override
    public void postVideoApplicationCheckSuccess(VideoApplicationCheckResponse.VideoApplicationCheck body) {
        // A null body does nothing. Otherwise videoOn "1" opens recording; failing that,
        // auditStatus "1" also opens it, "0" shows the api_check_examine message, and any other
        // value, including null, opens the apply dialog. For example videoOn "0" with auditStatus
        // "2" leads to the dialog.
        if (isFinishingActivity()) {
            return;
        }
        if(body == null){
            return;
        }
        if (TextUtils.equals("1", body.videoOn)) {
            RecordStartActivity.start(this);
        } else {
            if (TextUtils.equals("1", body.auditStatus)) {
                RecordStartActivity.start(this);
            } else if (TextUtils.equals("0", body.auditStatus)) {
                showToastByStr(getString(R.string.api_check_examine));
            } else {
                showApplyDialog();
            }
        }
    }

    @Override
    public void postVideoApplicationCheckFailure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // Prefers the server's message and falls back to the request_fail string when it is null
        // or empty; the add failure callback below does the same.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void postVideoApplicationAddSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        // Shows the same api_check_examine message as an auditStatus of "0" from the check.
        showToastByStr(getString(R.string.api_check_examine));
    }

    @Override
    public void postVideoApplicationAddFailure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void checkFrdVideoSuccess(int count) {
        // The red dot appears only for a positive count while another tab is selected; this method
        // never hides it, onPageSelected does when the following page is selected.
        if (count > 0 && !mTvFollowing.isSelected()) {
            mTvFollowingRed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkFrdVideoFailure() {

    }

    /**
     * Serves three pages: 0 discover, 1 the shared recommended fragment, and any other position
     * following.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {
        private VideoFragment videoFragment;
        private Fragment currentFragment;
        public SectionsPagerAdapter(FragmentManager fm, VideoFragment videoFragment) {
            super(fm);
            this.videoFragment = videoFragment;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // attached yet, so pages 0 and 2 get a new instance then, while page 1 always returns
            // the activity's instance.
            if (position == 0) {
                return VideoDiscoverFragment.newInstance("");
            } else if (position == 1) {
                return videoFragment;
            } else {
                return VideoFollowFragment.newInstance("");
            }
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Stored before calling super so getCurrentFragment returns the page the pager has
            // just made primary; it stays null until the first such call.
            currentFragment =(Fragment)object;
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment()
        {
            return currentFragment;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors the tab click branches for swipes and programmatic changes; index 2 and beyond
        // style the following tab, use the clr_09c0ce background and hide the red dot.
        if (position == 0) {
            changeTopButton(mTvDiscover, mTvRecommend, mTvFollowing);
            mToolbarMainVideo.setBackgroundResource(R.color.transparent);
        } else if (position == 1) {
            changeTopButton(mTvRecommend, mTvDiscover, mTvFollowing);
            mToolbarMainVideo.setBackgroundResource(R.color.transparent);
        } else {
            changeTopButton(mTvFollowing, mTvRecommend, mTvDiscover);
            mToolbarMainVideo.setBackgroundResource(R.color.clr_09c0ce);
            mTvFollowingRed.setVisibility(View.GONE);
        }

        // The adapter's value is whatever its last setPrimaryItem call stored.
        mCurrentFragment = (BaseLazyFragment) mAdapter.getCurrentFragment();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static void startMainVideoActivity(Context context) {
        context.startActivity(new Intent(context, MainVideoActivity.class));
    }

    // Empty on purpose: the analytics aspect (AspectUtils.onMainVideo) hooks this method's execution.
    private void setSensorData(String type) {

    }
}
