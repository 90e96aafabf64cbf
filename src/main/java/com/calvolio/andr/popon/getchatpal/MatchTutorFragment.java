/*
 * Runs the screen for ordering a tutor session, with two tabs: "Now", which needs a course and a
 * tutor level, and "Filter", which adds sex and country. initView schedules getPrice, which loads
 * the price levels. getPriceSuccess builds the level lists on a worker thread and then fills the
 * level picker on the UI thread. Choosing a course arrives as an Otto MatchCourseData event and
 * enables the match button. The startRecord override, once called, checks the network and then
 * runs reLoginRCServer. That leads to postPushMultiple, which fills the shared mRequest, posts it,
 * and opens GetTutorShowActivity when the server answers with code 200. Course, level, coupon and
 * price are kept in fields that every step reads.
 */
package com.calvolio.andr.popon.getchatpal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.FilterUserCondition;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.MatchCourseData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.mywallet.couponselect.CouponSelectActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.practiceseries.SeriesActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

public class MatchTutorFragment extends BaseFragment {
    private static final String ARG_FROM = "arg_from";
    private static final String ARG_FILTER_CONDI = "arg_filter_condition";
    /**
     * Built once in the static block. Each one describes one method execution, and a fresh join
     * point made from it is handed to a tracking call: onCreateView, onViewClicked and
     * setSensorData.
     */
    private static final JoinPoint.StaticPart onCreateViewStaticPart;
    private static final JoinPoint.StaticPart onViewClickedStaticPart;
    private static final JoinPoint.StaticPart setSensorDataStaticPart;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.tv_title_chatpal)
    TextView mTvTitleChatpal;
    @BindView(R.id.v_buttom_chatpal)
    View mVButtomChatpal;
    @BindView(R.id.tv_title_tutor)
    TextView mTvTitleTutor;
    @BindView(R.id.v_buttom_tutor)
    View mVButtomTutor;
    @BindView(R.id.tv_now)
    TextView mTvNow;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.ll_now_filter)
    LinearLayout mLlNowFilter;
    @BindView(R.id.ll_now)
    LinearLayout mLlNow;
    @BindView(R.id.ll_filter)
    LinearLayout mLlFilter;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;

    @BindView(R.id.tv_match_now)
    TextView mTvMatchNow;

    @BindView(R.id.rela_coupon)
    RelativeLayout mRelaCoupon;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_sex_all)
    TextView mTvSexAll;
    @BindView(R.id.tv_sex_man)
    TextView mTvSexMan;
    @BindView(R.id.tv_sex_woman)
    TextView mTvSexWoman;
    @BindView(R.id.tv_country_filter)
    TextView mTvCountryFilter;
    @BindView(R.id.tv_match_filter)
    TextView mTvMatchFilter;
    @BindView(R.id.lay_tutor_type)
    FlowLayout mLayTutorType;
    @BindView(R.id.tv_money_total)
    TextView mTvMoneyTotal;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_course)
    LinearLayout mLlCourse;
    @BindView(R.id.tv_course_filter)
    TextView mTvCourseFilter;
    @BindView(R.id.tv_line_filter)
    TextView mTvLineFilter;
    Unbinder unbinder;
    //过滤
    boolean mIsTutorFiltCondition = false;
    private String mFrom;
    /**
     * Guards setTutorFrom so its tracking event is sent at most once per fragment instance.
     */
    private boolean mIsFirstFrom;
    FilterUserCondition mFilterUserCondition;
    // 获取变量价格:0获取中,1,获取成功,-1:获取失败
    short mGetPriceStatus = 0;
    /**
     * A single request object reused for every push. postPushMultiple overwrites its fields each
     * time, and the same object is then passed to GetTutorShowActivity as "extra_publish_request".
     */
    private PushMultipleTutorRequest mRequest = new PushMultipleTutorRequest();

    private String mLevel;//等级

    /**
     * Holds "Male", "Female" or "Male,Female", the last one standing for all. It is copied into
     * the filter condition when the filter match is sent.
     */
    private String mSexCode;
    private String mCountryCode;
    private String mCountryName;

    private String mMaterialId;
    private String mMaterialName;
    private String mSeriesResId;
    private String mTrainingId;
    /**
     * Index of the price item the server flagged as selected. It picks the preselected entry in
     * the level picker, and it is 0 if no item on the first load was flagged.
     */
    private int mLevelSelect;
    /**
     * The course length, treated as seconds: it is divided by 60 for both the minutes label and
     * the price. For example, 1800 becomes 30 minutes.
     */
    private int mMaterialDuration;

    /**
     * Per-minute price string for the chosen level, taken from getServicePrice. mStrRewardTotal is
     * that price times the minutes, minus the coupon, and never below zero.
     */
    private String mStrReward;
    private double mStrRewardTotal;

    /**
     * An empty string means no coupon. The constructor starts it as "", and onActivityResult
     * replaces it with whatever the coupon picker returns.
     */
    private String mCouponId;
    private double mCouponAmount;

    /**
     * Counts reconnect attempts in reLoginRCServer. It goes back to 0 when a connection is found
     * or a reconnect succeeds.
     */
    private int mTimes;
    private TickTick mTick;
    /**
     * These three lists run in parallel. Index i of mServiceTypeList is the label of item i, and
     * index i of mServiceLevelList is its serviceLv, so a position in the level picker maps
     * straight to a level.
     */
    private List<ServicePriceResponse.Items> mNormalItems
            = new ArrayList<ServicePriceResponse.Items>();
    private List<String> mServiceTypeList = new ArrayList<String>();
    private List<String> mServiceLevelList = new ArrayList<String>();

    static {
        // Gives the method signatures for the three join points. The trailing numbers are passed
        // to makeSJP exactly as written.
        Factory factory = new Factory("MatchTutorFragment.java", MatchTutorFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.getchatpal.MatchTutorFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 176);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.calvolio.andr.popon.getchatpal.MatchTutorFragment", "android.view.View",
                "view", "", "void"), 197);
        setSensorDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.getchatpal.MatchTutorFragment",
                "java.lang.String:java.lang.String", "type:jsonStr", "", "void"), 1011);
    }

    public MatchTutorFragment() {
        // Required empty public constructor
        mCouponId = "";
    }

    /**
     * The filter condition is stored only when it is non-null. onCreate reads it back only if the
     * key is present, so otherwise mFilterUserCondition stays null and mIsTutorFiltCondition
     * becomes false.
     */
    public static MatchTutorFragment newInstance(String from, FilterUserCondition filterUserCondition) {
        MatchTutorFragment fragment = new MatchTutorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM, from);
        if (filterUserCondition != null)
            args.putSerializable(ARG_FILTER_CONDI, filterUserCondition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFrom = getArguments().getString(ARG_FROM);

            if (getArguments().containsKey(ARG_FILTER_CONDI))
                mFilterUserCondition = (FilterUserCondition) getArguments().getSerializable(ARG_FILTER_CONDI);
        }
        // Registered here and unregistered in onDestroyView, so MatchCourseData events reach this
        // fragment only while it has a view.
        OttoBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The real inflation happens in onCreateViewBody. Here the arguments and a join point
            // go into an OnCreateViewClosure, which FragmentAspectj's around method runs. Any
            // Throwable is rethrown unchecked by sneakyThrow.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new OnCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final View onCreateViewBody(MatchTutorFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View rootView = inflater.inflate(R.layout.fragment_match_tutor, container, false);
        fragment.unbinder = ButterKnife.bind(fragment, rootView);
        // This must be set before initView, because initView branches on it to choose the starting
        // tab and the prefilled values.
        fragment.mIsTutorFiltCondition = fragment.mFilterUserCondition != null
                && "Tutor".equalsIgnoreCase(fragment.mFilterUserCondition.service);
        fragment.initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding the views here means that any callback arriving later must check
        // checkActivityAttached before touching them.
        unbinder.unbind();
        OttoBus.getInstance().unregister(this);
    }

    @OnClick({R.id.tv_load_fail, R.id.img_close, R.id.tv_title_chatpal,
            R.id.tv_now, R.id.tv_filter, R.id.tv_match_now,
            R.id.tv_coupon_name, R.id.tv_sex_all, R.id.tv_sex_man,
            R.id.tv_sex_woman, R.id.tv_country_filter, R.id.tv_match_filter, R.id.tv_course_filter})
    public void onViewClicked(View view) {
        try {
            // The join point is built before the click handler runs. The finally block makes sure
            // the click-tracking call sees every click, even one whose handler throws.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            try {
                onViewClickedBody(this, view);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onViewClickedBody(MatchTutorFragment fragment, View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_load_fail:
                // The retry link for a failed price load. It swaps the error text for the spinner
                // and asks for prices again.
                if (CommonUtil.isNotFastDoubleClick()) {
                    // 重新获取
                    fragment.mTvLoadFail.setVisibility(View.GONE);
                    fragment.mProgressBar.setVisibility(View.VISIBLE);
                    fragment.getPrice();
                }
                break;
            case R.id.img_close:
                // 关闭界面
                if (fragment.getActivity() != null && fragment.getActivity() instanceof GetChatPalActivity)
                    ((GetChatPalActivity) fragment.getActivity()).finish();
                break;
            case R.id.tv_filter:
                // Switches to the Filter tab only if it is not already selected. It shows the
                // filter and course rows and hides the Now content, the spinner and the retry
                // text.
                if (!fragment.mTvFilter.isSelected()) {
                    fragment.mTvFilter.setSelected(true);
                    fragment.mTvFilter.setBackgroundResource(R.drawable.shape_blue_16radius);
                    fragment.mTvFilter.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));
                    fragment.mTvNow.setSelected(false);
                    fragment.mTvNow.setBackgroundResource(R.color.transparent);
                    fragment.mTvNow.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.clr_999999));

                    fragment.mLlFilter.setVisibility(View.VISIBLE);
                    fragment.mLlCourse.setVisibility(View.VISIBLE);
                    fragment.mLlNow.setVisibility(View.GONE);
                    fragment.mProgressBar.setVisibility(View.GONE);
                    fragment.mTvLoadFail.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_now:
                if (!fragment.mTvNow.isSelected()) {
                    {
                        fragment.mTvNow.setSelected(true);
                        fragment.mTvNow.setBackgroundResource(R.drawable.shape_blue_16radius);
                        fragment.mTvNow.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));
                        fragment.mTvFilter.setSelected(false);
                        fragment.mTvFilter.setBackgroundResource(R.color.transparent);
                        fragment.mTvFilter.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.clr_999999));

                        // With a tutor filter, the Now tab mirrors mGetPriceStatus. A value of 0
                        // shows the spinner, -1 shows the retry text, and 1 shows the Now and
                        // course rows. Without a filter the rows are shown directly.
                        if (fragment.mIsTutorFiltCondition) {
                            if (fragment.mGetPriceStatus == 0) {
                                fragment.mProgressBar.setVisibility(View.VISIBLE);
                                fragment.mTvLoadFail.setVisibility(View.GONE);
                                fragment.mLlNow.setVisibility(View.GONE);
                                fragment.mLlCourse.setVisibility(View.INVISIBLE);
                                fragment.mLlFilter.setVisibility(View.GONE);
                            } else if (fragment.mGetPriceStatus == -1) {
                                fragment.mProgressBar.setVisibility(View.GONE);
                                fragment.mTvLoadFail.setVisibility(View.VISIBLE);
                                fragment.mLlNow.setVisibility(View.GONE);
                                fragment.mLlCourse.setVisibility(View.INVISIBLE);
                                fragment.mLlFilter.setVisibility(View.GONE);
                            } else {
                                fragment.mProgressBar.setVisibility(View.GONE);
                                fragment.mTvLoadFail.setVisibility(View.GONE);
                                fragment.mLlNow.setVisibility(View.VISIBLE);
                                fragment.mLlCourse.setVisibility(View.VISIBLE);
                                fragment.mLlFilter.setVisibility(View.GONE);
                            }
                        } else {
                            fragment.mLlNow.setVisibility(View.VISIBLE);
                            fragment.mLlCourse.setVisibility(View.VISIBLE);
                            fragment.mLlFilter.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.tv_match_now:
                if (CommonUtil.isNotFastDoubleClick())
                    fragment.checkRecordPermission();
                break;
            case R.id.tv_coupon_name:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // A course must be chosen before a coupon can be picked, because the coupon
                    // only lowers a price that depends on the course length.
                    if (TextUtils.isEmpty(fragment.mMaterialId)) {
                        fragment.showToastByStr(fragment.getString(R.string.select_course_tips));
                        return;
                    }
                    // 选择优惠劵
                    intent = new Intent(fragment.getContext(), CouponSelectActivity.class);
                    intent.putExtra("extra_coupon_id", fragment.mCouponId);
                    intent.putExtra("extra_coupon_amount", fragment.mCouponAmount);
                    intent.putExtra("extra_coupon_type", "Tutor");
                    // Request code 10021 is matched in onActivityResult, which reads back the
                    // coupon id and amount.
                    fragment.startActivityForResult(intent, 10021);
                }
                break;
            case R.id.tv_title_chatpal:
                if (fragment.getActivity() != null && fragment.getActivity() instanceof GetChatPalActivity)
                    ((GetChatPalActivity) fragment.getActivity()).switchCurrentItem(0);
                break;
            case R.id.tv_sex_all:
                if (!fragment.mTvSexAll.isSelected()) {
                    fragment.selectSex(fragment.mTvSexAll, fragment.mTvSexWoman, fragment.mTvSexMan);
                    // "All" is sent as both values joined by a comma, the same form initView uses.
                    fragment.mSexCode = String.format("%s,%s", "Male", "Female");
                }
                break;
            case R.id.tv_sex_man:
                if (!fragment.mTvSexMan.isSelected()) {
                    fragment.selectSex(fragment.mTvSexMan, fragment.mTvSexAll, fragment.mTvSexWoman);
                    fragment.mSexCode = "Male";
                }
                break;
            case R.id.tv_sex_woman:
                if (!fragment.mTvSexWoman.isSelected()) {
                    fragment.selectSex(fragment.mTvSexWoman, fragment.mTvSexMan, fragment.mTvSexAll);
                    fragment.mSexCode = "Female";
                }
                break;
            case R.id.tv_country_filter:
                if (CommonUtil.isNotFastDoubleClick()) {
                    intent = new Intent(fragment.getContext(), CountryByLngActivity.class);
                    intent.putExtra("extra_country_code", fragment.mCountryCode);
                    intent.putExtra("extra_country_name", fragment.mCountryName);
                    // Request code 102 is matched in onActivityResult, which reads back the chosen
                    // country code and name.
                    fragment.startActivityForResult(intent, 102);
                }
                break;
            case R.id.tv_match_filter:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Without a network connection it shows a toast and closes any loading dialog
                    // before returning.
                    if (!WDApp.getInstance().CheckNetwork()) {
                        fragment.showToastByID(R.string.main_activity_connect_tip);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }

                    if (TextUtils.isEmpty(fragment.mMaterialId) || TextUtils.isEmpty(fragment.mMaterialName)) {
                        fragment.showToastByStr(fragment.getString(R.string.select_course_tips));
                        return;
                    }

                    // Only a GetChatPalActivity host can send the filter match. The current
                    // course, sex and country are copied into a new FilterUserCondition and handed
                    // to postIspOrderSvrTutor with 1; under any other host nothing happens.
                    if (fragment.getActivity() instanceof GetChatPalActivity) {
                        GetChatPalActivity getChatPalActivity = (GetChatPalActivity) fragment.getActivity();
                        FilterUserCondition filterUserCondition = new FilterUserCondition();
                        filterUserCondition.country = fragment.mCountryCode;
                        filterUserCondition.countryDisplayName = fragment.mCountryName;
                        filterUserCondition.sexs = fragment.mSexCode;

                        filterUserCondition.materialId = fragment.mMaterialId;
                        filterUserCondition.materialName = fragment.mMaterialName;
                        filterUserCondition.seriesResId = fragment.mSeriesResId;
                        filterUserCondition.trainingId = fragment.mTrainingId;
                        filterUserCondition.duration = fragment.mMaterialDuration;
                        getChatPalActivity.postIspOrderSvrTutor(1, filterUserCondition);
                    }
                }
                break;
            case R.id.tv_course_filter:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // 选择课程
                    SeriesActivity.startSeriesActivity(fragment.getActivity(), "MATCH_COURSE");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 10021) {
                if (checkActivityAttached()) {
                    // Called only after RESULT_OK. An empty id means the coupon was removed, and
                    // the else branch then resets the label, the icon and the amount text.
                    mCouponId = data.getStringExtra("extra_coupon_id");
                    mCouponAmount = data.getDoubleExtra("extra_coupon_amount", 0);
                    if (!TextUtils.isEmpty(mCouponId)) {
                        // 已选择优惠劵
                        mTvCouponName.setText(getResources().getString(R.string.coupon_description));
                        // The plural word is used above 1. For example, 2.0 shows "-2.0" followed
                        // by the popcoins string, while 1.0 or 0.5 uses the singular popcoin
                        // string.
                        if (mCouponAmount > 1) {
                            mTvCoupon.setText(String.format("-%s %s", mCouponAmount, getString(R.string.popcoins)));
                        } else {
                            mTvCoupon.setText(String.format("-%s %s", mCouponAmount, getString(R.string.popcoin)));
                        }

                        // setCompoundDrawables draws nothing unless bounds are set, so the bounds
                        // are set to the drawable's minimum size first.
                        Drawable drawable = ContextCompat.getDrawable(getContext(),
                                R.drawable.get_service_couponed);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        mTvCouponName.setCompoundDrawables(drawable, null, null, null);

                    } else {
                        mTvCouponName.setText(getResources().getString(R.string.coupon_select));
                        // 未选择优惠劵
                        Drawable drawable = ContextCompat.getDrawable(getContext(),
                                R.drawable.get_service_coupon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        mTvCouponName.setCompoundDrawables(drawable, null, null, null);
                        mTvCoupon.setText("");
                    }
                    // The total is recalculated so the new coupon amount is taken off the
                    // displayed price.
                    updateWdcTotalUnit();
                }
            } else if (requestCode == 102) {
                // 国家选择
                if (checkActivityAttached() && data != null) {
                    mCountryCode = data.getStringExtra("extra_country_code");
                    mCountryName = data.getStringExtra("extra_country_name");
                    // A code of "-1" from the country picker means no country. It is stored as
                    // empty strings, so the filter sends no country and the label is cleared.
                    if (TextUtils.equals("-1", mCountryCode)) {
                        mCountryCode = "";
                        mCountryName = "";
                    }
                    mTvCountryFilter.setText(mCountryName);
                }
            }
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        // Runs only after the parent's startRecord. It checks the network and then goes into the
        // reconnect-and-push path, passing true as refreshToken.
        checkNetWorkAndReLoginRCSvr(true);
    }

    @Subscribe
    public void setMatchCourseData(MatchCourseData data) {
        // 选择课程
        if (checkActivityAttached() && null != data) {
            mMaterialId = data.id;
            mMaterialName = data.name;
            mMaterialDuration = data.duration;
            mSeriesResId = data.seriesResId;
            mTrainingId = data.trainingId;

            mTvCourseFilter.setText(mMaterialName);
            mTvTime.setText(String.format("%s %s", CoinUtils.getDoubleTwoPlaces(Double.valueOf(CoinUtils.getDoubleAfterDivide(String.valueOf(mMaterialDuration), "60", 2))), getString(R.string.minutes)));
            updateWdcTotalUnit();

            mTvMatchNow.setBackgroundResource(R.drawable.shape_blue_24radius);
            mTvMatchNow.setEnabled(true);
        }
    }

    private void initView() {
        // In tutor-filter mode, the course, sex and country are prefilled from the condition and
        // the Filter tab is selected. Any sex other than "male" or "female", null included, falls
        // back to "all".
        if (mIsTutorFiltCondition) {
            // 过滤条件
            mMaterialId = mFilterUserCondition.materialId;
            mMaterialName = mFilterUserCondition.materialName;
            mMaterialDuration = mFilterUserCondition.duration;
            mSeriesResId = mFilterUserCondition.seriesResId;
            mTrainingId = mFilterUserCondition.trainingId;
            mTvCourseFilter.setText(mMaterialName);
            mLlCourse.setVisibility(View.VISIBLE);

            if ("male".equalsIgnoreCase(mFilterUserCondition.sexs)) {
                // 男
                selectSex(mTvSexMan, mTvSexWoman, mTvSexAll);
                mSexCode = mFilterUserCondition.sexs;
            } else if ("female".equalsIgnoreCase(mFilterUserCondition.sexs)) {
                // 女
                selectSex(mTvSexWoman, mTvSexMan, mTvSexAll);
                mSexCode = mFilterUserCondition.sexs;
            } else {
                // 全部
                selectSex(mTvSexAll, mTvSexWoman, mTvSexMan);
                mSexCode = String.format("%s,%s", "Male", "Female");
            }

            // The country is taken over only when both the code and the display name are
            // non-empty, so the label never shows a code without its name.
            if (!TextUtils.isEmpty(mFilterUserCondition.country)
                    && !TextUtils.isEmpty(mFilterUserCondition.countryDisplayName)) {
                mCountryCode = mFilterUserCondition.country;
                mCountryName = mFilterUserCondition.countryDisplayName;
                mTvCountryFilter.setText(mCountryName);
            }

            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);

            mLlNowFilter.setVisibility(View.VISIBLE);
            mTvFilter.setSelected(true);
            mTvFilter.setBackgroundResource(R.drawable.shape_blue_16radius);
            mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvNow.setSelected(false);
            mTvNow.setBackgroundResource(R.color.transparent);
            mTvNow.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));

            mLlFilter.setVisibility(View.VISIBLE);
            mLlNow.setVisibility(View.GONE);
        } else {
            mTvNow.setSelected(true);
            mTvFilter.setSelected(false);

            selectSex(mTvSexAll, mTvSexWoman, mTvSexMan);
            // 全部
            mSexCode = String.format("%s,%s", "Male", "Female");
        }

        // Starts at zero price and zero minutes with the match button disabled. setMatchCourseData
        // is the only place here that enables it again.
        mTvMoneyTotal.setText(String.format("%s %s", "0.00", getString(R.string.popcoin)));
        mTvTime.setText(String.format("%s %s", "0", getString(R.string.minutes)));
        mTvMatchNow.setBackgroundResource(R.drawable.shape_gray_24radius);
        mTvMatchNow.setEnabled(false);
        //先延迟获取价格
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                getPrice();
            }
        }, 500);
    }

    private void getPrice() {
        if (!WDApp.getInstance().CheckNetwork()) {
            getPriceFailure();
        } else {
            // Setting the status back to 0 before each request lets a retried load show the
            // spinner in the Now tab until the result arrives.
            mGetPriceStatus = 0;
            Map<String, String> option = new HashMap<String, String>();
            option.put("service", "Tutor");
            option.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postPoponConfigs(option, new BaseCallback<ServicePriceResponse>() {

                @Override
                public void onResponseResult(Call<ServicePriceResponse> call, Response<ServicePriceResponse> response) {
                    if (response.isSuccessful()) {
                        ServicePriceResponse resp = response.body();
                        // Success requires an HTTP success, a non-null body and result, and code
                        // 200. Anything else, like a transport failure, goes to getPriceFailure.
                        if (resp != null && resp.result != null && resp.code == 200) {
                            getPriceSuccess(resp.result);
                            return;
                        }
                    }

                    getPriceFailure();
                }

                @Override
                public void onFailureResult(Call<ServicePriceResponse> call, Throwable t) {
                    getPriceFailure();
                }
            });
        }
    }

    /**
     * Sets the status to -1 and hides the spinner. In tutor-filter mode the retry text appears
     * only while the Now tab is selected, since the Filter tab hides that area.
     */
    private void getPriceFailure() {
        if (checkActivityAttached()) {
            mGetPriceStatus = -1;
            if (mIsTutorFiltCondition) {
                if (mTvNow.isSelected() && mTvLoadFail != null) {
                    mTvLoadFail.setVisibility(View.VISIBLE);
                }
            } else {
                if (mTvLoadFail != null) {
                    mTvLoadFail.setVisibility(View.VISIBLE);
                }
            }

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void getPriceSuccess(final ServicePriceResponse.ServicePriceBean data) {
        if (checkActivityAttached()) {
            // An empty or missing item list counts as a failed load, so the level picker is never
            // built from nothing.
            if (null == data.items || data.items.size() == 0) {
                getPriceFailure();
                return;
            }
            // The status becomes 1 here, before the lists are built. The lists are rebuilt on a
            // worker thread, and the UI work is posted back to the UI thread.
            mGetPriceStatus = 1;
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The attachment check is repeated on the worker thread because the
                        // fragment may have been detached while the task waited.
                        if (checkActivityAttached()) {
                            if (mNormalItems == null) {
                                mNormalItems = new ArrayList<ServicePriceResponse.Items>();
                            } else {
                                mNormalItems.clear();
                            }
                            // 获取到的数据
                            mNormalItems.addAll(data.items);
                            // 整理
                            if (mNormalItems.size() > 0) {
                                mServiceLevelList.clear();
                                mServiceTypeList.clear();
                                ServicePriceResponse.Items item;
                                for (int i = 0; i < mNormalItems.size(); i++) {
                                    item = mNormalItems.get(i);
                                    mServiceLevelList.add(item.serviceLv);
                                    mServiceTypeList.add(item.name);
                                    // If several items are flagged as selected, the last one wins.
                                    // If none is flagged, mLevelSelect keeps its previous value.
                                    if (item.selected) {
                                        mLevelSelect = i;
                                    }
                                }
                            }

                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (checkActivityAttached()) {
                                        setLayGetHelp();
                                        mProgressBar.setVisibility(View.GONE);
                                        mTvLoadFail.setVisibility(View.GONE);

                                        // With a tutor filter, the Now tab's styling and rows are
                                        // applied again if it is selected. The filter's course is
                                        // then replayed so the time, the total and the match
                                        // button are updated now that prices exist.
                                        if (mIsTutorFiltCondition) {
                                            if (mTvNow.isSelected()) {
                                                mTvNow.setSelected(true);
                                                mTvNow.setBackgroundResource(R.drawable.shape_blue_16radius);
                                                mTvNow.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                                mTvFilter.setSelected(false);
                                                mTvFilter.setBackgroundResource(R.color.transparent);
                                                mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));

                                                mLlNow.setVisibility(View.VISIBLE);
                                                mLlFilter.setVisibility(View.GONE);
                                                mLlCourse.setVisibility(View.VISIBLE);
                                            }

                                            MatchCourseData matchCourseData = new MatchCourseData();
                                            matchCourseData.id = mFilterUserCondition.materialId;
                                            matchCourseData.name = mFilterUserCondition.materialName;
                                            matchCourseData.duration = mFilterUserCondition.duration;
                                            matchCourseData.seriesResId = mFilterUserCondition.seriesResId;
                                            matchCourseData.trainingId = mFilterUserCondition.trainingId;

                                            setMatchCourseData(matchCourseData);
                                        } else {
                                            // Without a filter, the tab bar, the course row and
                                            // the Now content are shown together once prices have
                                            // loaded.
                                            mLlNowFilter.setVisibility(View.VISIBLE);
                                            mLlCourse.setVisibility(View.VISIBLE);
                                            mLlNow.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void networkError() {
        if (checkActivityAttached())
            showToastByID(R.string.main_activity_connect_tip);
    }

    private void postPoponPushMultiple(PushMultipleTutorRequest request) {
        // A missing network or a null request gives the same connection toast, and nothing is
        // sent.
        if (!WDApp.getInstance().CheckNetwork() || request == null) {
            networkError();
            return;
        }

        ProgressDialogLoading.createDialog(getContext())
                .showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> option = new HashMap<String, String>();
        boolean isGroup = false;
        // Only non-empty fields are put into the form. A non-empty groupId also marks the push as
        // a group order, which changes how a zero match count is handled.
        if (!TextUtils.isEmpty(request.getClientAmount()))
            option.put("clientAmount", request.getClientAmount());
        if (!TextUtils.isEmpty(request.getClientDuration()))
            option.put("clientDuration", request.getClientDuration());
        if (!TextUtils.isEmpty(request.getCouponId()))
            option.put("couponId", request.getCouponId());
        if (!TextUtils.isEmpty(request.getGroupId())) {
            option.put("groupId", request.getGroupId());
            isGroup = true;
        }
        if (!TextUtils.isEmpty(request.getGroupName()))
            option.put("groupName", request.getGroupName());
        if (!TextUtils.isEmpty(request.getMaterialId()))
            option.put("materialId", request.getMaterialId());
        if (!TextUtils.isEmpty(request.getMaterialName()))
            option.put("materialName", request.getMaterialName());
        if (!TextUtils.isEmpty(request.getPlaningId()))
            option.put("planingId", request.getPlaningId());
        if (!TextUtils.isEmpty(request.getSeriesResId()))
            option.put("seriesResId", request.getSeriesResId());
        if (!TextUtils.isEmpty(request.getServiceLan()))
            option.put("serviceLan", request.getServiceLan());
        if (!TextUtils.isEmpty(request.getServiceLv()))
            option.put("serviceLv", request.getServiceLv());

        if (!TextUtils.isEmpty(request.getTrainingId()))
            option.put("trainingId", request.getTrainingId());
        option.put("userId", WDApp.getInstance().getLoginUserId2());

        // The plan id is stored in AppConfigsInfo before the request is sent, whatever the result
        // turns out to be.
        AppConfigsInfo.getInstance().setPlanId(request.getPlaningId());
        final boolean fIsGroup = isGroup;
        MainHttp.getInstance().postTutorPushMultiple(option, new BaseCallback<MatchingInfoResponse>() {
            @Override
            public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                if (response.isSuccessful()) {
                    MatchingInfoResponse pmrList = response.body();
                    // Any non-null body counts as a reply here. Its code is checked in
                    // postPushSuccess, and both paths close the loading dialog first.
                    if (pmrList != null) {
                        ProgressDialogLoading.dismissDialog();
                        postPushSuccess(pmrList, fIsGroup);
                        return;
                    }
                }

                ProgressDialogLoading.dismissDialog();
                postPushFailure();
            }

            @Override
            public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                postPushFailure();
            }
        });
    }

    public void postPushFailure() {
        if (checkActivityAttached())
            showToastByStr(getString(R.string.request_fail));
    }

    private void postPushSuccess(MatchingInfoResponse matchingInfoResponse, boolean isGroup) {
        if (checkActivityAttached() && matchingInfoResponse != null) {
            // Code 200 opens the tutor-show screen, 8031 offers a top-up dialog and 8030 shows a
            // toast. Any other code shows the code through showToastByStrForTest, plus the server
            // message if there is one.
            if (200 == matchingInfoResponse.code) {
                // 推单成功
                if (matchingInfoResponse.result != null) {
                    // The tracking JSON is built once. It is sent with the "TutorSend_Confirm"
                    // event and also passed on to GetTutorShowActivity.
                    String match_info = setTutorMatch(matchingInfoResponse.result.targetId);
                    setSensorData("TutorSend_Confirm", match_info);
                    // 群辅导老师推单过少
                    if (matchingInfoResponse.result.mCount <= 0 && isGroup) {
                        showToastByStr(getString(R.string.toast_group_tutors_null));
                    } else {
                        Intent getTutorShowIntent = new Intent(getContext(), GetTutorShowActivity.class);
                        getTutorShowIntent.putExtra("extra_bundle_target_id", matchingInfoResponse.result.targetId);
                        getTutorShowIntent.putExtra("extra_match_count", matchingInfoResponse.result.mCount);
                        getTutorShowIntent.putExtra("extra_droptimes", matchingInfoResponse.result.dropTimes);
                        getTutorShowIntent.putExtra("extra_publish_request", mRequest);
                        getTutorShowIntent.putExtra("extra_match_info", match_info);
                        startActivity(getTutorShowIntent);
                    }
                }
            } else if (8031 == matchingInfoResponse.code) {
                // 8031 没有可用余额
                new ProDialog4YesNo.Builder(getContext()).setMessage(
                        getString(R.string.api_8031))
                        .setOkStr(getString(R.string.wallet_topup))
                        .setCancelStr(getString(R.string.cancel_dialog))
                        .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                Intent intent = new Intent(getContext(), WalletTopUpActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void doCancle() {
                            }
                        }).build().show();
            } else if (8030 == matchingInfoResponse.code) {
                // 8030 达到dropTimes上限
                showToastByID(R.string.match_dropTimes_more);
            } else {
                showToastByStrForTest(matchingInfoResponse.code + "");
                if (!TextUtils.isEmpty(matchingInfoResponse.codemsg))
                    showToastByStr(matchingInfoResponse.codemsg);
            }
        }
    }

    /**
     * Needs the parallel lists to be filled, and mLevelSelect must be a valid index into
     * mServiceLevelList. An empty type list leaves the picker unchanged.
     */
    private void setLayGetHelp() {
        //设置老师类型
        if (mServiceTypeList == null || mServiceTypeList.size() <= 0)
            return;
        mLayTutorType.removeAllViews();
        mLayTutorType.setLists(mServiceTypeList, new FlowLayout.ISelectionChangedCallback() {
            @Override
            public void callBack(int position) {
                // Each time a level is picked, the position maps to a level, the level to its
                // per-minute price, and the price to a recalculated total.
                mLevel = mServiceLevelList.get(position);
                mStrReward = getServicePrice(mLevel);
                updateWdcTotalUnit();
            }
        });

        mLayTutorType.setSelectByPosition(mLevelSelect);
        mLevel = mServiceLevelList.get(mLevelSelect);

        mStrReward = getServicePrice(mLevel);
        updateWdcTotalUnit();
    }

    /**
     * Total = per-minute price times minutes, minus the coupon, and never below 0. For example,
     * price "0.50" and duration 900 give 0.50 × 15 = 7.5; a coupon of 2.0 brings it to 5.5. Any
     * parse error is logged and the label is left as it was.
     */
    private void updateWdcTotalUnit() {
        try {
            mStrRewardTotal = CoinUtils.getDoubleAfterMultiply(mStrReward, String.valueOf(CoinUtils.getDoubleAfterDivide(String.valueOf(mMaterialDuration), "60", 2)));
            // The coupon is taken off only when there is a positive per-minute price, so a free
            // level never shows a discount.
            if (!TextUtils.isEmpty(mStrReward) && Double.parseDouble(mStrReward) > 0 && mCouponAmount > 0) {
                mStrRewardTotal = CoinUtils.getDoubleAfterSubtract(String.valueOf(mStrRewardTotal), Double.toString(mCouponAmount));
            }
            mStrRewardTotal = mStrRewardTotal < 0 ? 0 : mStrRewardTotal;
            if (mStrRewardTotal > 1) {
                mTvMoneyTotal.setText(String.format("%s %s", CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)), getString(R.string.popcoins)));
            } else {
                mTvMoneyTotal.setText(String.format("%s %s", CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)), getString(R.string.popcoin)));
            }
        } catch (Exception e) {
            L.e("matchchatpal", "updateWdcTotalUnit Exception:", e);
        }
    }

    /**
     * Returns the per-minute price of the first config of the first item whose serviceLv matches
     * the level, ignoring case, and that has at least one config. An empty level or no match gives
     * "0.00".
     */
    private String getServicePrice(String level) {
        // 获取类型对应的价格
        if (TextUtils.isEmpty(level) || mNormalItems == null) return "0.00";
        for (int i = 0; i < mNormalItems.size(); i++) {
            ServicePriceResponse.Items item = mNormalItems.get(i);
            if (level.equalsIgnoreCase(item.serviceLv)
                    && item.configs != null && item.configs.size() > 0) {
                return CoinUtils.getDoubleTwoPlaces(Double.valueOf(item.configs.get(0).perMinPrice));
            }
        }
        return "0.00";
    }

    private void postPushMultiple() {
        // The amount sent is the total after the coupon, as shown on screen. The duration is sent
        // in the same seconds unit as mMaterialDuration.
        mRequest.setClientAmount(CoinUtils.getDoubleTwoPlaces(mStrRewardTotal));
        mRequest.setClientDuration("" + mMaterialDuration);
        mRequest.setCouponId(mCouponId);
        mRequest.setMaterialId(mMaterialId);
        mRequest.setMaterialName(mMaterialName);
        mRequest.setSeriesResId(mSeriesResId);
        mRequest.setServiceLan(WDApp.getInstance().getUserInfo2().getOtherLanguage());
        mRequest.setServiceLv(mLevel);
        mRequest.setTrainingId(mTrainingId);
        postPoponPushMultiple(mRequest);
    }

    /**
     * Styles one button as selected and the other two as unselected. Callers pass all three sex
     * buttons, with the chosen one first.
     */
    private void selectSex(TextView selected, TextView other1, TextView other2) {
        selected.setSelected(true);
        selected.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
        selected.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_09c0ce));
        other1.setSelected(false);
        other1.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
        other1.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));
        other2.setSelected(false);
        other2.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
        other2.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));
    }

    /**
     * Passes the refreshToken flag through to reLoginRCServer. The onTokenIncorrect callback calls
     * back in here, so each token retry checks the network again.
     */
    private void checkNetWorkAndReLoginRCSvr(boolean refreshToken) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        } else {
            reLoginRCServer(refreshToken);
        }
    }

    /**
     * If not connected or connecting, it retries up to four times (mTimes 0 to 3), then pushes
     * anyway. Each try shows a dialog that a TickTick of 15 dismisses if no callback comes. The
     * reconnect starts after 800 ms, or the order is pushed then if the connection came up
     * meanwhile. Success pushes the order. An error closes the dialog and shows the failure. A
     * bad token clears the stored token and starts over, which counts as another attempt. An
     * existing or pending connection pushes at once. mTimes resets once the connection is up.
     */
    private void reLoginRCServer(boolean refreshToken) {
        if (!WDRCContext.getInstance().isConnected() && !WDRCContext.getInstance().isConnecting()) {
            if (mTimes > 3) {
                // 登录失败提示，不再登录
                postPushMultiple();
                return;
            }

            mTimes++;

            ProgressDialogLoading.createDialog(getContext())
                    .showMessage(getString(R.string.progress_dialog_loading)).show();

            mTick = new TickTick(15) {
                @Override
                public void onTick(int seconds) {

                }

                @Override
                public void onFinish() {
                    // mTick is cleared here, so a connect callback that arrives later finds it
                    // null and does not cancel it a second time.
                    if (mTick != null) {
                        mTick.cancel();
                        mTick = null;
                    }

                    ProgressDialogLoading.dismissDialog();
                }
            };
            mTick.start();

            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!WDRCContext.getInstance().isConnected()) {
                        WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String s) {
                                //成功
                                mTimes = 0;
                                if (mTick != null) {
                                    mTick.cancel();
                                    mTick = null;
                                }

                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogLoading.dismissDialog();
                                    }
                                });

                                postPushMultiple();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                if (mTick != null) {
                                    mTick.cancel();
                                    mTick = null;
                                }

                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogLoading.dismissDialog();
                                        postPushFailure();
                                    }
                                });
                            }

                            @Override
                            public void onTokenIncorrect() {
                                if (mTick != null) {
                                    mTick.cancel();
                                    mTick = null;
                                }

                                // The stored token is blanked before trying again with
                                // refreshToken true. The new attempt increases mTimes again.
                                PreferenceUtils.setRongCloudTokenFromShared("");
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogLoading.dismissDialog();
                                        checkNetWorkAndReLoginRCSvr(true);
                                    }
                                });

                            }
                        }, refreshToken);
                    } else {
                        if (mTick != null) {
                            mTick.cancel();
                            mTick = null;
                        }
                        ProgressDialogLoading.dismissDialog();
                        postPushMultiple();
                    }
                }
            }, 800);
        } else {
            mTimes = 0;
            postPushMultiple();
        }
    }

    /**
     * The event name and the JSON go into a join point built from setSensorDataStaticPart, which
     * is handed to AspectUtils.onGetChatPalOpen. Any Throwable is rethrown unchecked.
     */
    private void setSensorData(String event, String data) {
        try {
            AspectUtils.aspectOf().onGetChatPalOpen(Factory.makeJP(setSensorDataStaticPart, this, this, event, data));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Serialises the order details with Gson for tracking. coupon_type is "Tutor" only when a
     * coupon id is set, and empty otherwise.
     */
    private String setTutorMatch(String targetId) {
        SensorsTutorMatch tutorMatch = new SensorsTutorMatch();
        tutorMatch.service_lvl = mLevel;
        tutorMatch.service_duration = mMaterialDuration;
        tutorMatch.coupon_id = mCouponId;
        tutorMatch.coupon_value = mCouponAmount;
        tutorMatch.coupon_type = !TextUtils.isEmpty(tutorMatch.coupon_id) ? "Tutor" : "";
        tutorMatch.target_id = targetId;
        tutorMatch.train_id = mTrainingId;
        tutorMatch.popon_coin = mStrRewardTotal;
        tutorMatch.from = mFrom;
        tutorMatch.course_id = mMaterialId;
        tutorMatch.type = "match";
        Gson gson = new Gson();
        return gson.toJson(tutorMatch);
    }

    /**
     * Sends the "TutorSend_StartTrain" event with just the source, at most once per instance,
     * because mIsFirstFrom is never set back to false.
     */
    public void setTutorFrom() {
        if (!mIsFirstFrom) {
            mIsFirstFrom = true;
            SensorsTutorMatch tutorMatch = new SensorsTutorMatch();
            tutorMatch.from = mFrom;
            Gson gson = new Gson();
            setSensorData("TutorSend_StartTrain", gson.toJson(tutorMatch));
        }
    }

    // Rethrows a checked Throwable from the aspect calls without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets a checked Throwable escape without being declared. The
        // RuntimeException return type allows callers to write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
