/*
 * Shows one user's profile. The header holds the avatar, a blurred copy of it as the background,
 * online status, level, identity badges, signature and follow counts, and below it a two-page
 * pager. The bottom bar and the menu offer follow or unfollow, block or unblock, report, chat and
 * chat-pal requests. Profile data arrives through Otto bus events (FriendFragmentData) and fills
 * the header via showUI or setUserBaseInfo. Follow and block requests go through the presenter,
 * which answers through the FriendProfileContract.View callbacks, and follow changes are then
 * broadcast on the bus. onCreateView, onViewClicked and the two analytics helpers each build an
 * AspectJ join point and hand it to an aspect. onCreateView's view creation actually runs in
 * createView, which OnCreateViewClosure calls when the around advice proceeds. The bus
 * registration made in onCreate is undone in onDestroy.
 */
package com.calvolio.andr.popon.friendprofile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.FollowJavaResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTarget;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowerData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowingData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFragmentData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.friendother.FriendOtherFragment;
import com.calvolio.andr.popon.friendprofile.userinfo.FriendInfoFragment;
import com.calvolio.andr.popon.getchatpalbyfriend.GetChatPalByFrdActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.profileedit.ProfileEditActivity;
import com.calvolio.andr.popon.report.ReportActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.GaussionBlurUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A simple {@link Fragment} subclass.
 */
public class FriendFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener, FriendProfileContract.View {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both places must use the same
     * constants or the values arrive as null.
     */
    private static final String ARG_FROM_TYPE = "arg_from_type";
    private static final String ARG_TARGET_USERID = "arg_target_userid";
    private static final String ARG_ACT_ID = "arg_act_id";
    private static final String ARG_OPERATION_NAME = "ARG_OPERATION_NAME";
    // Join point descriptors handed to the analytics aspects
    private static JoinPoint.StaticPart onCreateViewPoint = null;
    private static JoinPoint.StaticPart onViewClickedPoint = null;
    private static JoinPoint.StaticPart setSensorDataPoint = null;
    private static JoinPoint.StaticPart setSensorDataTypePoint = null;
    /**
     * ButterKnife fills these in createView; they are null until the view has been inflated and
     * bound.
     */
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_navbar_right)
    ImageView mImgNavbarRight;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.img_avatar_bg)
    ImageView mImgAvatarBg;
    @BindView(R.id.img_status)
    ImageView mImgStatus;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_ranking)
    ImageView mImgRanking;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.img_growup)
    ImageView mImgGrowup;
    @BindView(R.id.tv_growup)
    TextView mTvGrowup;
    @BindView(R.id.rela_growup)
    RelativeLayout mRelaGrowup;
    @BindView(R.id.img_chatpal_identity)
    ImageView mImgChatpalIdentity;
    @BindView(R.id.img_tutor_identity)
    ImageView mImgTutorIdentity;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_following)
    TextView mTvFollowing;
    @BindView(R.id.tv_followers)
    TextView mTvFollowers;
    @BindView(R.id.tv_get_chatpal)
    TextView mTvGetChatpal;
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
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    /**
     * Created in initView with the child fragment manager, so the two page fragments belong to
     * this fragment.
     */
    private ViewPagerAdapter mAdapter;

    /**
     * Full profile from the last accepted basic-info event; null until one arrives and set back to
     * null by clearUserBaseInfo. The chat and chat-pal click cases check it before reading
     * userVTO.
     */
    private UserSummaryInfoResponse.UserSummaryInfo mTargetUserInfo;
    /**
     * Decides which basic-info bus event this instance accepts and what the back button does: with
     * "user_info_video" it switches MainActivity's pager to page 0 instead of finishing the
     * activity.
     */
    private String mFromType;
    /**
     * Starts as the argument, is replaced by the profile id in showUI and setUserBaseInfo, and is
     * set to "" by clearUserBaseInfo; incoming follow/unfollow events are matched against it.
     */
    private String mTargetUserId;
    private FriendOtherFragment mFriendOtherFragment;
    private FriendProfileContract.Presenter mPresenter;
    private CustomDialogFrg mBeBlockedDialog;//被拉黑dialog
    /**
     * True when the target user has blocked the viewer; showUI then shows only the rejection
     * dialog and fills no further header fields.
     */
    private boolean mBeBlocked;
    /**
     * Whether the viewer has blocked the target; picks the block or unblock item in the menu, and
     * is set by showUI and by postUserFollowBlockSuccess.
     */
    private boolean mBlocked;
    /**
     * First optional act id given to newInstance, or "" when none; passed on to the first pager
     * page.
     */
    private String mActId;
    /**
     * When equal to "call_chat_pal", showUI opens GetChatPalByFrdActivity right after rendering a
     * non-blocked profile.
     */
    private String mOperationName;

    static {
        // Builds the static join point descriptors once, when the class loads, before any instance
        // method can need them.
        initJoinPoints();
    }

    /**
     * Each static part records one method's execution signature (name, declaring class, parameter
     * types and names, return type), which the aspects then receive with every join point made
     * from it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FriendFragment.java", FriendFragment.class);
        onCreateViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.friendprofile.FriendFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 206);
        onViewClickedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.calvolio.andr.popon.friendprofile.FriendFragment", "android.view.View",
                        "view", "", "void"), 290);
        setSensorDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.friendprofile.FriendFragment",
                        "java.lang.String:java.lang.String", "type:jsonStr", "", "void"), 925);
        setSensorDataTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataType", "com.calvolio.andr.popon.friendprofile.FriendFragment",
                        "java.lang.String", "type", "", "void"), 929);
    }

    /**
     * Only the first act id is kept. For example, newInstance("user_info_friend", "42", null, "a",
     * "b") stores "a", while calling it with no act ids stores "".
     */
    public static FriendFragment newInstance(String fromType, String targetUserId, String operationName, String... actIds) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM_TYPE, fromType);
        args.putString(ARG_TARGET_USERID, targetUserId);
        args.putString(ARG_OPERATION_NAME, operationName);
        if (actIds != null && actIds.length > 0)
            args.putString(ARG_ACT_ID, actIds[0]);
        else
            args.putString(ARG_ACT_ID, "");
        fragment.setArguments(args);
        return fragment;
    }

    public FriendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent when the fragment is built without newInstance; the fields then
        // stay null.
        if (getArguments() != null) {
            mFromType = getArguments().getString(ARG_FROM_TYPE);
            mTargetUserId = getArguments().getString(ARG_TARGET_USERID);
            mActId = getArguments().getString(ARG_ACT_ID);
            mOperationName = getArguments().getString(ARG_OPERATION_NAME);
        }
        // The presenter is made here with this fragment as its view; setPresenter ignores its
        // argument, so this is the only place mPresenter is set.
        mPresenter = new FriendProfilePersenter(getContext(), this);

        // From here until onDestroy the fragment receives bus events, which can arrive whenever
        // the bus posts them.
        OttoBus.getInstance().register(this);
    }

    /**
     * Body of view creation, invoked by OnCreateViewClosure when FragmentAspectj's advice
     * proceeds. It is static and takes the fragment explicitly because the closure keeps
     * everything in an Object array. Binding has to come before initView and initAppBarLayout,
     * because both use the bound views.
     */
    static final View createView(FriendFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friend_new, container, false);
        ButterKnife.bind(fragment, view);
        // Marks the view as ready so that the lazyLoad call just below can pass its preparation
        // check.
        fragment.mIsprepared = true;
        fragment.initView();
        fragment.initAppBarLayout();
        fragment.lazyLoad();

        return view;
    }

    /**
     * The state array order (fragment, inflater, container, bundle, join point) must match the
     * indexes OnCreateViewClosure.run reads; the advice returns whatever createView returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspect = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspect.fragmentOnCreateViewMethod(new OnCreateViewClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any throwable from the advice or createView through unchanged, checked ones
            // included.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs at most once per fragment: only after the view is prepared and while it is visible. It
     * records nothing but that the one-time load has happened, because profile data arrives
     * through the bus.
     */
    @Override
    protected void lazyLoad() {
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the bus stops delivering to a destroyed
        // fragment.
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Accepts three event types. "otto_type_friend_fragment" always resets the header and refills
     * it from uploader info. The two basic-info types are applied only when mFromType matches
     * ("user_info_video" or "user_info_friend"), so instances opened from different places ignore
     * each other's profile events.
     */
    @Subscribe
    public void setFriendFragmentData(FriendFragmentData friendFragmentData) {
        if (!checkActivityAttached() || friendFragmentData == null)
            return;

        if (TextUtils.equals("otto_type_friend_fragment", friendFragmentData.getmType())) {
            // Clearing sets mTargetUserId to "", so setUserBaseInfo's same-id early return cannot
            // skip a redraw. For example, the same uploader id "42" sent twice is drawn again
            // after each clear.
            clearUserBaseInfo();
            setUserBaseInfo(friendFragmentData.getUploaderVtoInfo());
        } else if (TextUtils.equals("otto_type_friend_basic_info", friendFragmentData.getmType()) && TextUtils.equals("user_info_video", mFromType)) {
            mTargetUserInfo = friendFragmentData.getTargetUserInfo();
            showUI();
        } else if (TextUtils.equals("otto_type_friend_basic_info_friend", friendFragmentData.getmType()) && TextUtils.equals("user_info_friend", mFromType)) {
            mTargetUserInfo = friendFragmentData.getTargetUserInfo();
            showUI();
        }
    }

    /**
     * Follow broadcasts come from postFollowSuccess here and possibly from other screens; only the
     * one for the shown user changes the button.
     */
    @Subscribe
    public void setFriendFollowData(FriendFollowData friendFollowData) {
        if (!checkActivityAttached() || friendFollowData == null || TextUtils.isEmpty(friendFollowData.getUserId()))
            return;

        if (TextUtils.equals(mTargetUserId, friendFollowData.getUserId())) {
            updateFollowTv(true);
        }
    }

    @Subscribe
    public void setFriendUnFollowData(FriendUnFollowData friendUnFollowData) {
        if (!checkActivityAttached() || friendUnFollowData == null || TextUtils.isEmpty(friendUnFollowData.getUserId()))
            return;

        if (TextUtils.equals(mTargetUserId, friendUnFollowData.getUserId())) {
            updateFollowTv(false);
        }
    }

    /**
     * The switch runs inside try/finally so the click aspect is told about every click, even when
     * a case throws. Most cases are guarded by isNotFastDoubleClick; the two tab cases are not.
     */
    @OnClick({R.id.img_back, R.id.img_navbar_right, R.id.tv_following, R.id.img_ranking, R.id.tv_followers, R.id.rela_video_tips, R.id.rela_info_tips,
            R.id.ll_follow, R.id.tv_get_chatpal, R.id.ll_chat})
    public void onViewClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedPoint, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.img_back:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // When opened from the video feed, the fragment sits in MainActivity's
                            // pager, so back moves to page 0 instead of finishing the host.
                            if (TextUtils.equals("user_info_video", mFromType)) {
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).setViewPagerCurrent(0);
                                }
                            } else
                                getActivity().finish();
                        }
                        break;
                    case R.id.img_navbar_right:
                        // The user's own profile gets the edit screen; anyone else gets the
                        // report/block sheet.
                        if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mTargetUserId)) {
                            if (!TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2())) {
                                setMenuOperation();
                            } else {
                                startActivity(new Intent(getContext(), ProfileEditActivity.class));
                            }
                        }
                        break;
                    case R.id.tv_following:
                        if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mTargetUserId)) {
                            // The last argument is false here and true for tv_followers, so it
                            // chooses which list FollowActivity opens.
                            FollowActivity.startFollowActivity(getContext(), mTargetUserId, false);
                        }
                        break;
                    case R.id.img_ranking:
                        if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mTargetUserId)) {

                        }
                        break;
                    case R.id.tv_followers:
                        if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mTargetUserId)) {
                            FollowActivity.startFollowActivity(getContext(), mTargetUserId, true);
                        }
                        break;
                    case R.id.rela_video_tips:
                        // The underline's isShown check turns a click on the tab already selected
                        // into a no-op; page 0 is the video tab and page 1 is the info tab.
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
                    case R.id.ll_follow:
                        if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mTargetUserId)) {
                            if (TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2())) {

                            } else {
                                // mTvFollow's selected state is set only by updateFollowTv and
                                // clearUserBaseInfo, and it mirrors "already followed". Selected
                                // asks for confirmation before unfollowing; otherwise the click
                                // follows at once with FOLLOW_POST_TYPE[0].
                                if (mTvFollow.isSelected()) {
                                    showNoConfirmDialog();
                                } else {
                                    mPresenter.postFollow(mTargetUserId, FollowActivity.FOLLOW_POST_TYPE[0]);
                                }
                            }
                        }
                        break;
                    case R.id.tv_get_chatpal:
                        // Requires a loaded profile, because the whole userVTO is passed as the
                        // "friend_info" extra; the analytics call is made before the activity
                        // starts.
                        if (CommonUtil.isNotFastDoubleClick() && mTargetUserInfo != null && mTargetUserInfo.userVTO != null && !TextUtils.isEmpty(mTargetUserId)) {
                            setSensorDataType("MatchChatPal_P2P");
                            Intent intentCall = new Intent(getContext(), GetChatPalByFrdActivity.class);
                            intentCall.putExtra("friend_info", mTargetUserInfo.userVTO);
                            startActivity(intentCall);
                        }
                        break;
                    case R.id.ll_chat:
                        // Chat needs the name and avatar from the loaded profile, and it is never
                        // offered for the user's own profile.
                        if (CommonUtil.isNotFastDoubleClick() && mTargetUserInfo != null && mTargetUserInfo.userVTO != null
                                && !TextUtils.isEmpty(mTargetUserId)
                                && !TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2())) {
                            ChatUserActivity.startChatActivity(getContext(), mTargetUserId, mTargetUserInfo.userVTO.name, mTargetUserInfo.userVTO.avatar, ChatUserActivity.CHAT_TYPE.PRIVATE.name());
                        }
                        break;
                    default:
                        break;
                }
            } finally {
                // Reports the click to the aspect after the case has run.
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void networkError() {
        // A toast is shown only while attached, because showing it needs a live context.
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void setPresenter(FriendProfileContract.Presenter presenter) {
    }

    /**
     * A type equal to FOLLOW_POST_TYPE[0] means followed; any other value counts as unfollowed. A
     * FollowInfo snapshot of the target is then posted with "follow" or "un_follow" so follower
     * and following lists can update. This fragment also subscribes to FriendFollowData and
     * FriendUnFollowData, so its own post calls updateFollowTv again with the same value.
     */
    @Override
    public void postFollowSuccess(String type) {
        if (checkActivityAttached() && mTargetUserInfo != null && mTargetUserInfo.userVTO != null) {
            if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[0])) {
                mTargetUserInfo.userVTO.followed = true;
            } else {
                mTargetUserInfo.userVTO.followed = false;
            }
            CommonUtil.saveFollowingCount(mTargetUserInfo.userVTO.followed);

            FollowJavaResponse.FollowInfo followInfo = new FollowJavaResponse.FollowInfo();
            followInfo.followed = new FollowJavaResponse.FollowedInfo();
            followInfo.followed.id = mTargetUserInfo.userVTO.id;
            followInfo.observerFollow = mTargetUserInfo.userVTO.followed;
            followInfo.followed.avatar = mTargetUserInfo.userVTO.avatar;
            followInfo.followed.name = mTargetUserInfo.userVTO.name;
            followInfo.followed.signature = mTargetUserInfo.userVTO.signature;
            followInfo.followed.services = mTargetUserInfo.userVTO.services;
            updateFollowTv(mTargetUserInfo.userVTO.followed);
            if (mTargetUserInfo.userVTO.followed) {
                // The analytics event is sent only for a follow, not for an unfollow.
                setSensorDataType("Follow_Click");
                OttoBus.getInstance().post(new FriendFollowData(mTargetUserId));
                OttoBus.getInstance().post(new FriendFollowerData(followInfo, "follow"));
                OttoBus.getInstance().post(new FriendFollowingData(followInfo, "follow"));
            } else {
                OttoBus.getInstance().post(new FriendUnFollowData(mTargetUserId));
                OttoBus.getInstance().post(new FriendFollowerData(followInfo, "un_follow"));
                OttoBus.getInstance().post(new FriendFollowingData(followInfo, "un_follow"));
            }
        }
    }

    @Override
    public void postFollowFailure(int code, String msg) {
        // The server's message is preferred; an empty or null one falls back to the generic
        // request-fail string.
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(msg))
                showToastByStr(msg);
            else
                showToastByID(R.string.request_fail);
        }
    }

    @Override
    public void postCheckPlanOrTrainSuccess(String status) {

    }

    @Override
    public void postUserFollowBlockSuccess(String status) {
        if (checkActivityAttached()) {
            // "Forbidden" in any letter case means blocked, and every other status means not
            // blocked. Only the flag changes, so the next menu offers the opposite action.
            if ("Forbidden".equalsIgnoreCase(status)) {
                mBlocked = true;
            } else {
                mBlocked = false;
            }
        }
    }

    @Override
    public void postUserFollowBlockFail(int code, String msg) {
        // Same message fallback as postFollowFailure, but it resolves the string itself before
        // showing it.
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(msg))
                showToastByStr(msg);
            else
                showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab highlight and underline in step with the page now shown. It also sends an
     * analytics event carrying the target id as Gson JSON, "FriendProfile_Dynamic_Click" for page
     * 0 and "FriendProfile_Info_Click" otherwise, but only while the id is non-empty.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            updateTabTV(mTvInfoTips, mTvVideoTips);
            updateTabView(mVInfoTips, mVVideoTips);
            //神策埋点 FriendProfile_Dynamic_Click
            if (!TextUtils.isEmpty(mTargetUserId)) {
                SensorsTarget target = new SensorsTarget();
                target.target_id = mTargetUserId;
                String jsonStr = new Gson().toJson(target);
                setSensorData("FriendProfile_Dynamic_Click", jsonStr);
            }
        } else {
            updateTabTV(mTvVideoTips, mTvInfoTips);
            updateTabView(mVVideoTips, mVInfoTips);
            //神策埋点 FriendProfile_Info_Click
            if (!TextUtils.isEmpty(mTargetUserId)) {
                SensorsTarget target = new SensorsTarget();
                target.target_id = mTargetUserId;
                String jsonStr = new Gson().toJson(target);
                setSensorData("FriendProfile_Info_Click", jsonStr);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * On API 21 and above the toolbar's top margin is set to the status bar height, so it sits
     * below the status bar. The setCurrentItem(0) call comes before this fragment is added as page
     * listener, so the initial selection sends no analytics event.
     */
    private void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            lp.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(lp);
        } else if (Build.VERSION.SDK_INT >= 19) {
        }
        // Both titles are blank; the text shown when collapsed goes into mTvTitle from
        // initAppBarLayout instead.
        mToolbarLayout.setTitle("");
        mToolbar.setTitle("");

        mTvFollowing.setText(getString(R.string.profile_follow, "0"));
        mTvFollowers.setText(getString(R.string.profile_followers, "0"));

        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both page fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);

    }

    private void initAppBarLayout() {
        // The title is shown only when fully collapsed, as profile_identify formatted with the
        // current mTargetUserId. Expanded and in-between states both clear it and use the
        // translucent back icon.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                mToolbarLayout.setTitle("");
                mToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
                if (state == State.EXPANDED) {
                    mImgBack.setImageResource(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                    mTvTitle.setText("");
                } else if (state == State.COLLAPSED) {
                    mImgBack.setImageResource(R.drawable.navbar_back_white);
                    mToolbar.setTitle("");
                    mTvTitle.setText(getString(R.string.profile_identify, mTargetUserId));
                } else {
                    mImgBack.setImageResource(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                    mTvTitle.setText("");
                }
            }
        });
    }

    /**
     * Two fixed pages: 0 is FriendOtherFragment and 1 is FriendInfoFragment, both built from this
     * fragment's arguments. FragmentPagerAdapter calls getItem only when no fragment for that
     * position exists in the child manager yet, so mFriendOtherFragment is assigned only when page
     * 0 is created this way; its callers check it for null.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 2;

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                // The reference is kept so that setUserBaseInfo and clearUserBaseInfo can push the
                // changed target id into page 0.
                mFriendOtherFragment = FriendOtherFragment.newInstance(mFromType, mTargetUserId, mActId);
                fragment = mFriendOtherFragment;
            } else {
                fragment = FriendInfoFragment.newInstance(mFromType, mTargetUserId);
            }

            return fragment;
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

    private void loadData() {
        if (mPresenter == null || TextUtils.isEmpty(mTargetUserId))
            return;
    }

    /**
     * Draws the full profile only when userVTO has a non-empty id; that id then replaces
     * mTargetUserId, so later clicks and the collapsed title use it. Block flags are read first: a
     * user who has blocked the viewer gets only the rejection dialog.
     */
    @SuppressLint("DefaultLocale")
    private void showUI() {
        if (mTargetUserInfo == null) return;
        if (mTargetUserInfo != null && mTargetUserInfo.userVTO != null && !TextUtils.isEmpty(mTargetUserInfo.userVTO.id)) {

            UserBasicInfoResponse.UserBasicInfo userInfo = mTargetUserInfo.userVTO;
            mTargetUserId = userInfo.id;
            mBeBlocked = userInfo.beBlocked;
            mBlocked = userInfo.blocked;
            if (mBeBlocked) {
                showBeBlockedDialog();
            } else {
                //在线状态
                mImgStatus.setVisibility(View.VISIBLE);
                if (userInfo.busy) {
                    mImgStatus.setImageResource(R.drawable.profile_line_busy);
                } else if (userInfo.online) {
                    mImgStatus.setImageResource(R.drawable.profile_line_on);
                } else {
                    mImgStatus.setImageResource(R.drawable.profile_line_off);
                }

                //头像
                CommonUtil.getUPic(getContext(), userInfo.avatar, mImgAvatar);

                // The avatar is fetched a second time as a bitmap and blurred with radius 8 for
                // the header background; a null blur result leaves the previous background in
                // place.
                Glide.with(this).load(userInfo.avatar).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap bgBitmap = GaussionBlurUtils.doBlur(getContext(), resource, 8);
                        if (bgBitmap != null)
                            mImgAvatarBg.setImageBitmap(bgBitmap);
                    }
                });
                //昵称
                mTvName.setText(userInfo.name);

                //性别 Male,Female
                mImgSex.setVisibility(View.VISIBLE);
                // The sex id is compared to "Female" ignoring case; a null sex or any other id
                // shows the male icon.
                if (userInfo.sex != null && "Female".equalsIgnoreCase(userInfo.sex.id)) {
                    mImgSex.setImageResource(R.drawable.friend_female);
                } else {
                    mImgSex.setImageResource(R.drawable.friend_male);
                }
                //等级
                if (userInfo.userLevelDetail != null) {
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgGrowup, userInfo.userLevelDetail.icon_s, R.drawable.empty_transparent));
                    // The level pill is drawn from the server's background and border colours with
                    // corner value 9.0f.
                    mTvGrowup.setBackground(CommonUtil.getShapeBackgroud(userInfo.userLevelDetail.bgColor, userInfo.userLevelDetail.borderColor, 9.0f));
                    mTvGrowup.setText(userInfo.userLevelDetail.levelStr);
                    // fontColor must be a string Color.parseColor accepts, such as "#RRGGBB"; when
                    // it is empty the text colour is left as it was.
                    if (!TextUtils.isEmpty(userInfo.userLevelDetail.fontColor))
                        mTvGrowup.setTextColor(Color.parseColor(userInfo.userLevelDetail.fontColor));
                    mRelaGrowup.setVisibility(View.VISIBLE);
                } else {
                    mRelaGrowup.setVisibility(View.GONE);
                }
                // Users who are neither chat pal nor tutor have the ranking icon hidden; for the
                // others its visibility is left unchanged.
                if (userInfo.getIsChatPal() || userInfo.getIsTutor()) {
                } else {
                    mImgRanking.setVisibility(View.GONE);
                }
                //身份
                if (userInfo.getIsChatPal()) {
                    mImgChatpalIdentity.setVisibility(View.VISIBLE);
                } else {
                    mImgChatpalIdentity.setVisibility(View.GONE);
                }
                if (userInfo.getIsTutor()) {
                    mImgTutorIdentity.setVisibility(View.VISIBLE);
                } else {
                    mImgTutorIdentity.setVisibility(View.GONE);
                }
                //签名
                if (!TextUtils.isEmpty(userInfo.signature)) {
                    mTvIntroduce.setVisibility(View.VISIBLE);
                    mTvIntroduce.setText(userInfo.signature);
                } else {
                    // INVISIBLE rather than GONE keeps the signature line's space, so the layout
                    // does not shift between users.
                    mTvIntroduce.setVisibility(View.INVISIBLE);
                }
                mImgNavbarRight.setVisibility(View.VISIBLE);
                // Only another user's profile gets the chat-pal button (for chat pals), the follow
                // and chat bar and the "more" menu icon; the user's own profile gets the edit icon
                // instead.
                if (!TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2())) {

                    if (userInfo.getIsChatPal()) {
                        mTvGetChatpal.setVisibility(View.VISIBLE);
                    } else {
                        mTvGetChatpal.setVisibility(View.GONE);
                    }
                    mLlBottom.setVisibility(View.VISIBLE);
                    updateFollowTv(userInfo.followed);

                    mImgNavbarRight.setImageResource(R.drawable.navbar_more_white);
                } else {
                    mTvGetChatpal.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.GONE);

                    mImgNavbarRight.setImageResource(R.drawable.me_edit_info);
                }
                //统计项
                if (userInfo.statistics != null) {
                    UserBasicInfoResponse.Statistics statistics = userInfo.statistics;
                    // The counts replace the "0" placeholders set in initView and
                    // clearUserBaseInfo.
                    mTvFollowing.setText(getString(R.string.profile_follow, String.valueOf(statistics.followingCount)));
                    mTvFollowers.setText(getString(R.string.profile_followers, String.valueOf(statistics.followerCount)));
                }
                // This runs every time showUI completes for a non-blocked user while the operation
                // is "call_chat_pal", for example once per matching basic-info event.
                if (TextUtils.equals(mOperationName, "call_chat_pal")) {
                    Intent intentCall = new Intent(getContext(), GetChatPalByFrdActivity.class);
                    intentCall.putExtra("friend_info", mTargetUserInfo.userVTO);
                    startActivity(intentCall);
                }
            }
        }
    }

    /**
     * Another user only; always offers report (type "3"), then unblock when mBlocked is set and
     * block otherwise. Nothing changes here until postUserFollowBlockSuccess reports the new
     * status.
     */
    private void setMenuOperation() {
        if (TextUtils.isEmpty(mTargetUserId) || TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2()))
            return;

        ActionSheetDialog menuOperation = new ActionSheetDialog(getActivity()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        menuOperation.addSheetItem(getString(R.string.report), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ReportActivity.startReportActivity(getActivity(), "3", mTargetUserId);
                    }
                });
        // The status strings sent, "Normal" and "Forbidden", are the ones
        // postUserFollowBlockSuccess compares to update mBlocked.
        if (mBlocked) {
            menuOperation.addSheetItem(getString(R.string.black_remove), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (mPresenter != null)
                                mPresenter.postUserFollowBlock(mTargetUserId, "Normal");
                        }
                    });
        } else {
            menuOperation.addSheetItem(getString(R.string.black_add), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (mPresenter != null)
                                mPresenter.postUserFollowBlock(mTargetUserId, "Forbidden");
                        }
                    });
        }
        menuOperation.show();
    }

    /**
     * The first view is hidden with INVISIBLE, which keeps its space, and the second is shown.
     */
    private void updateTabView(View gView, View yView) {
        gView.setVisibility(View.INVISIBLE);
        yView.setVisibility(View.VISIBLE);
    }

    /**
     * The first tab text gets clr_999999 and the second clr_09c0ce, so the second argument is
     * always the selected tab.
     */
    private void updateTabTV(TextView gTV, TextView yTV) {
        gTV.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));
        yTV.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_09c0ce));
    }

    /**
     * The selected flag set here is the state onViewClicked reads to choose unfollow or follow.
     * Bounds are set on the drawable because setCompoundDrawables uses the bounds as given, and
     * the 10dp padding is converted to pixels for the device density.
     */
    private void updateFollowTv(boolean isFollowed) {
        if (isFollowed) {

            mTvFollow.setSelected(true);
            mTvFollow.setText(getString(R.string.follow_followed_act));
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_09c0ce));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_follow_ed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvFollow.setCompoundDrawablePadding(DensityUtil.getInstance(getContext()).dip2px(10));
            mTvFollow.setCompoundDrawables(drawable, null, null, null);
        } else {

            mTvFollow.setSelected(false);
            mTvFollow.setText(getString(R.string.follow_follow_act));
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_333333));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_follow_un);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvFollow.setCompoundDrawablePadding(DensityUtil.getInstance(getContext()).dip2px(10));
            mTvFollow.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Only confirm sends FOLLOW_POST_TYPE[1]; its result reaches postFollowSuccess with a type
     * that is not [0], which is treated as unfollowed. Cancel does nothing.
     */
    private void showNoConfirmDialog() {
        ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(getContext());
        builder.setMessage(getString(R.string.follow_unfollow));
        builder.setOkStr(getString(R.string.dialog_confirm));
        builder.setCancelStr(getString(R.string.dialog_cancel));
        builder.setListener(new ProDialog4YesNo.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                if (mPresenter != null)
                    mPresenter.postFollow(mTargetUserId, FollowActivity.FOLLOW_POST_TYPE[1]);
            }

            @Override
            public void doCancle() {

            }
        });

        builder.build().show();
    }

    /**
     * Shows a title-only dialog at 90% of the width with a single confirm button. It is kept in
     * mBeBlockedDialog so the button's listener can dismiss it, and it is shown through the child
     * fragment manager.
     */
    private void showBeBlockedDialog() {
        mBeBlockedDialog = new CustomDialogFrg.Builder(getContext())
                .view(R.layout.dialog_frg_common_title).widthScale(0.9f)
                .setTvContent(R.id.tv_title, getString(R.string.frd_reject_access))
                .setVisibility(R.id.tv_content, View.GONE)
                .setVisibility(R.id.tv_cancel, View.GONE)
                .setTvContent(R.id.tv_confirm, R.string.is_ok)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    // Join point descriptor handed to the click aspect
                    private final JoinPoint.StaticPart onClickPoint;

                    {
                        // Each listener instance builds its own join point descriptor when it is
                        // created, for the click aspect.
                        Factory factory = new Factory("FriendFragment.java", getClass());
                        onClickPoint = factory.makeSJP("method-execution",
                                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.friendprofile.FriendFragment$7",
                                        "android.view.View", "v", "", "void"), 831);
                    }

                    @Override
                    public void onClick(View v) {
                        try {
                            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
                            try {
                                // dismissAllowingStateLoss dismisses even after the state has been
                                // saved, without the exception a plain dismiss would raise.
                                mBeBlockedDialog.dismissAllowingStateLoss();
                            } finally {
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                            }
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                })
                .build();
        mBeBlockedDialog.show(getChildFragmentManager());
    }

    /**
     * Fills the header from the lighter uploader info. It returns early for a null uploader, an
     * empty id or the id already shown, and it leaves mTargetUserInfo null, so the chat and
     * chat-pal clicks stay inactive until a full basic-info event arrives.
     */
    private void setUserBaseInfo(VideoRecommendIndexResponse.UploaderVtoInfo mUnRegisterUser) {
        if (mUnRegisterUser == null || TextUtils.isEmpty(mUnRegisterUser.id) || TextUtils.equals(mTargetUserId, mUnRegisterUser.id))
            return;

        mTargetUserId = mUnRegisterUser.id;
        // Page 0 gets the new id so its content follows the shown user.
        if (mFriendOtherFragment != null)
            mFriendOtherFragment.setmTargetUserId(mTargetUserId);
        //头像
        CommonUtil.getUPic(getContext(), mUnRegisterUser.avatar, mImgAvatar);
        //昵称
        mTvName.setText(mUnRegisterUser.name);
        //性别 Male,Female
        mImgSex.setVisibility(View.VISIBLE);
        if (mUnRegisterUser.sex != null && "Female".equalsIgnoreCase(mUnRegisterUser.sex.id)) {
            mImgSex.setImageResource(R.drawable.friend_female);
        } else {
            mImgSex.setImageResource(R.drawable.friend_male);
        }
        mImgNavbarRight.setVisibility(View.VISIBLE);
        if (!TextUtils.equals(mUnRegisterUser.id, WDApp.getInstance().getLoginUserId2())) {

            // The chat-pal button is hidden for both other users and the user's own profile,
            // because the uploader info is not used to decide whether someone is a chat pal.
            mTvGetChatpal.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
            updateFollowTv(mUnRegisterUser.followed);

            mImgNavbarRight.setImageResource(R.drawable.navbar_more_white);
        } else {
            mTvGetChatpal.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);

            mImgNavbarRight.setImageResource(R.drawable.me_edit_info);
        }

    }

    /**
     * Resets the screen to the blank state: back to the video tab, flags and cached profile
     * cleared, identity widgets hidden, counts at "0" and the follow button in its not-followed
     * look. The follow button is styled exactly as updateFollowTv(false) would style it. Nothing
     * happens while detached.
     */
    private void clearUserBaseInfo() {
        if (checkActivityAttached()) {
            if (!mVVideoTips.isShown()) {
                updateTabTV(mTvInfoTips, mTvVideoTips);
                updateTabView(mVInfoTips, mVVideoTips);
                mViewPager.setCurrentItem(0);
            }
            if (mFriendOtherFragment != null)
                mFriendOtherFragment.setmTargetUserId(null);
            mBeBlocked = false;
            mBlocked = false;
            mTargetUserInfo = null;
            mImgNavbarRight.setVisibility(View.INVISIBLE);
            // An empty string rather than null: the click guards use TextUtils.isEmpty, which
            // treats both alike, and any non-empty id then differs from it in setUserBaseInfo.
            mTargetUserId = "";
            mTvName.setText("");
            mImgRanking.setVisibility(View.GONE);
            mImgSex.setVisibility(View.GONE);
            mRelaGrowup.setVisibility(View.GONE);
            mImgStatus.setVisibility(View.GONE);
            mImgChatpalIdentity.setVisibility(View.GONE);
            mImgTutorIdentity.setVisibility(View.GONE);
            mTvIntroduce.setVisibility(View.INVISIBLE);
            mTvFollowing.setText(getString(R.string.profile_follow, "0"));
            mTvFollowers.setText(getString(R.string.profile_followers, "0"));
            mTvGetChatpal.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);

            mTvFollow.setSelected(false);
            mTvFollow.setText(getString(R.string.follow_follow_act));
            mTvFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_333333));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_follow_un);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvFollow.setCompoundDrawablePadding(DensityUtil.getInstance(getContext()).dip2px(10));
            mTvFollow.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /*****
     * 神策添加自定义属性
     ******/
    private void setSensorData(String eventName, String jsonStr) {
        // Builds a join point carrying the event name and JSON and passes it to
        // AspectUtils.onFriendFragment, which receives them as the join point's arguments; the
        // method does nothing else.
        try {
            JoinPoint joinPoint = Factory.makeJP(setSensorDataPoint, this, this, eventName, jsonStr);
            AspectUtils.aspectOf().onFriendFragment(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // this is for sensorsdata
    private void setSensorDataType(String className) {
        // Same pattern with just the event name, handed to AspectUtils.onFriend; callers call it
        // before the action they report.
        try {
            JoinPoint joinPoint = Factory.makeJP(setSensorDataTypePoint, this, this, className);
            AspectUtils.aspectOf().onFriend(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged; declaring a
        // RuntimeException return lets callers write "throw rethrow(t)" so the compiler sees the
        // block end there.
        throw (T) throwable;
    }

}
