/*
 * Hosts the home screen's tab pager and its bottom bar. initView gives the pager a MainAdapter
 * built around one EarthFragment, keeps every page alive, disables swiping and selects the Earth
 * tab. selectTab is the one place that records mCurrentTab, moves the pager and restyles the five
 * bottom items. A MainFragPresenter created in onCreate runs the one-time startup requests in
 * lazyLoad, plus the plan check and the video checks. It reports back through the
 * MainFragContract.View callbacks, which show toasts, badges, the Me tip or dialogs, while
 * onResume recomputes the Earth dot and the messages badge from per-user preference keys.
 */
package com.calvolio.andr.popon.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.TaskPrizeToReceiveResponse;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.main.MainAdapter;
import com.calvolio.andr.popon.mainearth.EarthFragment;
import com.calvolio.andr.popon.maintribe.MainTribeFragment;
import com.calvolio.andr.popon.mainvideo.MainVideoActivity;
import com.calvolio.andr.popon.video.record.RecordStartActivity;
import com.calvolio.andr.popon.video.search.Search2Activity;
import com.calvolio.andr.utils.PreferenceUtils;

/**
 * The home screen's only page: the five tabs (0 Earth, 1 Practice, 2 Messages, 3 Tribe, 4 Me) in a
 * non-swipeable pager, the bottom bar with its red dots, and the video toolbar.
 */
public class MainFragment extends BaseLazyFragment implements MainFragContract.View, ViewPager.OnPageChangeListener {
    private static final String ARG_TYPE = "arg_type";

    /**
     * Tab numbers equal pager positions, so onPageSelected passes a pager position straight to
     * selectTab.
     */
    public static final int TAB_EARTH = 0;
    public static final int TAB_PRACTICE = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_TRIBE = 3;
    public static final int TAB_ME = 4;

    NoScrollViewPager mViewPager;
    ImageView mImgButtom1;
    TextView mTvButtom1;
    ImageView mImgButtom1Red;
    ImageView mImgButtom2;
    TextView mTvButtom2;
    ImageView mImgButtom2Red;
    ImageView mImgButtom3;
    TextView mTvButtom3;
    TextView mTvButtom3Red;
    ImageView mImgButtom4;
    TextView mTvButtom4;
    TextView mTvButtom4Red;
    ImageView mImgButtom5;
    TextView mTvButtom5;
    TextView mTvButtom5Red;
    LinearLayout mLayoutFunction;
    View mVButtomLine;
    View mVButtomLineVideo;
    TextView mTvRecommend;
    TextView mTvFollowing;
    TextView mTvFollowingRed;
    RelativeLayout mToolbarMainVideo;
    RelativeLayout mRelaMeTips;
    TextView mTvMeTips;

    private Unbinder mUnbinder;
    private MainFragContract.Presenter mPresenter;
    private MainAdapter mAdapter;
    private EarthFragment mEarthFragment;
    private CustomDialogFrg mApplyDialog;
    /**
     * The last tab given to selectTab. onPageSelected compares against it to avoid reselecting,
     * and the prize tip is not shown while it is TAB_ME.
     */
    private int mCurrentTab = TAB_EARTH;

    public static MainFragment newInstance(String type) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here rather than received, and setPresenter ignores its argument.
        mPresenter = new MainFragPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Set before lazyLoad below so that its readiness guard can pass.
        mIsprepared = true;
        initView();
        // The pager makes this page visible before its view exists.
        lazyLoad();
        return view;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // The tribe tab switches to the messages tab through its host.
        if (childFragment instanceof MainTribeFragment) {
            ((MainTribeFragment) childFragment).setmFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null pager means there are no bound views, so the badge updates below are skipped.
        if (mViewPager == null) {
            return;
        }
        // Either of two per-user flags, keyed by the login user id plus a suffix, lights the Earth
        // dot; both default to false.
        setEarthRed(PreferenceUtils.getPrefBoolean(getContext(), WDApp.getInstance().getLoginUserId2() + "service_new_msg", false)
                || PreferenceUtils.getPrefBoolean(getContext(), WDApp.getInstance().getLoginUserId2() + "service_new_msg_p2p", false));
        getMsgRed(getContext());
        // A finished chat-pal service asks once whether the study plan is set up or finished.
        if (AppConfigsInfo.getInstance().isCheckPlanOrTrain()) {
            // The flag is cleared before the request, so each raised flag is checked once even if
            // the request fails.
            AppConfigsInfo.getInstance().setCheckPlanOrTrain(false);
            mPresenter.postCheckPlanOrTrain();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page listener is removed before unbinding, while the pager reference is still set.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs at most once, and only when the view exists and the page is visible; mHasLoadedOnce
        // is set before the requests so that a second call does not repeat them.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        mPresenter.getMyBasicInfo(true);
        mPresenter.postTaskPrizeToReceive();
        mPresenter.checkFrdVideo();
    }

    private void initView() {
        // The same EarthFragment instance goes into the adapter and is kept for getEarthFragment.
        mEarthFragment = EarthFragment.newInstance("");
        mAdapter = new MainAdapter(getChildFragmentManager(), mEarthFragment);
        mViewPager.setAdapter(mAdapter);
        // Every tab stays alive, so switching never rebuilds one.
        mViewPager.setOffscreenPageLimit(MainAdapter.PAGE_COUNT);
        // With swiping off, the page changes only through selectTab.
        mViewPager.setNoScroll(true);
        mViewPager.addOnPageChangeListener(this);
        // The video toolbar, its bottom line and the Me tip all start hidden.
        mToolbarMainVideo.setVisibility(View.GONE);
        mVButtomLineVideo.setVisibility(View.GONE);
        mRelaMeTips.setVisibility(View.GONE);
        // Styles the bottom bar for Earth; the new adapter already sits at position 0, so the
        // pager is not moved.
        selectTab(TAB_EARTH);
    }

    /**
     * Called through the binding for the bottom items and the video toolbar.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_buttom_1:
                selectTab(TAB_EARTH);
                break;
            case R.id.rela_buttom_2:
                selectTab(TAB_PRACTICE);
                break;
            case R.id.rela_buttom_3:
                selectTab(TAB_MESSAGE);
                break;
            case R.id.rela_buttom_4:
                selectTab(TAB_TRIBE);
                break;
            case R.id.rela_buttom_5:
                // Along with initView, this is the only place in this class that hides the Me tip.
                mRelaMeTips.setVisibility(View.GONE);
                selectTab(TAB_ME);
                break;
            case R.id.tv_recommend:
                MainVideoActivity.startMainVideoActivity(getActivity());
                break;
            case R.id.tv_following:
                // Following also clears its dot, which checkFrdVideoSuccess sets; both buttons
                // open the same video screen.
                mTvFollowingRed.setVisibility(View.GONE);
                MainVideoActivity.startMainVideoActivity(getActivity());
                break;
            case R.id.img_nav_camera:
                // Only "1" in the cached user info opens recording directly; else the server is asked.
                if (TextUtils.equals("1", WDApp.getInstance().getUserInfo2().videoOn)) {
                    RecordStartActivity.start(getActivity());
                } else {
                    // The answer arrives in postVideoApplicationCheckSuccess or
                    // postVideoApplicationCheckFailure.
                    mPresenter.postVideoApplicationCheck();
                }
                break;
            case R.id.img_nav_search:
                Search2Activity.startSearch2Activity(getActivity());
                break;
            default:
                break;
        }
    }

    private void selectTab(int tab) {
        // mCurrentTab is set before the pager moves, so the onPageSelected that the move triggers
        // sees the same tab and does not call back in.
        mCurrentTab = tab;
        if (mViewPager.getCurrentItem() != tab) {
            // false switches the page without the scroll animation.
            mViewPager.setCurrentItem(tab, false);
        }
        changeButtom(mImgButtom1, mTvButtom1, tab == TAB_EARTH);
        changeButtom(mImgButtom2, mTvButtom2, tab == TAB_PRACTICE);
        changeButtom(mImgButtom3, mTvButtom3, tab == TAB_MESSAGE);
        changeButtom(mImgButtom4, mTvButtom4, tab == TAB_TRIBE);
        changeButtom(mImgButtom5, mTvButtom5, tab == TAB_ME);
        // Visiting Practice clears its dot, which postCheckPlanOrTrainSuccess sets.
        if (tab == TAB_PRACTICE) {
            setPracticeRed(false);
        }
    }

    private void changeButtom(ImageView img, TextView tv, boolean selected) {
        img.setSelected(selected);
        tv.setSelected(selected);
        tv.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.clr_09c0ce : R.color.clr_959faf));
    }

    /**
     * This and the next two switchers are for other screens; each does nothing before the pager
     * exists.
     */
    public void selectEarth() {
        if (mViewPager != null) {
            selectTab(TAB_EARTH);
        }
    }

    public void selectPractice() {
        if (mViewPager != null) {
            selectTab(TAB_PRACTICE);
        }
    }

    public void selectMsgMsg() {
        if (mViewPager != null) {
            selectTab(TAB_MESSAGE);
        }
    }

    /**
     * visible is a View visibility: MainActivity hides the bar (INVISIBLE) while its filter result
     * bar shows and brings it back (VISIBLE).
     */
    public void setButtomUI(int visible) {
        // Skipped when the views are not bound; the line above the bar follows the bar's
        // visibility.
        if (mLayoutFunction != null) {
            mLayoutFunction.setVisibility(visible);
            mVButtomLine.setVisibility(visible);
        }
    }

    public void setEarthRed(boolean show) {
        // Does nothing without a bound view; a hidden dot is GONE, not INVISIBLE.
        if (mImgButtom1Red != null) {
            mImgButtom1Red.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setPracticeRed(boolean show) {
        if (mImgButtom2Red != null) {
            mImgButtom2Red.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Counts the messages tab badge from the stored counters of the login user: system and tribe
     * notices pushed, plus one each for unread likes and comments.
     */
    public void getMsgRed(Context context) {
        if (mTvButtom3Red == null || context == null) {
            return;
        }
        String userId = WDApp.getInstance().getLoginUserId2();
        // Two counters keyed by the user id; a missing key counts as 0.
        int count = PreferenceUtils.getPrefInt(context, userId + "jpush_new_msg_other", 0)
                + PreferenceUtils.getPrefInt(context, userId + "jpush_new_msg_tribe", 0);
        // Each flag adds one only when it is exactly "1"; any other or missing value adds nothing.
        if ("1".equals(PreferenceUtils.getPrefString(context, userId + "service_like_msg", ""))) {
            count++;
        }
        if ("1".equals(PreferenceUtils.getPrefString(context, userId + "service_comment_msg", ""))) {
            count++;
        }
        // For example, 120 system and 3 tribe notices plus an unread like give 124, which is shown
        // as 99; a total of 0 blanks and hides the badge.
        if (count > 0) {
            mTvButtom3Red.setVisibility(View.VISIBLE);
            mTvButtom3Red.setText(String.valueOf(count > 99 ? 99 : count));
        } else {
            mTvButtom3Red.setText("");
            mTvButtom3Red.setVisibility(View.GONE);
        }
    }

    public Fragment getmCurrentFragment() {
        // Null until initView has made the adapter; after that, whatever fragment the adapter
        // reports as current.
        return mAdapter != null ? mAdapter.getCurrentFragment() : null;
    }

    public EarthFragment getEarthFragment() {
        return mEarthFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes not made through selectTab still restyle the bar, while those made by it
        // match mCurrentTab and stop here.
        if (position != mCurrentTab) {
            selectTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Left empty because the presenter is created in onCreate.
     */
    @Override
    public void setPresenter(MainFragContract.Presenter presenter) {

    }

    @Override
    public void networkError() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * Behaves exactly like networkError.
     */
    @Override
    public void networkError2() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void postTaskPrizeToReceiveSuccess(TaskPrizeToReceiveResponse.TaskPrizeToReceiveInfo result) {
        // A prize waiting shows the tip over the Me tab until the tab is opened.
        if (checkActivityAttached() && result != null && mCurrentTab != TAB_ME) {
            mRelaMeTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postTaskPrizeToReceiveFailure() {

    }

    @Override
    public void postVideoApplicationCheckSuccess(VideoApplicationCheckResponse.VideoApplicationCheck result) {
        // Answers that arrive after detaching, and null answers, are ignored.
        if (!checkActivityAttached() || result == null) {
            return;
        }
        // videoOn or auditStatus equal to "1" opens recording, and auditStatus "0" shows the
        // examine toast. Any other combination, such as videoOn "0" with auditStatus "2", offers
        // the apply dialog.
        if (TextUtils.equals("1", result.videoOn) || TextUtils.equals("1", result.auditStatus)) {
            RecordStartActivity.start(getActivity());
        } else if (TextUtils.equals("0", result.auditStatus)) {
            showToastByStr(getString(R.string.api_check_examine));
        } else {
            showApplyDialog();
        }
    }

    @Override
    public void postVideoApplicationCheckFailure(int code, String msg) {
        if (checkActivityAttached()) {
            // Shows the server's message when one is given, otherwise the generic request-failure
            // text.
            showToastByStr(!TextUtils.isEmpty(msg) ? msg : getString(R.string.request_fail));
        }
    }

    @Override
    public void postVideoApplicationAddSuccess() {
        if (checkActivityAttached()) {
            // A sent application shows the same toast as auditStatus "0".
            showToastByStr(getString(R.string.api_check_examine));
        }
    }

    @Override
    public void postVideoApplicationAddFailure(int code, String msg) {
        if (checkActivityAttached()) {
            showToastByStr(!TextUtils.isEmpty(msg) ? msg : getString(R.string.request_fail));
        }
    }

    private void showApplyDialog() {
        // Kept in a field so its own buttons can dismiss it. Touches outside and Back do not close
        // it, leaving the two buttons as the only way out.
        mApplyDialog = new CustomDialogFrg.Builder(getContext())
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_content, getString(R.string.api_check_qualifications))
                .setVisibility(R.id.tv_title, View.GONE)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.subscribe_info)
                .addViewOnclick(R.id.tv_cancel, v -> mApplyDialog.dismissAllowingStateLoss())
                .addViewOnclick(R.id.tv_confirm, v -> {
                    // Dismissed first, then the application is sent; the result comes back through
                    // postVideoApplicationAddSuccess or postVideoApplicationAddFailure.
                    mApplyDialog.dismissAllowingStateLoss();
                    mPresenter.postVideoApplicationAdd();
                })
                .build();
        mApplyDialog.show(getChildFragmentManager());
    }

    /**
     * "0": no study plan set up yet, "1": today's plan unfinished; anything else asks nothing.
     */
    @Override
    public void postCheckPlanOrTrainSuccess(String result) {
        if (!checkActivityAttached()) {
            return;
        }
        int content;
        if ("0".equals(result)) {
            content = R.string.dialog_setup;
        } else if ("1".equals(result)) {
            content = R.string.dialog_uncompleted;
        } else {
            return;
        }
        // Only the two known results reach this point. Accepting switches to Practice, which also
        // clears the dot, while rejecting leaves the dot lit.
        setPracticeRed(true);
        new CommonYesNoDialog.Builder()
                .setmIsShowImg(true)
                .setmIsShowTitle(false)
                .setAvatar(R.drawable.dialog_guide_practice)
                .setContent(content)
                .setmIsShowCancel(true)
                .setCancel(R.string.reject)
                .setConfirm(R.string.accept)
                .setListener(new CommonYesNoDialog.OnClickListener() {
                    @Override
                    public void setOnCancelClickListener() {
                    }

                    @Override
                    public void setOnConfirmClickListener() {
                        selectPractice();
                    }
                })
                .build()
                .show(getChildFragmentManager(), "CommonYesNoFragment");
    }

    @Override
    public void checkFrdVideoSuccess(int result) {
        // Any positive result lights the Following dot; zero, a negative number or a failure
        // leaves it unchanged.
        if (checkActivityAttached() && result > 0) {
            mTvFollowingRed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkFrdVideoFailure() {

    }
}
