/*
 * Builds the ChatPal match screen: it loads service levels, durations and prices from the server,
 * lets the user pick a level, a duration on a seek bar and a coupon, and sends a match request. A
 * second tab gathers sex and country filters, which go to the host GetChatPalActivity instead.
 * After the views are bound, initView sets the tab and filter defaults and schedules getPrice.
 * getPriceSuccess fills the parallel level and name lists, and setLayGetHelp, getTimeAndDuration,
 * setLayTimeShow, isVolunteer and updateWdcTotalUnit then derive mLevel, mStrDuration, mStrReward
 * and the shown total from them. The startRecord override starts the match path: reLoginRCServer
 * makes sure the chat server is connected, or gives up after repeated tries, then postPushMultiple
 * copies the chosen values into mRequest and postPoponPushMultiple sends it, with postPushSuccess
 * opening the result page.
 */
package com.calvolio.andr.popon.getchatpal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.appself.FilterUserCondition;
import com.calvolio.andr.entity.request.PushMultipleChatPalRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalMatch;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.getchatpalshow.GetChatPalShowActivity;
import com.calvolio.andr.popon.mywallet.couponselect.CouponSelectActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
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

import retrofit2.Call;
import retrofit2.Response;

public class MatchChatpalFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Argument keys read in onCreate; newInstance writes the same strings as literals, so a change
     * here must be made there too.
     */
    private static final String ARG_IS_CHRISTMAS = "arg_is_christmas";
    private static final String ARG_FROM = "arg_from";
    private static final String ARG_FILTER_CONDI = "arg_filter_condition";
    /**
     * Request code for the country picker; onActivityResult also handles the coupon picker code
     * and 101, the code postPushSuccess uses for the result page.
     */
    public static final int REQUEST_CODE_CURRENT_CITY = 102;

    //header
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.tv_now)
    TextView mTvNow;
    @BindView(R.id.tv_title_chatpal)
    TextView mTvTitleChatpal;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    //center
    @BindView(R.id.lay_chatpal_type)
    FlowLayout mLayChatpalType;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.seekbar_time)
    SeekBar mSeekbarTime;
    //bottom filter
    @BindView(R.id.tv_sex_all)
    TextView mTvSexAll;
    @BindView(R.id.tv_sex_man)
    TextView mTvSexMan;
    @BindView(R.id.tv_sex_woman)
    TextView mTvSexWoman;
    @BindView(R.id.tv_country_filter)
    TextView mTvCountryFilter;
    //bottom
    @BindView(R.id.v_buttom_chatpal)
    View mVButtomChatpal;
    @BindView(R.id.tv_title_tutor)
    TextView mTvTitleTutor;
    @BindView(R.id.v_buttom_tutor)
    View mVButtomTutor;
    @BindView(R.id.tv_money_total)
    TextView mTvMoneyTotal;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_match_now)
    TextView mTvMatchNow;
    @BindView(R.id.tv_line_filter)
    TextView mTvLineFilter;
    @BindView(R.id.tv_match_filter)
    TextView mTvMatchFilter;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    /**
     * Panel holding the sex and country filters, shown while the Filter tab is selected.
     */
    @BindView(R.id.ll_filter)
    LinearLayout mLlFilter;
    /**
     * Panel holding level, duration, coupon and total, shown while the Now tab is selected and
     * prices are loaded.
     */
    @BindView(R.id.ll_now)
    LinearLayout mLlNow;
    /**
     * Row holding the Now and Filter tabs; in the plain mode it becomes visible only once prices
     * load.
     */
    @BindView(R.id.ll_now_filter)
    LinearLayout mLlNowFilter;
    @BindView(R.id.rela_coupon)
    RelativeLayout mRelaCoupon;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are unusable between
     * those two calls.
     */
    Unbinder unbinder;

    /**
     * Filter passed in through the arguments; it is null when none was given.
     */
    FilterUserCondition mFilterUserCondition;
    /**
     * True only when a filter condition was passed and its service is "ChatPal"; it makes the
     * screen open on the Filter tab and decides which panel follows a price load.
     */
    boolean mIsCPFiltCondition = false;
    /**
     * Price load state: 0 while loading, -1 after a failure, 1 after a usable price list arrived;
     * the Now tab reads it to choose spinner, failure text or panel.
     */
    short mGetPriceStatus = 0;

    //bundle
    private String mFrom;
    /**
     * Copied into mRequest and decides which push endpoint postPoponPushMultiple calls.
     */
    private boolean mIsChristmas;

    //data
    private PushMultipleChatPalRequest mRequest = new PushMultipleChatPalRequest();
    /**
     * Price after the coupon, never below 0; sent as clientAmount and shown in mTvMoneyTotal.
     */
    private double mStrRewardTotal;
    /**
     * Selected duration string from the current level's configs; it is the seek bar entry, not yet
     * multiplied for the request.
     */
    private String mStrDuration;
    /**
     * Counts chat-server reconnect attempts in reLoginRCServer. It resets once the connection is up.
     */
    private int mTimes;
    /**
     * Timeout for the reconnect dialog; every reconnect outcome cancels it and sets it to null.
     */
    private TickTick mTick;
    /**
     * Price string for mLevel and mStrDuration from getServicePrice; it stays null until the first
     * duration is chosen.
     */
    private String mStrReward;
    /**
     * Service level of the chosen chip, taken from mServiceLevelList; level "1" switches on
     * volunteer mode in isVolunteer.
     */
    private String mLevel;
    private boolean mVolunteer;
    /**
     * Index of the level the server marked as selected; it starts at 0 and is not reset on reload,
     * so it keeps its old value when no item is marked.
     */
    private int mLevelSelect;
    /**
     * Raw price items; mServiceLevelList and mServiceTypeList hold their level and name at the
     * same index, so a FlowLayout position maps to all three lists.
     */
    private List<ServicePriceResponse.Items> mNormalItems = new ArrayList<>();
    private List<String> mServiceTypeList = new ArrayList<>();
    private List<String> mServiceLevelList = new ArrayList<>();
    /**
     * Durations of the current level in config order; seek bar step n maps to entry n.
     */
    private List<String> mServiceDuration = new ArrayList<>();

    /**
     * Empty when no coupon is chosen; the coupon picker result replaces it together with
     * mCouponAmount.
     */
    private String mCouponId = "";
    private double mCouponAmount;
    /**
     * "Male", "Female" or "Male,Female" for all, sent to the host activity as the sexs filter.
     */
    private String mSexCode;
    private String mCountryCode;
    private String mCountryName;

    /**
     * Puts the filter condition into the arguments only when it is non-null, so onCreate leaves
     * mFilterUserCondition null in that case.
     */
    public static MatchChatpalFragment newInstance(String from, boolean isChristmas, FilterUserCondition filterCondition) {
        MatchChatpalFragment fragment = new MatchChatpalFragment();
        Bundle args = new Bundle();
        args.putString("arg_from", from);
        args.putBoolean("arg_is_christmas", isChristmas);
        if (filterCondition != null) {
            args.putSerializable("arg_filter_condition", filterCondition);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments, defaults mFrom to "normal" when it is missing or empty, and reports an
     * analytics event carrying only that source.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFrom = getArguments().getString(ARG_FROM);
            mIsChristmas = getArguments().getBoolean(ARG_IS_CHRISTMAS);
            if (getArguments().containsKey(ARG_FILTER_CONDI)) {
                mFilterUserCondition = (FilterUserCondition) getArguments().getSerializable(ARG_FILTER_CONDI);
            }
        }
        if (TextUtils.isEmpty(mFrom)) {
            mFrom = "normal";
        }
        SensorsChatPalMatch sensorsChatPalMatch = new SensorsChatPalMatch();
        sensorsChatPalMatch.from = mFrom;
        setSensorData("Main_MatchChatPal", new Gson().toJson(sensorsChatPalMatch));
    }

    /**
     * Inflates and binds the layout, then works out mIsCPFiltCondition before initView, which
     * branches on it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_chatpal, container, false);
        unbinder = ButterKnife.bind(this, view);
        mIsCPFiltCondition = mFilterUserCondition != null && "ChatPal".equalsIgnoreCase(mFilterUserCondition.service);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for every clickable view; picker launches, retry and Match Now go through
     * isNotFastDoubleClick so rapid repeated taps are dropped.
     */
    @OnClick({R.id.tv_load_fail, R.id.img_close, R.id.tv_filter, R.id.tv_coupon_name, R.id.tv_title_tutor,
            R.id.tv_now, R.id.tv_match_now, R.id.tv_sex_all, R.id.tv_sex_man, R.id.tv_sex_woman,
            R.id.tv_country_filter, R.id.tv_match_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry after a failed price load: hides the failure text, shows the spinner and
            // requests prices again.
            case R.id.tv_load_fail:
                if (CommonUtil.isNotFastDoubleClick()) {
                    mTvLoadFail.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    getPrice();
                }
                break;
            // Closes only when hosted by GetChatPalActivity; in any other host the tap does
            // nothing.
            case R.id.img_close:
                if (getActivity() != null && getActivity() instanceof GetChatPalActivity) {
                    getActivity().finish();
                }
                break;
            // Switches to the Filter tab and hides the spinner and failure text, because the
            // filter panel does not depend on the price load.
            case R.id.tv_filter:
                if (!mTvFilter.isSelected()) {
                    mTvFilter.setSelected(true);
                    mTvFilter.setBackgroundResource(R.drawable.shape_blue_16radius);
                    mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mTvNow.setSelected(false);
                    mTvNow.setBackgroundResource(R.color.transparent);
                    mTvNow.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));

                    mLlFilter.setVisibility(View.VISIBLE);
                    mLlNow.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mTvLoadFail.setVisibility(View.GONE);
                }
                break;
            // Opens the coupon picker with the current choice so it can be preselected; the result
            // comes back in onActivityResult.
            case R.id.tv_coupon_name:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(getContext(), CouponSelectActivity.class);
                    intent.putExtra("extra_coupon_id", mCouponId);
                    intent.putExtra("extra_coupon_amount", mCouponAmount);
                    intent.putExtra("extra_coupon_type", "ChatPal");
                    startActivityForResult(intent, CouponSelectActivity.REQUEST_CODE_SELECT_COUPON);
                }
                break;
            // Asks the host activity to show its page at index 1.
            case R.id.tv_title_tutor:
                if (getActivity() != null && getActivity() instanceof GetChatPalActivity) {
                    ((GetChatPalActivity) getActivity()).switchCurrentItem(1);
                }
                break;
            // Switches to the Now tab; only when a ChatPal filter was passed does the price load
            // state decide what to show.
            case R.id.tv_now:
                if (!mTvNow.isSelected()) {
                    mTvNow.setSelected(true);
                    mTvNow.setBackgroundResource(R.drawable.shape_blue_16radius);
                    mTvNow.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mTvFilter.setSelected(false);
                    mTvFilter.setBackgroundResource(R.color.transparent);
                    mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));

                    if (mIsCPFiltCondition) {
                        // Prices still loading: show the spinner and keep mLlNow INVISIBLE, so it
                        // holds its space without showing empty content.
                        if (mGetPriceStatus == 0) {
                            mProgressBar.setVisibility(View.VISIBLE);
                            mTvLoadFail.setVisibility(View.GONE);
                            mLlNow.setVisibility(View.INVISIBLE);
                            mLlFilter.setVisibility(View.GONE);
                        } else if (mGetPriceStatus == -1) {
                            mProgressBar.setVisibility(View.GONE);
                            mTvLoadFail.setVisibility(View.VISIBLE);
                            mLlNow.setVisibility(View.INVISIBLE);
                            mLlFilter.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mTvLoadFail.setVisibility(View.GONE);
                            mLlNow.setVisibility(View.VISIBLE);
                            mLlFilter.setVisibility(View.GONE);
                        }
                    } else {
                        mLlNow.setVisibility(View.VISIBLE);
                        mLlFilter.setVisibility(View.GONE);
                    }

                }
                break;
            // Match Now only asks for the recording permission here; the match itself begins in
            // the startRecord override.
            case R.id.tv_match_now:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //1.check record auth
                    checkRecordPermission();
                }
                break;
            case R.id.tv_sex_all:
                if (!mTvSexAll.isSelected()) {
                    selectSex(mTvSexAll, mTvSexWoman, mTvSexMan);
                    // "All" is sent as both values joined by a comma, "Male,Female".
                    mSexCode = String.format("%s,%s", "Male", "Female");
                }
                break;
            case R.id.tv_sex_man:
                if (!mTvSexMan.isSelected()) {
                    selectSex(mTvSexMan, mTvSexAll, mTvSexWoman);
                    mSexCode = "Male";
                }
                break;
            case R.id.tv_sex_woman:
                if (!mTvSexWoman.isSelected()) {
                    selectSex(mTvSexWoman, mTvSexMan, mTvSexAll);
                    mSexCode = "Female";
                }
                break;
            // Opens the country picker with the current country; the result returns under
            // REQUEST_CODE_CURRENT_CITY.
            case R.id.tv_country_filter:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(getContext(), CountryByLngActivity.class);
                    intent.putExtra("extra_country_code", mCountryCode);
                    intent.putExtra("extra_country_name", mCountryName);
                    startActivityForResult(intent, REQUEST_CODE_CURRENT_CITY);
                }
                break;
            // Builds a filter from the chosen country and sex and hands it to the host activity
            // with the value 1; nothing is sent when another activity hosts the fragment.
            case R.id.tv_match_filter:
                if (getActivity() instanceof GetChatPalActivity) {
                    GetChatPalActivity act = (GetChatPalActivity) getActivity();
                    FilterUserCondition condition = new FilterUserCondition();
                    condition.country = mCountryCode;
                    condition.countryDisplayName = mCountryName;
                    condition.sexs = mSexCode;
                    act.postIspOrderSvrChatPal(1, condition);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the three pickers; a cancelled result changes nothing. After a coupon is chosen the
     * total is recomputed, and after the result page the level is reset.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CouponSelectActivity.REQUEST_CODE_SELECT_COUPON) {
                // A result with an empty coupon id means no coupon, and the else branch below
                // restores the plain label and icon.
                mCouponId = data.getStringExtra("extra_coupon_id");
                mCouponAmount = data.getDoubleExtra("extra_coupon_amount", 0);

                //update wdc and couponUI
                if (checkActivityAttached()) {
                    if (!TextUtils.isEmpty(mCouponId)) {
                        mTvCouponName.setText(getResources().getString(R.string.coupon_description));
                        // Picks the singular or plural unit: an amount of 1 shows the singular
                        // string, 1.5 the plural.
                        if (mCouponAmount > 1) {
                            mTvCoupon.setText(String.format("-%s %s", mCouponAmount, getString(R.string.popcoins)));
                        } else {
                            mTvCoupon.setText(String.format("-%s %s", mCouponAmount, getString(R.string.popcoin)));
                        }
                        Drawable drawableLeft = ContextCompat.getDrawable(getContext(), R.drawable.get_service_couponed);
                        // setCompoundDrawables draws the drawable at its own bounds, so without
                        // setBounds the icon would have no size.
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());//这一句不能省略
                        mTvCouponName.setCompoundDrawables(drawableLeft, null, null, null);//设置字体左边显示图片
                    } else {
                        mTvCouponName.setText(getResources().getString(R.string.coupon_select));
                        Drawable drawableLeft = ContextCompat.getDrawable(getContext(), R.drawable.get_service_coupon);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());//这一句不能省略
                        mTvCouponName.setCompoundDrawables(drawableLeft, null, null, null);//设置字体左边显示图片
                        mTvCoupon.setText("");
                    }
                    // Recomputes the total with the new coupon; if no price was loaded yet,
                    // mStrReward is null and updateWdcTotalUnit only logs the exception.
                    updateWdcTotalUnit();
                }
            } else if (requestCode == 101) {
                // back from the match result page: select level "2" (or the first one)
                if (mServiceLevelList != null && mServiceLevelList.size() > 0) {
                    // Defaults to index 0 when no level "2" exists in the list.
                    int typePosition = 0;
                    for (int i = 0; i < mServiceLevelList.size(); i++) {
                        if ("2".equals(mServiceLevelList.get(i))) {
                            typePosition = i;
                            break;
                        }
                    }
                    if (checkActivityAttached()) {
                        mLayChatpalType.setSelectByPosition(typePosition);
                        mLevel = mServiceLevelList.get(typePosition);
                        getTimeAndDuration(mLevel);
                        // Resets the seek bar to the first duration of the chosen level, so the
                        // earlier duration choice is dropped.
                        setLayTimeShow();
                        isVolunteer();
                    }
                }
            } else if (requestCode == REQUEST_CODE_CURRENT_CITY) {
                if (data != null) {
                    mCountryCode = data.getStringExtra("extra_country_code");
                    mCountryName = data.getStringExtra("extra_country_name");
                    // A code of "-1" from the picker clears the country filter; code and name both
                    // become empty strings.
                    if (TextUtils.equals("-1", mCountryCode)) {
                        mCountryCode = "";
                        mCountryName = "";
                    }
                    mTvCountryFilter.setText(mCountryName);
                }
            }
        }
    }

    /**
     * Runs once recording may start; it checks the network and then the chat server connection
     * before any match request is sent.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        checkNetWorkAndReLoginRCSvr(true);
    }

    /**
     * Sets the seek bar, sex and tab defaults for the two modes, then schedules the price load 500
     * ms later on the UI thread.
     */
    private void initView() {
        mSeekbarTime.setOnSeekBarChangeListener(this);
        // Max 0 keeps the seek bar without range until setLayTimeShow knows how many durations the
        // level has.
        mSeekbarTime.setMax(0);
        //set default sex
        if (mIsCPFiltCondition) {
            // Matches "male" or "female" in any case but stores the condition's own spelling; any
            // other value falls back to all.
            if ("male".equalsIgnoreCase(mFilterUserCondition.sexs)) {
                selectSex(mTvSexMan, mTvSexWoman, mTvSexAll);
                mSexCode = mFilterUserCondition.sexs;
            } else if ("female".equalsIgnoreCase(mFilterUserCondition.sexs)) {
                selectSex(mTvSexWoman, mTvSexMan, mTvSexAll);
                mSexCode = mFilterUserCondition.sexs;
            } else {
                selectSex(mTvSexAll, mTvSexWoman, mTvSexMan);
                mSexCode = String.format("%s,%s", "Male", "Female");
            }

            // The country is taken only when both its code and display name are non-empty.
            if (!TextUtils.isEmpty(mFilterUserCondition.country) && !TextUtils.isEmpty(mFilterUserCondition.countryDisplayName)) {
                mCountryCode = mFilterUserCondition.country;
                mCountryName = mFilterUserCondition.countryDisplayName;
                mTvCountryFilter.setText(mCountryName);
            }

            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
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
            mSexCode = String.format("%s,%s", "Male", "Female");
        }
        // getPrice runs from this delayed task; it calls checkActivityAttached before touching the
        // views.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                getPrice();
            }
        }, 500);
    }

    /**
     * get price
     */
    private void getPrice() {
        //network
        if (!WDApp.getInstance().CheckNetwork()) {
            getPriceFailure();
            return;
        }
        // Marks loading before the request, so a Now tab switch during the call shows the spinner.
        mGetPriceStatus = 0;
        //http
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("service", "ChatPal");
        paramsMap.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postPoponConfigs(paramsMap, new BaseCallback<ServicePriceResponse>() {
            @Override
            public void onResponseResult(Call<ServicePriceResponse> call, Response<ServicePriceResponse> response) {
                if (response.isSuccessful()) {
                    ServicePriceResponse info = response.body();
                    // A body without a result or with a code other than 200 counts as a failure
                    // like an HTTP error.
                    if (info == null || info.result == null || info.code != 200) {
                        getPriceFailure();
                        return;
                    }
                    //success
                    getPriceSuccess(info.result);
                } else {
                    //status code 4xx, 5xx
                    getPriceFailure();
                }
            }

            @Override
            public void onFailureResult(Call<ServicePriceResponse> call, Throwable t) {
                getPriceFailure();
            }
        });
    }

    /**
     * Sets the failed state and shows the retry text; with a ChatPal filter it is shown only on
     * the Now tab, and the Now click handler shows it later from mGetPriceStatus -1.
     */
    private void getPriceFailure() {
        if (checkActivityAttached()) {
            mGetPriceStatus = -1;
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mIsCPFiltCondition) {
                if (mTvNow.isSelected() && mTvLoadFail != null) {
                    mTvLoadFail.setVisibility(View.VISIBLE);
                }
            } else {
                if (mTvLoadFail != null) {
                    mTvLoadFail.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rejects an empty item list as a failure, then builds the lists on a worker thread and posts
     * the layout update back to the UI thread.
     */
    private void getPriceSuccess(final ServicePriceResponse.ServicePriceBean data) {
        if (checkActivityAttached()) {
            if (data.items == null || data.items.size() == 0) {
                getPriceFailure();
                return;
            }
            mGetPriceStatus = 1;
            // An exception inside this task ends it without output, so the layout is not rebuilt
            // and mGetPriceStatus stays 1.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (checkActivityAttached()) {
                            if (mNormalItems == null) {
                                mNormalItems = new ArrayList<>();
                            } else {
                                mNormalItems.clear();
                            }
                            mNormalItems.addAll(data.items);
                            if (mNormalItems.size() > 0) {
                                mServiceLevelList.clear();
                                mServiceTypeList.clear();
                                for (int i = 0; i < mNormalItems.size(); i++) {
                                    ServicePriceResponse.Items items = mNormalItems.get(i);
                                    mServiceLevelList.add(items.serviceLv);
                                    mServiceTypeList.add(items.name);
                                    // When several items are selected, the last one wins; with
                                    // none, mLevelSelect keeps its previous value.
                                    if (items.selected) {
                                        mLevelSelect = i;
                                    }
                                }
                            }
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (checkActivityAttached()) {
                                        setLayGetHelp();
                                        //hide load,show lay
                                        mProgressBar.setVisibility(View.GONE);
                                        mTvLoadFail.setVisibility(View.GONE);

                                        // With a ChatPal filter the panel is shown only if the
                                        // user is already on the Now tab; on the Filter tab it
                                        // waits for the Now click, which sees status 1.
                                        if (mIsCPFiltCondition) {
                                            if (mTvNow.isSelected()) {
                                                mTvNow.setSelected(true);
                                                mTvNow.setBackgroundResource(R.drawable.shape_blue_16radius);
                                                mTvNow.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                                mTvFilter.setSelected(false);
                                                mTvFilter.setBackgroundResource(R.color.transparent);
                                                mTvFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));
                                                mLlNow.setVisibility(View.VISIBLE);
                                                mLlFilter.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // In the plain mode this is the first time the tab row
                                            // becomes visible.
                                            mLlNowFilter.setVisibility(View.VISIBLE);
                                            mLlNow.setVisibility(View.VISIBLE);
                                        }
                                        showNewerGuide();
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


    // ------------------------------------------------------------
    // PushMultiple
    // ------------------------------------------------------------
    private void networkError() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * Sends the match request with a loading dialog that every reply path dismisses; volunteer
     * requests leave out serviceLv and couponId.
     */
    private void postPoponPushMultiple(PushMultipleChatPalRequest request) {
        // A null request is reported as the network error toast too.
        if (!WDApp.getInstance().CheckNetwork() || request == null) {
            networkError();
            return;
        }

        //dialog
        ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("clientAmount", request.getClientAmount());
        paramsMap.put("duration", request.getDuration());
        paramsMap.put("serviceLan", request.getServiceLan() == null ? "" : request.getServiceLan());
        paramsMap.put("userId", request.getUserId());
        paramsMap.put("volunteer", request.isVolunteer() + "");
        if (!request.isVolunteer()) {
            paramsMap.put("serviceLv", request.getServiceLv());
            paramsMap.put("couponId", request.getCouponId() == null ? "" : request.getCouponId());
        }

        //for christmas match
        if (request.isChristmas()) {
            // The Christmas endpoint also receives the user's native language; both branches pass
            // the reply to postPushSuccess.
            paramsMap.put("nativeLan", WDApp.getInstance().getUserInfo2().nativeLanguage);
            MainHttp.getInstance().postChatPalPushMultipleChristmas(paramsMap, new BaseCallback<MatchingInfoResponse>() {
                @Override
                public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                    if (response.isSuccessful()) {
                        MatchingInfoResponse info = response.body();
                        if (info == null) {
                            ProgressDialogLoading.dismissDialog();
                            postPushFailure();
                            return;
                        }
                        //success
                        postPushSuccess(info);
                        ProgressDialogLoading.dismissDialog();
                    } else {
                        ProgressDialogLoading.dismissDialog();
                        //status code 4xx, 5xx
                        postPushFailure();
                    }
                }

                @Override
                public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                    ProgressDialogLoading.dismissDialog();
                    postPushFailure();
                }
            });
        } else {
            MainHttp.getInstance().postChatPalPushMultiple(paramsMap, new BaseCallback<MatchingInfoResponse>() {
                @Override
                public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                    if (response.isSuccessful()) {
                        MatchingInfoResponse info = response.body();
                        if (info == null) {
                            ProgressDialogLoading.dismissDialog();
                            postPushFailure();
                            return;
                        }
                        //success
                        ProgressDialogLoading.dismissDialog();
                        postPushSuccess(info);
                    } else {
                        ProgressDialogLoading.dismissDialog();
                        //status code 4xx, 5xx
                        postPushFailure();
                    }
                }

                @Override
                public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                    ProgressDialogLoading.dismissDialog();
                    postPushFailure();
                }
            });
        }
    }

    /**
     * Shows a generic failure toast, and only while the activity is attached.
     */
    private void postPushFailure() {
        if (checkActivityAttached()) {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Acts on the server code: 200 with a result opens the result page, 8031 offers a top-up
     * dialog, 8030 shows a toast, and any other code shows its message if present. A 200 without a
     * result does nothing.
     */
    private void postPushSuccess(MatchingInfoResponse info) {
        if (!checkActivityAttached() || info == null) {
            return;
        }
        if (200 == info.code) {
            if (info.result != null) {
                //sensors
                String mMatchInfo = setChatPalMatch(info.result.targetId);
                // The match info JSON is reported here and also passed to the result page.
                setSensorData("MatchChatPal_Confirm", mMatchInfo);
                Intent intent = new Intent(getContext(), GetChatPalShowActivity.class);
                intent.putExtra("extra_bundle_target_id", info.result.targetId);
                intent.putExtra("extra_match_count", info.result.mCount);
                intent.putExtra("extra_volunteer_surplus", info.result.availVolunteerTimes);
                intent.putExtra("extra_droptimes", info.result.dropTimes);
                // The request sent is passed along, so the result page gets the same level,
                // duration and amount.
                intent.putExtra("extra_publish_request", mRequest);
                //sensors
                intent.putExtra("extra_match_info", mMatchInfo);
                // Code 101 brings the user back through onActivityResult, which reselects level
                // "2".
                startActivityForResult(intent, 101);
            }
        } else if (8031 == info.code) {
            // The confirm button opens the wallet top-up page; cancel only closes the dialog.
            new ProDialog4YesNo.Builder(getContext())
                    .setMessage(getString(R.string.api_8031))
                    .setOkStr(getString(R.string.wallet_topup))
                    .setCancelStr(getString(R.string.cancel_dialog))
                    .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            //toTopup
                            Intent topUpIntent = new Intent(getContext(), WalletTopUpActivity.class);
                            startActivity(topUpIntent);
                        }

                        @Override
                        public void doCancle() {

                        }
                    }).build().show();
        } else if (8030 == info.code) {
            showToastByID(R.string.match_dropTimes_more);
        } else {
            // The raw code goes through showToastByStrForTest, and the server's codemsg is shown
            // only when non-empty.
            showToastByStrForTest(info.code + "");
            if (!TextUtils.isEmpty(info.codemsg)) showToastByStr(info.codemsg);
        }
    }

    // -----------------data process-----------------
    private void setLayGetHelp() {
        // Rebuilds the level chips from mServiceTypeList and selects mLevelSelect; the coupon row,
        // seek bar and time text are shown first so isVolunteer can hide them for level "1".
        mRelaCoupon.setVisibility(View.VISIBLE);
        mSeekbarTime.setVisibility(View.VISIBLE);
        mTvSelectTime.setVisibility(View.VISIBLE);
        // With no level names the chips, mLevel and the durations stay as they were.
        if (mServiceTypeList == null || mServiceTypeList.size() <= 0) {
            return;
        }
        mLayChatpalType.removeAllViews();
        // Each chip tap runs the same four steps as the initial selection below: durations, seek
        // bar reset, price and total, volunteer mode.
        mLayChatpalType.setLists(mServiceTypeList, new FlowLayout.ISelectionChangedCallback() {
            @Override
            public void callBack(int position) {
                mLevel = mServiceLevelList.get(position);
                getTimeAndDuration(mLevel);
                setLayTimeShow();
                isVolunteer();
            }
        });
        mLayChatpalType.setSelectByPosition(mLevelSelect);
        mLevel = mServiceLevelList.get(mLevelSelect);
        getTimeAndDuration(mLevel);
        setLayTimeShow();
        isVolunteer();
    }

    /**
     * Sizes the seek bar for the current durations and selects the first one. With 3 durations the
     * max is (3 - 1) * 20 = 40, so each step spans 20 units.
     */
    private void setLayTimeShow() {
        // With no durations the seek bar, mStrDuration and mStrReward keep their previous values.
        if (mServiceDuration == null || mServiceDuration.size() <= 0) {
            return;
        }
        mSeekbarTime.setMax((mServiceDuration.size() - 1) * 20);
        mTvSelectTime.setText(String.format("%s %s", mServiceDuration.get(0), getString(R.string.minutes)));
        mSeekbarTime.setProgress(0);
        mStrDuration = mServiceDuration.get(0);
        // The first duration's price becomes mStrReward, and updateWdcTotalUnit derives the shown
        // total from it.
        mStrReward = getServicePrice(mLevel, mStrDuration);
        updateWdcTotalUnit();
        mTvTime.setText(String.format("%s %s", mServiceDuration.get(0), getString(R.string.minutes)));
    }

    /**
     * Computes mStrRewardTotal from mStrReward and mCouponAmount and writes it to the total label;
     * a parse error is only logged and leaves the label unchanged.
     */
    private void updateWdcTotalUnit() {
        try {
            // The coupon is subtracted only when both price and coupon are positive; otherwise the
            // price is used as is.
            if (!TextUtils.isEmpty(mStrReward) && Double.parseDouble(mStrReward) > 0 && mCouponAmount > 0) {
                mStrRewardTotal = CoinUtils.getDoubleAfterSubtract(mStrReward, Double.toString(mCouponAmount));
            } else {
                mStrRewardTotal = Double.valueOf(mStrReward);
            }
            // A coupon larger than the price would give a negative total, so the result is
            // clamped: price "3.00" with coupon 5 is sent and shown as 0.
            if (mStrRewardTotal < 0) {
                mStrRewardTotal = 0;
            }
            // Plural unit above 1, singular for 1 or less, the same rule as the coupon label.
            if (mStrRewardTotal > 1) {
                mTvMoneyTotal.setText(String.format("%s %s",
                        CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)), getString(R.string.popcoins)));
            } else {
                mTvMoneyTotal.setText(String.format("%s %s",
                        CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)), getString(R.string.popcoin)));
            }
        } catch (Exception e) {
            L.e("matchchatpal", "updateWdcTotalUnit Exception:", e);
        }
    }

    /**
     * Fills mServiceDuration from the first item whose level matches in any case; an unknown level
     * or an item without configs leaves the list empty.
     */
    private void getTimeAndDuration(String level) {
        if (TextUtils.isEmpty(level) || mNormalItems == null) {
            return;
        }
        mServiceDuration.clear();
        for (int i = 0; i < mNormalItems.size(); i++) {
            ServicePriceResponse.Items items = mNormalItems.get(i);
            if (level.equalsIgnoreCase(items.serviceLv)) {
                if (items.configs != null && items.configs.size() > 0) {
                    for (int j = 0; j < items.configs.size(); j++) {
                        mServiceDuration.add(items.configs.get(j).duration);
                    }
                }
                return;
            }
        }
    }

    /**
     * Finds the config price for a level and duration, both matched in any case, formatted to two
     * places; it returns "0.00" when either is empty or nothing matches.
     */
    private String getServicePrice(String level, String duration) {
        String price = "0.00";
        if (TextUtils.isEmpty(level) || TextUtils.isEmpty(duration) || mNormalItems == null) {
            return price;
        }
        for (int i = 0; i < mNormalItems.size(); i++) {
            ServicePriceResponse.Items items = mNormalItems.get(i);
            if (level.equalsIgnoreCase(items.serviceLv)) {
                if (items.configs != null && items.configs.size() > 0) {
                    for (int j = 0; j < items.configs.size(); j++) {
                        if (duration.equalsIgnoreCase(items.configs.get(j).duration)) {
                            price = CoinUtils.getDoubleTwoPlaces(Double.valueOf(items.configs.get(j).price));
                            return price;
                        }
                    }
                }
            }
        }
        return price;
    }

    /**
     * Level "1" is volunteer mode: no coupon, no duration choice, and the request omits level and
     * coupon.
     */
    private void isVolunteer() {
        if ("1".equalsIgnoreCase(mLevel)) {
            mVolunteer = true;
            mRelaCoupon.setVisibility(View.GONE);
            mSeekbarTime.setVisibility(View.GONE);
            mTvSelectTime.setVisibility(View.GONE);
        } else {
            mVolunteer = false;
            mRelaCoupon.setVisibility(View.VISIBLE);
            mSeekbarTime.setVisibility(View.VISIBLE);
            mTvSelectTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the current choices into the shared mRequest and sends it; postPushSuccess hands
     * mRequest to the result page and setChatPalMatch reads its amount.
     */
    private void postPushMultiple() {
        mRequest.setClientAmount(CoinUtils.getDoubleTwoPlaces(mStrRewardTotal));
        mRequest.setCouponId(mCouponId);
        // The duration string is multiplied by 60 with CoinUtils, so a "15" duration is sent as
        // 900.
        mRequest.setDuration("" + CoinUtils.getIntAfterMultiply(mStrDuration, "60"));
        mRequest.setServiceLan(WDApp.getInstance().getUserInfo2().getOtherLanguage());
        mRequest.setServiceLv(mLevel);
        mRequest.setUserId(WDApp.getInstance().getLoginUserId2());
        mRequest.setVolunteer(mVolunteer);
        mRequest.setChristmas(mIsChristmas);
        postPoponPushMultiple(mRequest);
    }

    /**
     * Styles the first view as the chosen option and the other two as not chosen; callers pass the
     * two others in any order.
     */
    private void selectSex(TextView selectTxt, TextView unSelectOneTxt, TextView unSelectTwoTxt) {
        selectTxt.setSelected(true);
        selectTxt.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
        selectTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_09c0ce));
        unSelectOneTxt.setSelected(false);
        unSelectOneTxt.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
        unSelectOneTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));
        unSelectTwoTxt.setSelected(false);
        unSelectTwoTxt.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
        unSelectTwoTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_999999));
    }

    // -----------------RongCloud-----------------
    private void checkNetWorkAndReLoginRCSvr(boolean forceRefreshToken) {
        // Without a network the toast is shown and no push happens.
        if (WDApp.getInstance().CheckNetwork()) {
            reLoginRCServer(forceRefreshToken);
        } else {
            networkError();
        }
    }

    /**
     * Pushes at once when the chat server is connected or connecting. Otherwise it reconnects
     * behind a loading dialog, and after four counted attempts the next call pushes without
     * reconnecting.
     */
    private void reLoginRCServer(boolean forceRefreshToken) {
        if (WDRCContext.getInstance().isConnected() || WDRCContext.getInstance().isConnecting()) {
            mTimes = 0;
            postPushMultiple();
            return;
        }

        // With mTimes at 4, the fifth call skips the reconnect and sends the request anyway.
        if (mTimes > 3) {
            postPushMultiple();
            return;
        }
        mTimes++;

        ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();
        // The tick's onFinish closes the dialog when no reconnect callback has closed it first.
        mTick = new TickTick(15) {
            @Override
            public void onTick(int seconds) {

            }

            @Override
            public void onFinish() {
                if (mTick != null) {
                    mTick.cancel();
                    mTick = null;
                }
                ProgressDialogLoading.dismissDialog();
            }
        };
        mTick.start();
        //add more delay
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                // The reconnect runs after an 800 ms delay and is skipped if the connection came
                // up meanwhile, which pushes the request at once. Success pushes the request, and
                // errors close the dialog and show the failure.
                if (!WDRCContext.getInstance().isConnected()) {
                    WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String userId) {
                            // A successful connect resets the attempt count, so later matches get
                            // the full number of reconnect tries again.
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
                            // Clears the stored token and starts over with forceRefreshToken true;
                            // each retry raises mTimes, so after enough rejections the request is
                            // pushed without a connection.
                            PreferenceUtils.setRongCloudTokenFromShared("");
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogLoading.dismissDialog();
                                    checkNetWorkAndReLoginRCSvr(true);
                                }
                            });
                        }
                    }, forceRefreshToken);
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
    }

    /**
     * Seek bar step chosen in onProgressChanged and applied when the drag ends.
     */
    int pro = 0;

    /**
     * Rounds the raw position to the nearest 20-unit step. Position 5 gives 0, 15 gives 1, 27
     * gives 1 (27 % 20 is 7), and 35 gives 2 (35 % 20 is 15).
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
        // Positions at or past the size times 20 are ignored, so pro never points beyond the
        // durations from this path.
        if (position >= mServiceDuration.size() * 20) {//防止溢出
            return;
        }
        if (position < 10) {
            pro = 0;
        } else if (position <= 19) {
            pro = 1;
        } else if (position % 20 >= 0 && position % 20 <= 9) {
            pro = position / 20;
        } else {
            pro = (position / 20) + 1;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies the step chosen while dragging: the labels, mStrDuration, the price and the total
     * follow the chosen duration.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A step beyond the duration list, as after the list shrank, leaves everything unchanged.
        if (pro >= mServiceDuration.size()) {
            return;
        }
        mSeekbarTime.setProgress(pro * 20 - 1);
        mTvSelectTime.setText(String.format("%s %s", mServiceDuration.get(pro), getString(R.string.minutes)));
        mStrDuration = mServiceDuration.get(pro);
        mStrReward = getServicePrice(mLevel, mStrDuration);
        updateWdcTotalUnit();
        mTvTime.setText(String.format("%s %s", mServiceDuration.get(pro), getString(R.string.minutes)));
    }

    // Empty on purpose: the analytics aspect (AspectUtils) intercepts this call and reads its arguments.
    private void setSensorData(String type, String jsonStr) {
    }

    /**
     * Builds the analytics JSON for a confirmed match from the current level, duration, coupon and
     * sent amount, and also logs a Firebase event with the source.
     */
    private String setChatPalMatch(String targetId) {
        SensorsChatPalMatch sensorsChatPalMatch = new SensorsChatPalMatch();
        sensorsChatPalMatch.service_lvl = mLevel;
        if (!TextUtils.isEmpty(mStrDuration)) {
            // The duration is parsed as an integer only when it is non-empty; otherwise the field
            // keeps its default.
            sensorsChatPalMatch.service_duration = Integer.valueOf(mStrDuration);
        }
        sensorsChatPalMatch.coupon_id = mCouponId;
        sensorsChatPalMatch.coupon_value = mCouponAmount;
        // The coupon type is "ChatPal" only when a coupon id is set, otherwise empty.
        sensorsChatPalMatch.coupon_type = !TextUtils.isEmpty(sensorsChatPalMatch.coupon_id) ? "ChatPal" : "";
        if (!TextUtils.isEmpty(mRequest.getClientAmount())) {
            sensorsChatPalMatch.popon_coin = Double.valueOf(mRequest.getClientAmount());
        }
        sensorsChatPalMatch.target_id = targetId;
        sensorsChatPalMatch.from = mFrom;

        String mMatchInfo = new Gson().toJson(sensorsChatPalMatch);

        //fireBase
        AnalyticsUtils.matchChatPal(getContext(), mFrom);
        return mMatchInfo;
    }

    /**
     * Forwards to the host's guide only when the fragment is attached to a GetChatPalActivity.
     */
    private void showNewerGuide() {
        FragmentActivity act = getActivity();
        if (act == null) {
            return;
        }
        if (act instanceof GetChatPalActivity) {
            ((GetChatPalActivity) act).showNewerGuide();
        }
    }
}
