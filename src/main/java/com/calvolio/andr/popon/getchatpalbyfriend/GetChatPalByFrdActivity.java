/*
 * Lets the user pick a ChatPal service level and duration for a call with one chosen friend, shows
 * the price after any coupon, and sends the paid request. initData reads the friend from the
 * intent and asks the presenter for prices. getPriceSuccess fills the level, name and item lists
 * on a work thread, then setLayGetHelp builds the level chips on the UI thread. Chip and seek-bar
 * changes set mLevel and mStrDuration, look up the price and refresh the total. The start button
 * leads through startRecord and the IM reconnect logic to postPoponChatPalP2P, and
 * publishFrdOnSuccess opens the connect screen when the result code is 200.
 */
package com.calvolio.andr.popon.getchatpalbyfriend;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.corelib.widget.ProDialog2Loading;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.request.PToPChatPalRequest;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalMatch;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdAActivity;
import com.calvolio.andr.popon.mywallet.couponselect.CouponSelectActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the contract view and the listener for the seek bar and the clicks bound through
 * ButterKnife.
 */
public class GetChatPalByFrdActivity extends BaseActivity implements View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, GetChatPalByFrdContract.View {

    @BindView(R.id.lay_chatpal_type)
    FlowLayout mLayChatpalType;
    @BindView(R.id.seekbar_time)
    SeekBar mSeekbarTime;

    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.ll_get_help)
    LinearLayout mLlGetHelp;
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_money_total)
    TextView mTvMoneyTotal;
    @BindView(R.id.tv_startmatch)
    TextView mTvStartmatch;
    @BindView(R.id.tv_line)
    TextView mTvLine;
    @BindView(R.id.rela_coupon)
    RelativeLayout mRelaCoupon;
    @BindView(R.id.rela_popcoin)
    RelativeLayout mRelaPopcoin;

    private GetChatPalByFrdContract.Presenter mPresenter;

    /**
     * Id of the chosen coupon; an empty string means no coupon, and the request and analytics send
     * it as it is.
     */
    private String mCouponId = "";
    /**
     * Coupon value from the coupon screen; only a value above 0 is taken off the price in
     * updateWdcTotalUnit.
     */
    private double mCouponAmount;
    /**
     * Count of reconnect attempts made while the IM client was disconnected; reLoginRCServer caps
     * it and resets it when the client is connected.
     */
    private int mTimes;
    /**
     * Timer that closes the loading dialog when it ends; the reconnect callbacks cancel it and set
     * it to null once they have an answer.
     */
    private TickTick mTick;

    /**
     * Price items from the server, one per service level, each with its list of duration configs.
     */
    private List<ServicePriceResponse.Items> mNormalItems = new ArrayList<>();
    /**
     * Level names shown as chips; the same index in mServiceLevelList gives that chip's level
     * code.
     */
    private List<String> mServiceTypeList = new ArrayList<>();
    private List<String> mServiceLevelList = new ArrayList<>();
    /**
     * Durations, in minutes, of the selected level, in server order; one seek-bar step of 20 units
     * matches each entry.
     */
    private List<String> mServiceDuration = new ArrayList<>();

    /**
     * Index of the last item the server marked as selected; it stays 0 when none is marked.
     */
    private int mLevelSelect;
    /**
     * Selected level code; "1" turns on volunteer mode in isVolunteer.
     */
    private String mLevel = "2";
    private String mLanguageCode;

    /**
     * Price of the chosen level and duration as a two-decimal string, before any coupon.
     */
    private String mStrReward;
    private String mFrdId;
    private boolean mIsVolunteer;

    private UserBasicInfoResponse.UserBasicInfo mFrdInfo;
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;

    /**
     * Chosen duration in minutes, as it appears in the server configs.
     */
    private String mStrDuration;
    /**
     * Price after the coupon, never below 0; it is sent as the client amount and as the reward in
     * TutorInfo.
     */
    private double mStrRewardTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_chatpal_frd);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Sizes the window to full width and content height, so the screen sits as a panel rather than
     * filling the display.
     */
    private void initView() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        mSeekbarTime.setOnSeekBarChangeListener(this);
        // Max 0 keeps the seek bar still until setLayTimeShow sets a range from the loaded
        // durations.
        mSeekbarTime.setMax(0);
    }

    /**
     * Must run after ButterKnife.bind, because the price callbacks touch the bound views.
     */
    private void initData() {
        mFrdInfo = (UserBasicInfoResponse.UserBasicInfo) getIntent().getSerializableExtra("friend_info");
        mUserServicesInfo = (UserServicesResponse.UserServicesInfo) getIntent().getSerializableExtra("userservices_info");
        mNormalItems = new ArrayList<>();
        mServiceTypeList = new ArrayList<>();
        mServiceLevelList = new ArrayList<>();
        mServiceDuration = new ArrayList<>();
        // The friend_info extra wins over userservices_info; with both missing, mFrdId stays null
        // and getPrice still runs with it.
        if (mFrdInfo != null) {
            mFrdId = mFrdInfo.id;
            mLanguageCode = WDApp.getInstance().getUserInfo2().getOtherLanguage();
        } else if (mUserServicesInfo != null) {
            mFrdId = mUserServicesInfo.id;
            mLanguageCode = WDApp.getInstance().getUserInfo2().getOtherLanguage();
        }

        mPresenter = new GetChatPalByFrdPresenter(this, this);
        // The answer comes back through getPriceSuccess, getPriceFailure or networkError.
        mPresenter.getPrice(mFrdId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i("GetChatPalByFrdActivity", "onDestroy");
    }

    /**
     * Rounds the raw progress to the nearest step index and keeps it in pro, with the half-way
     * point rounding up: progress 45 gives 45 % 20 = 5, so pro is 2; progress 55 gives 15, so pro
     * is 55 / 20 + 1 = 3.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Before durations load, the size is 0, so no progress passes this test and pro stays as
        // it was.
        if (progress < mServiceDuration.size() * 20) {
            // The first two branches cover the first step: 0 to 9 maps to step 0 and 10 to 19 to
            // step 1.
            if (progress < 10) {
                pro = 0;
            } else if (progress >= 10 && progress <= 19) {
                pro = 1;
            } else if (progress % 20 >= 0 && progress % 20 <= 9) {
                pro = progress / 20;
            } else {
                pro = progress / 20 + 1;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Uses the step index chosen while dragging to set the shown duration, its price and the
     * total; the thumb is repositioned from pro.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mServiceDuration.isEmpty()) {
            return;
        }
        mSeekbarTime.setProgress(pro * 20 - 1);
        mTvSelectTime.setText(mServiceDuration.get(pro) + " " + getString(R.string.minute));
        mStrDuration = mServiceDuration.get(pro);
        mStrReward = getServicePrice(mLevel, mStrDuration);
        updateWdcTotalUnit();
        mTvTime.setText(mServiceDuration.get(pro) + " " + getString(R.string.minute));
    }

    /**
     * Step index shared by onProgressChanged and onStopTrackingTouch; it indexes mServiceDuration.
     */
    int pro = 0;

    @OnClick({R.id.tv_load_fail, R.id.tv_close, R.id.tv_coupon_name, R.id.tv_startmatch})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_load_fail:
                // The load-fail text doubles as a retry button for the price request.
                if (CommonUtil.isNotFastDoubleClick() && mPresenter != null) {
                    mPresenter.getPrice(mFrdId);
                }
                break;
            case R.id.tv_close:
                GetChatPalByFrdActivity.this.finish();
                break;
            case R.id.tv_coupon_name:
                if (CommonUtil.isNotFastDoubleClick()) {
                    CouponSelectActivity.startCouponSelectActivity(this, mCouponId, mCouponAmount, "ChatPal");
                }
                break;
            case R.id.tv_startmatch:
                if (CommonUtil.isNotFastDoubleClick()) {
                    checkRecordPermission();
                }
                break;
        }
    }

    /**
     * After the base startRecord runs, checks the network and, with a token refresh asked for,
     * goes into the reconnect and request path.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        checkNetWorkAndReLoginRCSvr(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the coupon screen changes the coupon; a cancel leaves the
        // current one in place.
        if (requestCode == CouponSelectActivity.REQUEST_CODE_SELECT_COUPON) {
            if (resultCode == RESULT_OK) {
                mCouponId = data.getStringExtra("extra_coupon_id");
                mCouponAmount = data.getDoubleExtra("extra_coupon_amount", 0.0);
                // A returned empty id means the coupon was removed, so the else branch restores
                // the "select" label and icon and clears the value.
                if (!TextUtils.isEmpty(mCouponId)) {
                    mTvCouponName.setText(getString(R.string.coupon_description));

                    // Values above 1.0 use the plural coin label; 1.0 and below use the singular.
                    if (mCouponAmount > 1.0) {
                        mTvCoupon.setText(mCouponAmount + getString(R.string.popcoins));
                    } else {
                        mTvCoupon.setText(mCouponAmount + getString(R.string.popcoin));
                    }

                    Drawable couponDrawable = ContextCompat.getDrawable(this, R.drawable.get_service_couponed);
                    couponDrawable.setBounds(0, 0, couponDrawable.getMinimumWidth(), couponDrawable.getMinimumHeight());
                    mTvCouponName.setCompoundDrawables(couponDrawable, null, null, null);
                } else {
                    mTvCouponName.setText(getString(R.string.coupon_select));
                    Drawable couponDrawable = ContextCompat.getDrawable(this, R.drawable.get_service_coupon);
                    couponDrawable.setBounds(0, 0, couponDrawable.getMinimumWidth(), couponDrawable.getMinimumHeight());
                    mTvCouponName.setCompoundDrawables(couponDrawable, null, null, null);
                    mTvCoupon.setText("");
                }
                // Re-applies the new coupon amount to the total shown.
                updateWdcTotalUnit();
            }
        }
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * Left empty; mPresenter is assigned directly in initData.
     */
    @Override
    public void setPresenter(GetChatPalByFrdContract.Presenter presenter) {
    }

    /**
     * Builds the level lists away from the UI thread, then posts setLayGetHelp back to the UI
     * thread to draw them.
     */
    @Override
    public void getPriceSuccess(final ServicePriceResponse.ServicePriceBean data) {
        if (isFinishingActivity()) {
            return;
        }
        // An empty price list is handled as a failed load, which shows the retry text.
        if (data.items == null || data.items.size() == 0) {
            getPriceFailure();
            return;
        }

        // Exceptions thrown here are caught and ignored, so a bad item leaves the panel unbuilt
        // with no error shown.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mNormalItems == null) {
                        mNormalItems = new ArrayList<ServicePriceResponse.Items>();
                    }
                    mNormalItems.clear();
                    mNormalItems.addAll(data.items);
                    if (mNormalItems.size() > 0) {
                        mServiceLevelList.clear();
                        mServiceTypeList.clear();
                        for (int i = 0; i < mNormalItems.size(); i++) {
                            final ServicePriceResponse.Items servicePriceItem = mNormalItems.get(i);
                            mServiceLevelList.add(servicePriceItem.serviceLv);
                            // When more than one item is marked selected, the last one wins.
                            if (servicePriceItem.selected) {
                                mLevelSelect = i;
                            }
                            mServiceTypeList.add(servicePriceItem.name);
                        }
                    }

                    // View updates must happen on the UI thread, so drawing the chips is posted
                    // there once the lists are full.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            setLayGetHelp();
                        }
                    });
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Hides the panel with INVISIBLE, so it keeps its space, and shows the retry text.
     */
    @Override
    public void getPriceFailure() {
        if (isFinishingActivity()) {
            return;
        }
        mLlGetHelp.setVisibility(View.INVISIBLE);
        mTvLoadFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void publishFrdOnFailure() {
        if (isFinishingActivity()) {
            return;
        }
    }

    /**
     * Handles the server's answer to the P2P request; the code decides between opening the connect
     * screen, a top-up prompt, a drop-count toast or a raw-code toast.
     */
    @Override
    public void publishFrdOnSuccess(int code, String targetId, int priority, int dropTimes) {
        if (isFinishingActivity()) {
            return;
        }
        // 200: the request was accepted, so the chosen options and friend details are packed into
        // a TutorInfo for the connect screen.
        if (200 == code) {
            TutorInfo tutorInfo = new TutorInfo();
            tutorInfo.targetId = targetId;
            // The reward is the price after the coupon, rounded to two places, the same value sent
            // as the client amount.
            tutorInfo.reward = CoinUtils.getDoubleTwoPlaces(mStrRewardTotal);
            tutorInfo.isVolunteer = mIsVolunteer;
            // The duration in minutes goes to CoinUtils.getIntAfterMultiply with "60", the same
            // way postPoponChatPalP2P builds it.
            tutorInfo.duration = "" + (CoinUtils.getIntAfterMultiply(mStrDuration, "60"));
            tutorInfo.service = "ChatPal";
            tutorInfo.userId = mFrdId;
            tutorInfo.serviceLanguage = mLanguageCode;
            tutorInfo.dropTimes = dropTimes;

            // Friend profile fields come from whichever intent extra was present; the services
            // info gives no location fields.
            if (mFrdInfo != null) {
                tutorInfo.avatar = mFrdInfo.avatar;
                tutorInfo.name = mFrdInfo.name;
                tutorInfo.sexCode = mFrdInfo.getSexCode();
                tutorInfo.country = mFrdInfo.getLivingCountryDisplay();
                tutorInfo.state = mFrdInfo.getLivingStateDisplay();
                tutorInfo.city = mFrdInfo.getLivingCityDisplay();
            } else if (mUserServicesInfo != null) {
                tutorInfo.avatar = mUserServicesInfo.avatar;
                tutorInfo.name = mUserServicesInfo.name;
                tutorInfo.sexCode = mUserServicesInfo.getSexCode();
            }

            tutorInfo.from = "normal";
            tutorInfo.coupon_id = mCouponId;
            tutorInfo.coupon_value = mCouponAmount;
            tutorInfo.coupon_type = "ChatPal";
            tutorInfo.type = "p2p";
            tutorInfo.service_lvl = mLevel;


            // 神策 发起p2p
            if (tutorInfo != null) {
                // Builds the analytics payload from the TutorInfo; the duration and reward strings
                // are parsed back to numbers only when they are not empty.
                SensorsChatPalMatch sensorsChatPalMatch = new SensorsChatPalMatch();
                sensorsChatPalMatch.service_lvl = tutorInfo.service_lvl;
                if(!TextUtils.isEmpty(tutorInfo.duration)){
                    sensorsChatPalMatch.service_duration = Integer.valueOf(tutorInfo.duration);
                }
                sensorsChatPalMatch.coupon_id = tutorInfo.coupon_id;
                sensorsChatPalMatch.coupon_value = tutorInfo.coupon_value;
                // The coupon type is reported only when a coupon id is set, so a match without a
                // coupon sends an empty type.
                sensorsChatPalMatch.coupon_type = TextUtils.isEmpty(sensorsChatPalMatch.coupon_id) ? "" : tutorInfo.coupon_type;
                if (!TextUtils.isEmpty(tutorInfo.reward)) {
                    sensorsChatPalMatch.popon_coin = Double.valueOf(tutorInfo.reward);
                }
                sensorsChatPalMatch.target_id = targetId;

                setSensorData("MatchChatPal_ConfirmP2P", new Gson().toJson(sensorsChatPalMatch));

                // FB统计事件
                AnalyticsUtils.matchChatPal(this, "p2p");
            }

            // The connect screen gets the volunteer flag, the priority value as the volunteer
            // surplus and the TutorInfo; this screen then closes.
            Intent intent = new Intent(this, ChatPalConnectFrdAActivity.class);
            intent.putExtra("extra_is_volunteer_select", mIsVolunteer);
            intent.putExtra("extra_volunteer_surplus", priority);
            intent.putExtra("extra_tutor_info", tutorInfo);
            startActivity(intent);

            GetChatPalByFrdActivity.this.finish();
        } else if (8031 == code) {
            new ProDialog4YesNo.Builder(this)
                    .setMessage(getString(R.string.api_8031))
                    .setOkStr(getString(R.string.wallet_topup))
                    .setCancelStr(getString(R.string.cancel_dialog))
                    .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            Intent intent = new Intent();
                            intent.setClass(GetChatPalByFrdActivity.this, WalletTopUpActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void doCancle() {

                        }
                    }).build().show();
        } else if (8030 == code) {
            showToastByID(R.string.match_dropTimes_more);
        } else {
            showToastByStrForTest("" + code);
            if (!TextUtils.isEmpty(targetId)) {
                showToastByStr(targetId);
            }
        }
    }

    /**
     * Shows the whole panel, then applies the preselected level with the same steps the chip
     * callback runs.
     */
    private void setLayGetHelp() {
        mLlGetHelp.setVisibility(View.VISIBLE);
        mTvLoadFail.setVisibility(View.GONE);
        mRelaCoupon.setVisibility(View.VISIBLE);
        mTvLine.setVisibility(View.VISIBLE);
        mRelaPopcoin.setVisibility(View.VISIBLE);
        mSeekbarTime.setVisibility(View.VISIBLE);
        mTvSelectTime.setVisibility(View.VISIBLE);
        // With no levels, the chips are not rebuilt and the seek bar keeps its previous range.
        if (mServiceTypeList != null && mServiceTypeList.size() > 0) {
            mLayChatpalType.removeAllViews();
            // The chip index is used on mServiceLevelList, which is filled in the same loop as
            // mServiceTypeList, so both lists line up.
            mLayChatpalType.setLists(mServiceTypeList, new FlowLayout.ISelectionChangedCallback() {
                @Override
                public void callBack(int index) {
                    mLevel = mServiceLevelList.get(index);
                    getTimeAndDuration(mLevel);
                    setLayTimeShow();
                    isVolunteer();
                }
            });
            // The order matters: getTimeAndDuration fills mServiceDuration before setLayTimeShow
            // reads it, and isVolunteer runs last so that it can hide the seek bar and coupon row
            // shown above.
            mLayChatpalType.setSelectByPosition(mLevelSelect);
            mLevel = mServiceLevelList.get(mLevelSelect);
            getTimeAndDuration(mLevel);
            setLayTimeShow();
            isVolunteer();
        }
    }

    /**
     * Resets the seek bar to the first duration of the new level and prices it; with no durations,
     * the old range, labels and price stay.
     */
    private void setLayTimeShow() {
        if (mServiceDuration != null && mServiceDuration.size() > 0) {
            // Each duration takes 20 progress units, so 3 durations give a max of 40, with steps
            // at 0, 20 and 40.
            mSeekbarTime.setMax((mServiceDuration.size() - 1) * 20);
            mTvSelectTime.setText(mServiceDuration.get(0) + " " + getString(R.string.minute));
            mSeekbarTime.setProgress(0);
            mStrDuration = mServiceDuration.get(0);
            mStrReward = getServicePrice(mLevel, mStrDuration);
            updateWdcTotalUnit();
            mTvTime.setText(mServiceDuration.get(0) + " " + getString(R.string.minute));
        }
    }

    /**
     * Computes the price after the coupon and shows it; a null or non-numeric mStrReward makes
     * Double.valueOf throw, which is logged and leaves the total unchanged.
     */
    private void updateWdcTotalUnit() {
        try {
            // The coupon is taken off only when both the price and the coupon amount are above 0.
            if (!TextUtils.isEmpty(mStrReward) && Double.valueOf(mStrReward) > 0 && mCouponAmount > 0) {
                mStrRewardTotal = CoinUtils.getDoubleAfterSubtract(mStrReward, Double.toString(mCouponAmount));
            } else {
                mStrRewardTotal = Double.valueOf(mStrReward);
            }

            // A coupon larger than the price would give a negative total, so it is clamped: price
            // 3.00 with coupon 5.0 gives -2, shown as 0.00 with the singular label.
            mStrRewardTotal = mStrRewardTotal < 0 ? 0 : mStrRewardTotal;
            // The same above-1.0 plural rule as the coupon label.
            if (mStrRewardTotal > 1.0) {
                mTvMoneyTotal.setText(CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)) + " " + getString(R.string.popcoins));
            } else {
                mTvMoneyTotal.setText(CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)) + " " + getString(R.string.popcoin));
            }
        } catch (Exception e) {
            L.e(TAG, "updateWdcTotalUnit Exception:", e);
        }


    }

    /**
     * Replaces mServiceDuration with the durations of the first item whose level matches, ignoring
     * case; an empty level returns early and keeps the old list.
     */
    private void getTimeAndDuration(String serviceLv) {

        if (TextUtils.isEmpty(serviceLv) || mNormalItems == null) {
            return;
        }
        mServiceDuration.clear();
        for (int i = 0; i < mNormalItems.size(); i++) {
            final ServicePriceResponse.Items servicePriceItem = mNormalItems.get(i);
            // Matching stops at this first item even when it has no configs, leaving the list
            // empty.
            if (serviceLv.equalsIgnoreCase(servicePriceItem.serviceLv)) {
                if (servicePriceItem.configs != null && servicePriceItem.configs.size() > 0) {
                    for (int j = 0; j < servicePriceItem.configs.size(); j++) {
                        mServiceDuration.add(servicePriceItem.configs.get(j).duration);
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns the price, formatted to two places, of the first config that matches both level and
     * duration, ignoring case; unlike getTimeAndDuration, it also searches later items with the
     * same level, and returns "0.00" when nothing matches.
     */
    private String getServicePrice(String serviceLv, String duration) {
        if (TextUtils.isEmpty(serviceLv) || TextUtils.isEmpty(duration) || mNormalItems == null) {
            return "0.00";
        }
        for (int i = 0; i < mNormalItems.size(); i++) {
            final ServicePriceResponse.Items servicePriceItem = mNormalItems.get(i);
            if (serviceLv.equalsIgnoreCase(servicePriceItem.serviceLv)
                    && servicePriceItem.configs != null && servicePriceItem.configs.size() > 0) {
                for (int j = 0; j < servicePriceItem.configs.size(); j++) {
                    if (duration.equalsIgnoreCase(servicePriceItem.configs.get(j).duration)) {
                        return CoinUtils.getDoubleTwoPlaces(Double.valueOf(servicePriceItem.configs.get(j).price));
                    }
                }
            }
        }
        return "0.00";
    }

    /**
     * Level "1" sets volunteer mode, which hides the coupon row and duration picker; any other
     * level shows them again.
     */
    private void isVolunteer() {
        if ("1".equalsIgnoreCase(mLevel)) {
            mIsVolunteer = true;
            mRelaCoupon.setVisibility(View.GONE);
            mSeekbarTime.setVisibility(View.GONE);
            mTvSelectTime.setVisibility(View.GONE);
        } else {
            mIsVolunteer = false;
            mRelaCoupon.setVisibility(View.VISIBLE);
            mSeekbarTime.setVisibility(View.VISIBLE);
            mTvSelectTime.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the P2P request from the current selection and sends it through the presenter; the
     * answer comes to publishFrdOnSuccess or publishFrdOnFailure.
     */
    private void postPoponChatPalP2P() {
        PToPChatPalRequest pToPChatPalRequest = new PToPChatPalRequest();
        // The client amount is the coupon-reduced total, not the list price.
        pToPChatPalRequest.setClientAmount(CoinUtils.getDoubleTwoPlaces(mStrRewardTotal));
        pToPChatPalRequest.setCouponId(mCouponId);
        pToPChatPalRequest.setDuration("" + (CoinUtils.getIntAfterMultiply(mStrDuration, "60")));
        pToPChatPalRequest.setServiceLan(mLanguageCode);
        pToPChatPalRequest.setTargetUser(mFrdId);
        pToPChatPalRequest.setUserId(WDApp.getInstance().getLoginUserId2());
        pToPChatPalRequest.setVolunteer(mIsVolunteer);
        mPresenter.postPoponP2P(pToPChatPalRequest);
    }

    /**
     * With no network, only the connection toast is shown and no reconnect is tried.
     */
    private void checkNetWorkAndReLoginRCSvr(boolean isRefreshToken) {
        if (WDApp.getInstance().CheckNetwork()) {
            reLoginRCServer(isRefreshToken);
        } else {
            networkError();
        }
    }

    /**
     * Posts the request at once if the IM client is connected or still connecting. Otherwise it
     * starts a reconnect behind a loading dialog. mTimes runs from 0 to 3, so at most four
     * reconnects begin; it resets once the connection is up. After four failed ones, taps while
     * disconnected do nothing.
     */
    private void reLoginRCServer(final boolean isRefreshToken) {
        if (!WDRCContext.getInstance().isConnected() && !WDRCContext.getInstance().isConnecting()) {
            if (mTimes <= 3) {
                mTimes++;
                // The loading dialog shown below is closed by this timer's onFinish unless a
                // callback cancels the timer first.
                mTick = new TickTick(15) {
                    @Override
                    public void onTick(int remaining) {

                    }

                    @Override
                    public void onFinish() {
                        ProDialog2Loading.dismissDialog();
                    }
                };
                mTick.start();
                ProDialog2Loading.createDialog(this).show();
                // Waits 800 ms and checks the connection again, since it may have come up
                // meanwhile. If it has, this run posts the request without reconnecting.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!WDRCContext.getInstance().isConnected()) {
                            WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                                @Override
                                public void onTokenIncorrect() {
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }
                                    // The stored IM token is cleared, then the whole check runs
                                    // again on the UI thread with a token refresh; that retry
                                    // counts toward mTimes too.
                                    PreferenceUtils.setRongCloudTokenFromShared("");
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProDialog2Loading.dismissDialog();
                                            checkNetWorkAndReLoginRCSvr(true);
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(String userId) {
                                    // A successful connect resets the attempt count and sends the
                                    // request.
                                    mTimes = 0;
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }
                                    postPoponChatPalP2P();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // On error, the loading dialog is closed and mTimes is left as
                                    // it is, so the next tap counts toward the cap.
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProDialog2Loading.dismissDialog();
                                        }
                                    });
                                }
                            }, isRefreshToken);
                        } else {
                            if (mTick != null) {
                                mTick.cancel();
                                mTick = null;
                            }
                            postPoponChatPalP2P();
                        }
                    }
                }, 800L);
            }
        } else {
            // Already connected or still connecting: the attempt count resets and the request goes
            // out without a reconnect.
            mTimes = 0;
            postPoponChatPalP2P();
        }
    }

    // Empty on purpose: the tracking is added by the AspectUtils aspect
    private void setSensorData(String type, String jsonStr) {
    }
}
