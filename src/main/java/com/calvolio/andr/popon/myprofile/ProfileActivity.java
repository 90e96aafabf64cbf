/*
 * Shows the signed-in user's own profile: a collapsing header with avatar, blurred avatar
 * backdrop, name, level badge, identity icons and follow counts, above a two-page pager switched
 * by two tab labels. onCreate binds the views, takes the login user id, registers on the Otto bus,
 * and sets up the toolbar, pager and app-bar listener. Profile data reaches the header later
 * through bus events, which call the showUI overloads. The tabs and the pager are kept in step
 * both ways: a tab click sets the pager item, and onPageSelected restyles the tabs. mTargetUserId
 * is shared by the collapsed toolbar title and the fragments the adapter creates.
 */
package com.calvolio.andr.popon.myprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFragmentData;
import com.calvolio.andr.external.otto.eventbusdata.UpdateUserInfoData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.friendother.FriendOtherFragment;
import com.calvolio.andr.popon.friendprofile.userinfo.FriendInfoFragment;
import com.calvolio.andr.popon.profileedit.ProfileEditActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.GaussionBlurUtils;
import com.calvolio.andr.utils.PreferenceUtils;

/**
 * Implements the page-change listener so that any page change, including one made through
 * setCurrentItem, restyles the two tab labels and underlines.
 */
public class ProfileActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = ProfileActivity.class.getSimpleName();

    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.img_avatar_bg)
    ImageView mImgAvatarBg;
    @BindView(R.id.img_ranking)
    ImageView mImgRanking;
    @BindView(R.id.tv_followers)
    TextView mTvFollowers;
    @BindView(R.id.tv_following)
    TextView mTvFollowing;
    @BindView(R.id.tv_growup)
    TextView mTvGrowup;
    @BindView(R.id.img_growup)
    ImageView mImgGrowup;
    @BindView(R.id.rela_growup)
    RelativeLayout mRelaGrowup;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.tv_video_tips)
    TextView mTvVideoTips;
    @BindView(R.id.v_video_tips)
    View mVVideoTips;
    @BindView(R.id.tv_info_tips)
    TextView mTvInfoTips;
    @BindView(R.id.v_info_tips)
    View mVInfoTips;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_chatpal_identity)
    ImageView mImgChatpalIdentity;
    @BindView(R.id.img_tutor_identity)
    ImageView mImgTutorIdentity;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_navbar_right)
    ImageView mImgNavbarRight;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    /**
     * Created once in initView and never replaced.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Starts as the login user id and is overwritten with info.id whenever showUI runs. The
     * adapter reads it when it creates fragments, and the collapsed toolbar title reads it on each
     * state change.
     */
    private String mTargetUserId;
    /**
     * Set only from FriendFragmentData events of the "me" type; the UpdateUserInfoData path does
     * not touch it.
     */
    private UserSummaryInfoResponse.UserSummaryInfo mTargetUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_my_profile, false);
        ButterKnife.bind(this);

        // This must be set before initView, because the pager there may create fragments right
        // away with this id.
        mTargetUserId = WDApp.getInstance().getLoginUserId2();

        // Registered before any view setup so no profile event is missed; onDestroy unregisters,
        // keeping the pair balanced.
        OttoBus.getInstance().register(this);

        // 初始化
        initView();
        initAppBarLayout();

        // 查询数据
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Drops events that arrive while the activity is finishing. Of the FriendFragmentData events,
     * only those whose type equals "otto_type_friend_basic_info_me" are used; all others are
     * ignored.
     */
    @Subscribe
    public void setFriendFragmentData(FriendFragmentData otto) {
        if (isFinishingActivity()) {
            return;
        }

        if (otto != null && TextUtils.equals("otto_type_friend_basic_info_me",
                otto.getmType())) {
            mTargetUserInfo = otto.getTargetUserInfo();
            showUI();
        }
    }

    /**
     * Ignores the event's contents except its null check and refills the header from the user info
     * the app object holds.
     */
    @Subscribe
    public void setUpdateUserInfoData(UpdateUserInfoData otto) {
        if (isFinishingActivity()) {
            return;
        }

        if (otto != null) {
            showUI(WDApp.getInstance().getUserInfo2());
        }
    }

    /**
     * One handler for six views. The edit, following and followers cases open a screen only when
     * isNotFastDoubleClick allows it, so rapid taps do not stack duplicate activities.
     */
    @OnClick({R.id.img_navbar_right, R.id.rela_video_tips, R.id.rela_info_tips, R.id
            .tv_followers, R.id.tv_following, R.id.img_ranking})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_navbar_right:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(this, ProfileEditActivity.class));
                }
                break;
            case R.id.tv_following:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // This call differs from the followers entry below only in its boolean
                    // argument.
                    FollowActivity.startFollowActivity(this, false);
                }
                break;
            case R.id.tv_followers:
                if (CommonUtil.isNotFastDoubleClick()) {
                    FollowActivity.startFollowActivity(this, true);
                }
                break;
            case R.id.rela_video_tips:
                // The active tab's underline is visible, so isShown is false only for the inactive
                // tab, and tapping the tab already selected does nothing. setCurrentItem then
                // fires onPageSelected, which applies the same styling again.
                if (!mVVideoTips.isShown()) {
                    updateTabTV(mTvInfoTips, mTvVideoTips);
                    updateTabView(mVInfoTips, mVVideoTips);
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.rela_info_tips:
                if (!mVInfoTips.isShown()) {
                    updateTabTV(mTvVideoTips, mTvInfoTips);
                    updateTabView(mVVideoTips, mVInfoTips);
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.img_ranking:
                CommonUtil.isNotFastDoubleClick();
                break;
        }
    }


    private void initView() {
        // 修改标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the toolbar gets a top margin equal to the status bar height,
            // which moves it below the status bar area.
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            lp.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(lp);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        // Both titles start empty; only the collapsed state of the app-bar listener fills the
        // toolbar title.
        mToolbarLayout.setTitle("");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mImgNavbarRight.setImageResource(R.drawable.me_edit_info);
        mImgNavbarRight.setVisibility(View.VISIBLE);

        // Shows "0" placeholders until statistics arrive in showUI.
        mTvFollowing.setText(getString(R.string.profile_follow, "0"));
        mTvFollowers.setText(getString(R.string.profile_followers, "0"));

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // The limit equals PAGE_COUNT, so both fragments stay attached and switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(ViewPagerAdapter.PAGE_COUNT);
        mViewPager.addOnPageChangeListener(this);

        showNewerGuide();
    }

    private void initAppBarLayout() {
        // Collapsed is the only state that shows the white back icon and a title formatted with
        // mTargetUserId. Expanded and any other state share the alpha icon and an empty title.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                mToolbarLayout.setTitle("");
                mToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(ProfileActivity
                        .this, R.color.white));
                if (state == State.EXPANDED) {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_white);
                    mToolbar.setTitle(getString(R.string.profile_identify, mTargetUserId));
                } else {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                }

            }
        });
    }

    private void loadData() {
    }

    /**
     * Hides the first view and shows the second. Callers pass the underline of the tab being left
     * first. INVISIBLE keeps the hidden underline's space, so the tab row does not shift.
     */
    private void updateTabView(View selectedView, View unselectedView) {
        selectedView.setVisibility(View.INVISIBLE);
        unselectedView.setVisibility(View.VISIBLE);
    }

    /**
     * The first label gets clr_999999 and the second gets clr_09c0ce. Callers pass the tab being
     * left first, matching updateTabView.
     */
    private void updateTabTV(TextView selectedTV, TextView unselectedTV) {
        selectedTV.setTextColor(ContextCompat.getColor(this, R.color.clr_999999));
        unselectedTV.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
    }

    /**
     * Filling data
     */
    private void showUI() {
        // Fills the header only when the event payload includes a user with a non-empty id;
        // otherwise the current display stays as it is.
        if (mTargetUserInfo != null && mTargetUserInfo.userVTO != null && !TextUtils.isEmpty
                (mTargetUserInfo.userVTO.id)) {
            UserBasicInfoResponse.UserBasicInfo info = mTargetUserInfo.userVTO;
            // Filling data
            mTargetUserId = info.id;
            showUI(info);

        }
    }

    /**
     * A null info leaves every view untouched. Otherwise it fills the header field by field.
     */
    private void showUI(UserBasicInfoResponse.UserBasicInfo info) {
        if (info != null) {
            mTargetUserId = info.id;
            // avatar icon
            CommonUtil.getUPic(this, info.avatar, mImgAvatar);
            Glide.with(this).load(info.avatar).asBitmap().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                        glideAnimation) {
                    Bitmap blurred = GaussionBlurUtils.doBlur(ProfileActivity.this, resource, 8.0f);
                    if (blurred != null) {
                        mImgAvatarBg.setImageBitmap(blurred);
                    }
                }
            });
            mTvName.setText(info.name);

            mImgSex.setVisibility(View.VISIBLE);
            // Compares the sex id with "Female" ignoring case, so "female" also shows the female
            // icon. A null sex or any other id shows the male icon.
            if (info.sex != null && "Female".equalsIgnoreCase(info.sex.id)) {
                mImgSex.setImageResource(R.drawable.friend_female);
            } else {
                mImgSex.setImageResource(R.drawable.friend_male);
            }
            //用户等级
            if (info.userLevelDetail != null) {
                // The badge icon loads over a transparent placeholder, and the badge background is
                // built from the level's background and border colours with a corner value of 9f.
                // The text colour changes only when fontColor is non-empty; otherwise it keeps its
                // previous colour.
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager
                        .getDefaultOptions(mImgGrowup, info.userLevelDetail.icon_s, R.drawable
                                .empty_transparent));
                mTvGrowup.setBackground(CommonUtil.getShapeBackgroud(info.userLevelDetail.bgColor,
                        info.userLevelDetail.borderColor, 9f));
                mTvGrowup.setText(info.userLevelDetail.levelStr);
                if (!TextUtils.isEmpty(info.userLevelDetail.fontColor)) {
                    mTvGrowup.setTextColor(Color.parseColor(info.userLevelDetail.fontColor));
                }
                mRelaGrowup.setVisibility(View.VISIBLE);
            } else {
                mRelaGrowup.setVisibility(View.GONE);
            }

            // The ranking icon is hidden when the user is neither a chat pal nor a tutor.
            if (!info.getIsChatPal() && !info.getIsTutor()) {
                mImgRanking.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(info.signature)) {
                mTvIntroduce.setVisibility(View.VISIBLE);
                mTvIntroduce.setText(info.signature);
            } else {
                mTvIntroduce.setVisibility(View.GONE);
            }

            if (info.getIsChatPal()) {
                mImgChatpalIdentity.setVisibility(View.VISIBLE);
            } else {
                mImgChatpalIdentity.setVisibility(View.GONE);
            }

            if (info.getIsTutor()) {
                mImgTutorIdentity.setVisibility(View.VISIBLE);
            } else {
                mImgTutorIdentity.setVisibility(View.GONE);
            }

            // This later check decides the final state. An empty signature ends INVISIBLE, keeping
            // its layout space, because it overrides the GONE set above.
            if (!TextUtils.isEmpty(info.signature)) {
                mTvIntroduce.setVisibility(View.VISIBLE);
                mTvIntroduce.setText(info.signature);
            } else {
                mTvIntroduce.setVisibility(View.INVISIBLE);
            }


            // Without statistics, the counts keep their previous text, which is the "0"
            // placeholders on the first fill.
            if (info.statistics != null) {
                UserBasicInfoResponse.Statistics statistics = info.statistics;
                mTvFollowing.setText(getString(R.string.profile_follow, String
                        .valueOf(statistics.followingCount)));
                mTvFollowers.setText(getString(R.string.profile_followers, String
                        .valueOf(statistics.followerCount)));
            }

            // flag reads the app's stored user info, not the info argument. It is false only when
            // services has at least one entry and selfIntroduction is empty, and only then does
            // the red edit icon show. For example, two services with an empty introduction give
            // the red icon.
            boolean flag = WDApp.getInstance().getUserInfo2().services == null || WDApp
                    .getInstance().getUserInfo2().services.size() <= 0 || !TextUtils.isEmpty
                    (WDApp.getInstance().getUserInfo2().selfIntroduction);
            if (!flag) {
                mImgNavbarRight.setImageResource(R.drawable.me_edit_info_red);
            } else {
                mImgNavbarRight.setImageResource(R.drawable.me_edit_info);
            }

        }
    }

    /**
     * The preference defaults to true, so the guide is attempted on first run only.
     */
    private void showNewerGuide() {
        Boolean isFirstGuide = PreferenceUtils.getPrefBoolean(this,
                "guide_view_my_profile_edit", true);

        if (!isFirstGuide) {
            return;
        }

        // The flag is cleared before the stub is looked up, so even if the stub is absent the
        // guide is never attempted again.
        PreferenceUtils.setPrefBoolean(this, "guide_view_my_profile_edit", false);

        ViewStub stub = (ViewStub) findViewById(R.id.v_stub_prof_newer);

        if (stub != null) {
            final View inflatedView = stub.inflate();

            // Looked up only after inflate, once the guide layout is in the hierarchy. The cast
            // requires its parent to be a FrameLayout.
            RelativeLayout rl_profile_newer = (RelativeLayout) findViewById(R.id
                    .rl_profile_newer);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_profile_newer
                    .getLayoutParams();
            // Offsets the guide content by the status bar height, matching the toolbar margin set
            // in initView.
            params.topMargin = getStatusBarHeight();

            rl_profile_newer.setLayoutParams(params);

            // A tap anywhere on the overlay removes it from its parent. If it has no ViewGroup
            // parent, it is hidden instead.
            inflatedView.setOnClickListener(v -> {
                ViewParent viewParent = inflatedView.getParent();

                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(inflatedView);
                } else {
                    inflatedView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights the video tab; any other position highlights the info tab.
        if (position == 0) {
            updateTabTV(mTvInfoTips, mTvVideoTips);
            updateTabView(mVInfoTips, mVVideoTips);
        } else {
            updateTabTV(mTvVideoTips, mTvInfoTips);
            updateTabView(mVVideoTips, mVInfoTips);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates and calls getItem only for positions not
     * yet in the fragment manager. Each fragment therefore receives the mTargetUserId current when
     * it was first created.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        final static int PAGE_COUNT = 2;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives FriendOtherFragment and every other position gives
            // FriendInfoFragment. Both get "user_info_me" and the current id.
            if (position == 0) {
                return FriendOtherFragment.newInstance("user_info_me",
                        mTargetUserId);
            } else {
                return FriendInfoFragment.newInstance("user_info_me",
                        mTargetUserId);
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }


    /**
     * Passes no extras, since the activity takes the login user id itself in onCreate.
     */
    public static void startProfileActivity(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }
}
