/*
 * Shows the logged-in user's profile page: a header with avatar, nickname, id, signature, level
 * badge and follow, follower and post counts, plus three tab panels (student, tutor and a general
 * one) whose entries open other screens. lazyLoad takes the user info cached in WDApp, or asks the
 * presenter for it, and showUI draws everything from the shared field mUserInfo. The presenter
 * callbacks, onResume and an update event also call showUI. Other bus events change only the level
 * badge or the red dots. The view must be bound (mIsprepared) before any of these paths touch it.
 */
package com.calvolio.andr.popon.mainprofile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.Target;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.imageloader.ImageLoadListener;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.GrowUpData;
import com.calvolio.andr.external.otto.eventbusdata.PersonCenterFragData;
import com.calvolio.andr.external.otto.eventbusdata.UpdateUserInfoData;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mainpractice.activities.MyActivitiesActivity;
import com.calvolio.andr.popon.mydynamic.DynamicListActivity;
import com.calvolio.andr.popon.mygrowup.MyGrowUpActivity;
import com.calvolio.andr.popon.myhistory.HistoryActivity;
import com.calvolio.andr.popon.myjewel.MyJewelActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.myservice.ServiceOptionActivity;
import com.calvolio.andr.popon.mysetting.SettingActivity;
import com.calvolio.andr.popon.mywallet.WalletActivity;
import com.calvolio.andr.popon.mywallet.coupon.CouponListActivity;
import com.calvolio.andr.popon.practice.MyPlanActivity;
import com.calvolio.andr.popon.subscribe.mysubscribe.MySubscribeActivity;
import com.calvolio.andr.popon.subscribe.mysubscribedate.MySubscribeDateActivity;
import com.calvolio.andr.popon.task.MyTaskActivity;
import com.calvolio.andr.popon.task.TaskSignActivity;
import com.calvolio.andr.popon.tribe.about.TribeAboutYouActivity;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.popon.video.repeat.MyRepeatActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.SpannableUtils;
import com.calvolio.andr.utils.WebPUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PersonCenterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class PersonCenterFragment extends BaseLazyFragment implements PersonCenterContract.View {

    /**
     * Key under which newInstance stores its string argument and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.toolbar_main)
    Toolbar mToolbarMain;
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.img_theme)
    ImageView mImgTheme;

    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_followers)
    TextView mTvFollowers;
    @BindView(R.id.tv_dynamic)
    TextView mTvDynamic;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;

    @BindView(R.id.img_my_growup)
    ImageView mImgMyGrowup;
    @BindView(R.id.tv_my_growup)
    TextView mTvMyGrowup;
    @BindView(R.id.rela_my_growup)
    RelativeLayout mRelaMyGrowup;
    @BindView(R.id.tv_gcp)
    TextView mTvGcp;
    @BindView(R.id.ll_follow)
    LinearLayout mLlFollow;

    /**
     * Identity row, shown by showUI only when the user is a chat pal, a tutor or both.
     */
    @BindView(R.id.layout_identity)
    LinearLayout mLayoutIdentity;
    @BindView(R.id.fl_chatpal_identify)
    FrameLayout mFlChatPalIdentity;
    @BindView(R.id.fl_tutor_identify)
    FrameLayout mFlTutorIdentity;

    @BindView(R.id.tv_subscribe_stu)
    TextView mTvSubscribeStu;
    @BindView(R.id.tv_task_stu)
    TextView mTvTaskStu;

    @BindView(R.id.tv_subscribe_tea)
    TextView mTvSubscribetTea;
    @BindView(R.id.tv_kit_tea)
    TextView mTvKitTea;
    @BindView(R.id.fl_service_tea)
    FrameLayout mFlServiceTea;
    @BindView(R.id.tv_my_activities_tea)
    TextView mTvMyActivitiesTea;
    @BindView(R.id.tv_gift_tea)
    TextView mTvGiftTea;
    @BindView(R.id.tv_history_tea)
    TextView mTvHistoryTea;
    @BindView(R.id.tv_organ)
    TextView mTvOrgan;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rela_all)
    RelativeLayout mRelaAll;

    /**
     * The three tab panels; after any tab click exactly one of these is VISIBLE and the other two
     * are GONE.
     */
    @BindView(R.id.ll_stu)
    LinearLayout mLlStu;
    @BindView(R.id.ll_tea)
    LinearLayout mLlTea;
    @BindView(R.id.ll_currency)
    LinearLayout mLlCurrency;

    /**
     * Tab underline indicators; whichever one is VISIBLE is the selected tab, and OnClick checks
     * it to skip reselecting the current tab.
     */
    @BindView(R.id.v_tab_stu)
    View mVTabStu;
    @BindView(R.id.v_tab_tea)
    View mVTabTea;
    @BindView(R.id.v_tab_currency)
    View mVTabCurrency;

    @BindView(R.id.tv_tab_stu)
    TextView mTvTabStu;
    @BindView(R.id.tv_tab_tea)
    TextView mTvTabTea;
    @BindView(R.id.tv_tab_currency)
    TextView mTvTabCurrency;

    /**
     * Item-level red dots; setPersonCenterFragData copies each one's visibility onto the matching
     * tab dot below.
     */
    @BindView(R.id.img_service_red_tea)
    ImageView mImgServiceRedTea;
    @BindView(R.id.img_acount_red)
    ImageView mImgAcountRed;

    @BindView(R.id.img_tab_stu_red)
    ImageView mImgTabStuRed;
    @BindView(R.id.img_tab_tea_red)
    ImageView mImgTabTeaRed;
    @BindView(R.id.img_tab_currency_red)
    ImageView mImgTabCurrencyRed;

    /**
     * Built once in onCreate; setPresenter is empty, so this is the only place it is assigned.
     */
    private PersonCenterContract.Presenter mPresenter;

    private String mParam1;

    /**
     * Puts the argument into the fragment's arguments Bundle, so it is still there when the
     * framework recreates the fragment through the empty constructor.
     */
    public static PersonCenterFragment newInstance(String param1) {
        PersonCenterFragment fragment = new PersonCenterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private SpannableUtils mSpannableUtils;
    /**
     * The user info last drawn, taken from the WDApp cache, the presenter or an update event;
     * showUI reads its fields without a null check, so every caller sets it to a non-null value
     * first.
     */
    private UserBasicDetailInfo mUserInfo;

    public PersonCenterFragment() {
        // Required empty public constructor
    }

    /**
     * The presenter is created here, before any view exists, so it is ready when lazyLoad calls
     * loadUserInfo.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        mPresenter = new PersonCenterPresenter(getContext(), this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_person_center, container, false);
        ButterKnife.bind(this, view);
        // Set only after binding, so lazyLoad, onResume and the event handlers, which all check
        // it, never touch unbound views.
        mIsprepared = true;
        // Registered here and unregistered in onDestroyView, so a view built again registers
        // once more without registering twice.
        OttoBus.getInstance().register(this);
        mToolbarMain.setBackgroundResource(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSpannableUtils = new SpannableUtils(getContext());
        // Counts start as "0" so the header shows placeholders until showUI writes the real
        // statistics.
        mSpannableUtils.setText(mTvFollow, R.string.profile_follow, "0", 20, -1);
        mSpannableUtils.setText(mTvFollowers, R.string.profile_followers, "0", 20, -1);
        mSpannableUtils.setText(mTvDynamic, R.string.profile_dynamic, "0", 20, -1);

        return view;
    }

    /**
     * Redraws on return only when some other screen has raised the AppConfigsInfo update flag and
     * the cached info is complete. The flag is cleared before showUI, so it costs one redraw:
     * after editing the profile the flag is true, this resume sets it to false and draws once, and
     * the next resume skips.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsVisible && mIsprepared) {
            mUserInfo = WDApp.getInstance().getUserInfo2();
            if (mUserInfo != null && mUserInfo.services != null && mUserInfo.statistics != null
                    && AppConfigsInfo.getInstance().isUpdateUserInfo()) {
                AppConfigsInfo.getInstance().setIsUpdateUserInfo(false);
                showUI();
            }
        }
    }

    /**
     * Unregistering when the bound views go away stops bus events from reaching handlers that
     * write to them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does its work at most once per fragment instance: mHasLoadedOnce is set before anything
     * else, and the body needs both a bound view and visibility. Later refreshes come from
     * onResume, the presenter callbacks and bus events.
     */
    @Override
    protected void lazyLoad() {
        if (mIsprepared && mIsVisible && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            //解决5.0以上沉浸溶状态栏问题，动态设置ToolBar的上边距
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The cast requires the toolbar's parent in the layout to be a LinearLayout; any
                // other parent type makes this throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbarMain.getLayoutParams();
                layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
                mToolbarMain.setLayoutParams(layoutParams);
            }
            // Posted to the view's message queue so the spinner starts after the current layout
            // pass. stopRefresh posts too, so a stop that comes later always runs after this
            // start.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });

            // Both services and statistics must be present to draw from the cache; if either is
            // missing, the full info is fetched again. The spinner keeps running until showUI or
            // an error callback stops it.
            mUserInfo = WDApp.getInstance().getUserInfo2();
            if (mUserInfo == null || mUserInfo.services == null || mUserInfo.statistics == null) {
                loadUserInfo();
            } else {
                showUI();
            }
        }
    }

    /**
     * Otto：更新用户数据
     *
     * @param updateUserInfoData
     */
    @Subscribe
    public void setUpdateUnserInfo(UpdateUserInfoData updateUserInfoData) {
        if (mIsprepared && mHasLoadedOnce
                && updateUserInfoData != null
                && updateUserInfoData.getUserInfo() != null) {
            mUserInfo = updateUserInfoData.getUserInfo();
            showUI();
        }
    }

    /**
     * Otto：个人级别更新
     *
     * @param growUpData
     */
    @Subscribe
    public void setGrowUpData(GrowUpData growUpData) {
        if (!checkActivityAttached() || !mIsprepared) {
            return;
        }
        if (growUpData == null || TextUtils.isEmpty(growUpData.level)) {
            return;
        }
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgMyGrowup, growUpData.icon_s, R.drawable.empty_transparent));
        // 9 is a corner radius in dp, converted to pixels inside setShapeBackgroud.
        mTvMyGrowup.setBackground(setShapeBackgroud(growUpData.bgColor, growUpData.borderColor, 9));
        mTvMyGrowup.setText(growUpData.levelStr);
        // fontColor must be a string Color.parseColor accepts, such as "#RRGGBB", or the call
        // throws IllegalArgumentException; an empty value keeps the current text color.
        if (!TextUtils.isEmpty(growUpData.fontColor)) {
            mTvMyGrowup.setTextColor(Color.parseColor(growUpData.fontColor));
        }
        mRelaMyGrowup.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void setPersonCenterFragData(PersonCenterFragData personCenterFragData) {
        if (!checkActivityAttached() || !mIsprepared) {
            return;
        }
        if (personCenterFragData != null) {
            // 账户气泡
            if (TextUtils.equals(personCenterFragData.type, "type_me_wallet")) {
                mImgAcountRed.setVisibility(personCenterFragData.isVisible ? View.VISIBLE : View.INVISIBLE);

                if (mImgAcountRed.getVisibility() == View.VISIBLE) {
                    mImgTabCurrencyRed.setVisibility(View.VISIBLE);
                } else {
                    mImgTabCurrencyRed.setVisibility(View.INVISIBLE);
                }


            } else if (TextUtils.equals(personCenterFragData.type, "type_me_task")) {// 学生任务气泡
                // Example: num 3 writes "3" and the check below shows the student tab dot; num 0
                // or less writes "" and hides the dot.
                mTvTaskStu.setText(personCenterFragData.num > 0 ? String.valueOf(personCenterFragData.num) : "");

                if (!TextUtils.isEmpty(mTvTaskStu.getText().toString())) {
                    mImgTabStuRed.setVisibility(View.VISIBLE);
                } else {
                    mImgTabStuRed.setVisibility(View.INVISIBLE);
                }

            } else if (TextUtils.equals(personCenterFragData.type, "type_me_service")) {// 导师服务气泡
                mImgServiceRedTea.setVisibility(personCenterFragData.isVisible ? View.VISIBLE : View.INVISIBLE);
                if (mImgServiceRedTea.getVisibility() == View.VISIBLE) {
                    mImgTabTeaRed.setVisibility(View.VISIBLE);
                } else {
                    mImgTabTeaRed.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Every navigation entry runs only when CommonUtil.isNotFastDoubleClick allows it, which stops
     * a double tap from opening a screen twice. The three tab entries skip that guard because they
     * only change visibility.
     */
    @OnClick({R.id.img_avatar, R.id.tv_followers, R.id.tv_follow, R.id.tv_dynamic, R.id.rela_my_growup, R.id.rela_task_checkin, R.id.rela_tab_stu,
            R.id.rela_tab_tea, R.id.rela_tab_currency,
            R.id.layout_task_stu, R.id.tv_my_plan_stu, R.id.tv_subscribe_stu, R.id.tv_my_activities_stu, R.id.tv_giftcard_stu, R.id.tv_history_stu, R.id.tv_my_repeat,
            R.id.fl_service_tea, R.id.tv_kit_tea, R.id.tv_subscribe_tea, R.id.tv_my_activities_tea, R.id.tv_gift_tea, R.id.tv_history_tea,
            R.id.layout_gcp, R.id.ll_acount, R.id.tv_my_jewel, R.id.tv_organ, R.id.tv_setting
    })
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.img_avatar:
                if (CommonUtil.isNotFastDoubleClick()) {
                    ProfileActivity.startProfileActivity(getContext());
                }
                break;
            case R.id.tv_followers:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // true opens the follower list and false (the tv_follow branch below) opens
                    // the following list.
                    FollowActivity.startFollowActivity(getActivity(), true);
                }
                break;
            case R.id.tv_follow:
                if (CommonUtil.isNotFastDoubleClick()) {
                    FollowActivity.startFollowActivity(getActivity(), false);
                }
                break;
            case R.id.tv_dynamic:
                if (CommonUtil.isNotFastDoubleClick()) {
                    DynamicListActivity.startDynamicListActivity(getActivity(), WDApp.getInstance().getLoginUserId2(), "");
                }
                break;
            case R.id.rela_my_growup:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(getActivity(), MyGrowUpActivity.class));
                }
                break;
            case R.id.rela_task_checkin:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(getActivity(), TaskSignActivity.class));
                }
                break;
            case R.id.rela_tab_stu:
                if (mVTabStu.getVisibility() != View.VISIBLE) {
                    // The third argument of updateTabView and updateTabTV is the tab being
                    // selected; the first two are the others, in any order.
                    updateTabView(mVTabTea, mVTabCurrency, mVTabStu);
                    updateTabTV(mTvTabTea, mTvTabCurrency, mTvTabStu);
                    mLlStu.setVisibility(View.VISIBLE);
                    mLlTea.setVisibility(View.GONE);
                    mLlCurrency.setVisibility(View.GONE);
                }
                break;
            case R.id.rela_tab_tea:
                if (mVTabTea.getVisibility() != View.VISIBLE) {
                    updateTabView(mVTabStu, mVTabCurrency, mVTabTea);
                    updateTabTV(mTvTabStu, mTvTabCurrency, mTvTabTea);
                    mLlStu.setVisibility(View.GONE);
                    mLlTea.setVisibility(View.VISIBLE);
                    mLlCurrency.setVisibility(View.GONE);
                }
                break;
            case R.id.rela_tab_currency:
                if (mVTabCurrency.getVisibility() != View.VISIBLE) {
                    updateTabView(mVTabStu, mVTabTea, mVTabCurrency);
                    updateTabTV(mTvTabStu, mTvTabTea, mTvTabCurrency);
                    mLlStu.setVisibility(View.GONE);
                    mLlTea.setVisibility(View.GONE);
                    mLlCurrency.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layout_task_stu:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MyTaskActivity.StartMyTaskActivity(getActivity(), "");
                }
                break;
            case R.id.tv_my_plan_stu:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The role string "Student" or "Tutor" chooses which side's data the target
                    // screen shows; the same screens are opened from both panels with different
                    // roles.
                    MyPlanActivity.startMyPlanActivity(getActivity(), "Student");
                }
                break;
            case R.id.tv_subscribe_stu:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MySubscribeActivity.startMySubscribeActivity(getActivity());
                }
                break;
            case R.id.tv_my_activities_stu:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MyActivitiesActivity.startMyActivitiesActivities(getActivity(), "Student");
                }
                break;
            case R.id.tv_giftcard_stu:
                if (CommonUtil.isNotFastDoubleClick()) {
                    CouponListActivity.startCouponListActivity(getActivity());
                }
                break;
            case R.id.tv_history_stu:
                if (CommonUtil.isNotFastDoubleClick()) {
                    HistoryActivity.startHistoryActivity(getContext(), "Student");
                }
                break;
            case R.id.tv_my_repeat:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MyRepeatActivity.startMyRepeatActivity(getActivity());
                }
                break;
            case R.id.fl_service_tea:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(getContext(), ServiceOptionActivity.class));
                }
                break;
            case R.id.tv_kit_tea:
                if (CommonUtil.isNotFastDoubleClick()) {
                    TutorKitShowActivity.startTutorKitActivity(getActivity());
                }
                break;
            case R.id.tv_subscribe_tea:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MySubscribeDateActivity.startMySubscribeDateActivity(getActivity());
                }
                break;
            case R.id.tv_my_activities_tea:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MyActivitiesActivity.startMyActivitiesActivities(getActivity(), "Tutor");
                }
                break;
            case R.id.tv_gift_tea:
                if (CommonUtil.isNotFastDoubleClick()) {

                }
                break;
            case R.id.tv_history_tea:
                if (CommonUtil.isNotFastDoubleClick()) {
                    HistoryActivity.startHistoryActivity(getContext(), "Tutor");
                }
                break;
            case R.id.layout_gcp:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The points value comes from the loaded statistics, so before user info
                    // arrives this click does nothing.
                    if (mUserInfo != null && mUserInfo.statistics != null) {
                        AboutPrivateActivity.startActivity(getContext(), "type_gcp",
                                WDApp.getInstance().getConfigsInfo().html_gcp_url, String.valueOf(mUserInfo.statistics.points));
                    }
                }
                break;
            case R.id.ll_acount:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(getContext(), WalletActivity.class));
                }
                break;
            case R.id.tv_my_jewel:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MyJewelActivity.startMyJewelActivity(getContext());
                }
                break;
            case R.id.tv_organ:
                if (CommonUtil.isNotFastDoubleClick()) {
                    TribeAboutYouActivity.redirect(getActivity(), WDApp.getInstance().getLoginUserId2(), "page_type_person");
                }
                break;
            case R.id.tv_setting:
                if (CommonUtil.isNotFastDoubleClick()) {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only stops the spinner; whatever was drawn before stays on screen.
     */
    @Override
    public void networkError() {
        if (checkActivityAttached()) {
            stopRefresh();
        }
    }

    @Override
    public void setPresenter(PersonCenterContract.Presenter presenter) {

    }

    /**
     * A null result is ignored. Otherwise it replaces mUserInfo and redraws; the
     * checkActivityAttached guard avoids drawing after the fragment has left its activity.
     */
    @Override
    public void getUserInfoSuccess(UserBasicDetailInfo userInfo) {
        if (checkActivityAttached() && userInfo != null) {
            this.mUserInfo = userInfo;
            showUI();
        }
    }

    /**
     * The error code is not examined; any failure just stops the spinner and keeps the placeholder
     * or earlier values.
     */
    @Override
    public void getUserInfoFailure(int errorCode) {
        if (checkActivityAttached()) {
            stopRefresh();
        }
    }

    /**
     * 加载数据
     */
    private void loadUserInfo() {
        if (mPresenter != null) {
            mPresenter.getUserInfo(WDApp.getInstance().getLoginUserId2());
        }
    }


    /**
     * Draws the full page from mUserInfo: header, level badge, counts, and which role-dependent
     * entries are visible. It stops the spinner first, so every successful path that ends here
     * also ends the refresh.
     */
    private void showUI() {
        if (!checkActivityAttached()) {
            return;
        }

        stopRefresh();

        // Only the value "1" turns on the festive header image; nothing in this method hides it
        // again.
        if ("1".equals(WDApp.getInstance().getConfigsInfo().theme_springfestival)) {
            mImgTheme.setImageResource(R.drawable.theme_spring_navbar_earth_down);
            mImgTheme.setVisibility(View.VISIBLE);
        }

        // The vertical offset handed to the newer-user guide. Example: a 63 px status bar, a 168
        // px toolbar and 28 dp at density 3 (84 px) give 315. getHeight is 0 if the toolbar has
        // not been laid out yet. The value is final because the load listener below reads it.
        final int topMargin = getStatusBarHeight() + mToolbarMain.getHeight()
                + DensityUtil.getInstance(getActivity()).dip2px(28);
        // Requests the avatar scaled to an 80 dp square through a size suffix added to the URL.
        // The guide is shown only after the load finishes: with the bitmap on success, or with the
        // default face on failure. A result that is not a Bitmap shows no guide.
        if (!TextUtils.isEmpty(mUserInfo.avatar)) {
            int width = DensityUtil.getInstance(getActivity()).dip2px(80);
            int height = DensityUtil.getInstance(getActivity()).dip2px(80);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(mImgAvatar,
                    mUserInfo.avatar + BaseDataFinals.getImageMogr2BySize(width, height),
                    false, new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_80DP, R.dimen.DIMEN_80DP), new ImageLoadListener() {
                        @Override public void onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            BitmapDrawable bitmapDrawableFromResource = WebPUtils.getInstance().
                                    getBitmapDrawableFromResource(getActivity(), R.drawable.def_face_2);
                            showNewerGuide(null, bitmapDrawableFromResource, topMargin);
                        }

                        @Override public void onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
                            if (resource instanceof Bitmap) {
                                Bitmap bm = (Bitmap) resource;
                                showNewerGuide(bm, null, topMargin);
                            }
                        }
                    }));
        } else {
            // With no avatar URL, the default face is set straight away and the guide gets it as
            // its fallback logo.
            BitmapDrawable bitmapDrawableFromResource = WebPUtils.getInstance().
                    getBitmapDrawableFromResource(getActivity(), R.drawable.def_face_2);
            mImgAvatar.setImageDrawable(bitmapDrawableFromResource);
            showNewerGuide(null, bitmapDrawableFromResource, topMargin);
        }
        mTvNickName.setText(mUserInfo.name);
        // The title is the profile_identify format string filled with the user id.
        mTvMainTitle.setText(getString(R.string.profile_identify, mUserInfo.id));
        mTvIntroduce.setText(mUserInfo.signature);
        if (mUserInfo.userLevelDetail != null) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgMyGrowup, mUserInfo.userLevelDetail.icon_s, R.drawable.empty_transparent));
            mTvMyGrowup.setBackground(setShapeBackgroud(
                    mUserInfo.userLevelDetail.bgColor, mUserInfo.userLevelDetail.borderColor, 9));
            mTvMyGrowup.setText(mUserInfo.userLevelDetail.levelStr);
            if (!TextUtils.isEmpty(mUserInfo.userLevelDetail.fontColor)) {
                mTvMyGrowup.setTextColor(Color.parseColor(mUserInfo.userLevelDetail.fontColor));
            }
            mRelaMyGrowup.setVisibility(View.VISIBLE);
        }
        UserBasicInfoResponse.Statistics statistics = mUserInfo.statistics;
        if (statistics != null) {
            mTvGcp.setText(String.valueOf(statistics.points));
            mSpannableUtils.setText(mTvFollow, R.string.profile_follow, String.valueOf(statistics.followingCount), 20, -1);
            // The 20 and -1 are the same arguments as the placeholders set in onCreateView, so
            // real counts keep the placeholder styling.
            mSpannableUtils.setText(mTvFollowers, R.string.profile_followers, String.valueOf(statistics.followerCount), 20, -1);
            mSpannableUtils.setText(mTvDynamic, R.string.profile_dynamic, String.valueOf(statistics.dynamicCount), 20, -1);
        }

        // Being a chat pal or a tutor shows the tutor-side identity row and entries. The gift
        // entry is only ever hidden here; no branch in this method shows it.
        if (mUserInfo.isTeaChatPal || mUserInfo.isTeaTutor) {
            mLayoutIdentity.setVisibility(View.VISIBLE);
            mTvMyActivitiesTea.setVisibility(View.VISIBLE);
            mTvHistoryTea.setVisibility(View.VISIBLE);
        } else {
            mLayoutIdentity.setVisibility(View.GONE);
            mTvMyActivitiesTea.setVisibility(View.GONE);
            mTvGiftTea.setVisibility(View.GONE);
            mTvHistoryTea.setVisibility(View.GONE);
        }

        if (mUserInfo.isTeaChatPal) {
            mFlChatPalIdentity.setVisibility(View.VISIBLE);
        } else {
            mFlChatPalIdentity.setVisibility(View.GONE);
        }

        if (mUserInfo.isTeaTutor) {
            mFlTutorIdentity.setVisibility(View.VISIBLE);
            mTvKitTea.setVisibility(View.VISIBLE);
            // groupIdentity 2 or 3 shows the tutor subscribe entry, and 1 or 3 shows the student
            // one further down, in both cases only when groupId is non-empty. Example: a tutor
            // with one group and identity 3 sees both entries; with identity 1 they see only the
            // student one.
            if (mUserInfo.groupId != null && mUserInfo.groupId.size() > 0) {
                if (mUserInfo.groupIdentity == 2 || mUserInfo.groupIdentity == 3) {
                    mTvSubscribetTea.setVisibility(View.VISIBLE);
                } else {
                    mTvSubscribetTea.setVisibility(View.GONE);
                }
            } else {
                mTvSubscribetTea.setVisibility(View.GONE);
            }
        } else {
            mFlTutorIdentity.setVisibility(View.GONE);
            mTvKitTea.setVisibility(View.GONE);
            mTvSubscribetTea.setVisibility(View.GONE);
        }

        // The service entry depends on config.servEnable alone, not on the tutor or chat pal
        // flags.
        if (mUserInfo.config != null && mUserInfo.config.servEnable) {
            mFlServiceTea.setVisibility(View.VISIBLE);
        } else {
            mFlServiceTea.setVisibility(View.GONE);
        }
        if (mUserInfo.groupId != null && mUserInfo.groupId.size() > 0) {
            if (mUserInfo.groupIdentity == 1 || mUserInfo.groupIdentity == 3) {
                mTvSubscribeStu.setVisibility(View.VISIBLE);
            } else {
                mTvSubscribeStu.setVisibility(View.GONE);
            }
        } else {
            mTvSubscribeStu.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the tab row from shifting; the parameter names only
     * describe position, and centerView is whichever tab is being selected.
     */
    private void updateTabView(View leftView, View rightView, View centerView) {
        leftView.setVisibility(View.INVISIBLE);
        rightView.setVisibility(View.INVISIBLE);
        centerView.setVisibility(View.VISIBLE);
    }

    /**
     * The selected tab's label gets the same accent color as the toolbar; the other two get the
     * default text color.
     */
    private void updateTabTV(TextView leftTv, TextView rightTv, TextView centerTv) {
        leftTv.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_2c3440));
        rightTv.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_2c3440));
        centerTv.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_09c0ce));
    }

    /**
     * Posted rather than called directly so it queues behind any pending start posted by lazyLoad;
     * a direct call could run first and then be overridden by that start, leaving the spinner on.
     */
    private void stopRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Missing colors fall back to "#ffe289" for both fill and border. The stroke width of 1 is in
     * pixels, while dpValue is converted, so 9 dp at density 2 becomes 18 px. Any non-empty color
     * that Color.parseColor cannot read throws.
     */
    private GradientDrawable setShapeBackgroud(String bgColor, String borderColor, float dpValue) {
        String strBgColor = "#ffe289";
        String strBorderColor = "#ffe289";
        if (!TextUtils.isEmpty(bgColor)) {
            strBgColor = bgColor;
        }
        if (!TextUtils.isEmpty(borderColor)) {
            strBorderColor = borderColor;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Color.parseColor(strBorderColor));
        gradientDrawable.setColor(Color.parseColor(strBgColor));
        gradientDrawable.setCornerRadius(DensityUtil.getInstance(getActivity()).dip2px(dpValue));
        return gradientDrawable;
    }

    /**
     * 个人中心显示新手指南
     * @param logoBitmap
     * @param defaultLogo
     * @param topMargin
     */
    private void showNewerGuide(Bitmap logoBitmap, BitmapDrawable defaultLogo, int topMargin) {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.showNewerGDInProfileCenter(logoBitmap, defaultLogo, topMargin);
        }
    }

}
