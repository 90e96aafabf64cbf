/*
 * Builds the order screen for matching a chat partner: it loads the service price list through the
 * presenter, shows the service levels as choices in a FlowLayout and the durations of the chosen
 * level on a SeekBar, and works out the amount to pay after any coupon. Price data moves from
 * getPriceSuccess into shared lists on a worker thread, then back to the UI thread through
 * setLayGetHelp, getTimeAndDuration, setLayTimeShow and isVolunteer, in that order. The fields
 * mLevel, mStrDuration, mStrReward and mCouponAmount feed updateWdcTotalUnit and postPushMultiple.
 * Starting a match checks the record permission, makes sure the RongCloud client is connected,
 * posts the push request, and on success opens GetChatPalShowActivity.
 */
package com.calvolio.andr.popon.getchatpal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.request.PushMultipleChatPalRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalMatch;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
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
import java.util.List;

/**
 * The activity is its own click and SeekBar listener and also the contract View, so presenter
 * results come back through getPriceSuccess, getPriceFailure, postPushSuccess, postPushFailure and
 * networkError.
 */
public class MatchChatPalActivity extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, MatchChatPalContract.View {

    /**
     * Each launcher sets "extra_from". The other overloads add the Christmas flag or the tribe and
     * task fields that postPushMultiple later copies into the request.
     */
    public static void startMatchChatPalActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, MatchChatPalActivity.class);
        intent.putExtra("extra_from", from);
        activity.startActivity(intent);
    }

    public static void startMatchChatPalActivity(Activity activity, String from, boolean isChristmas) {
        Intent intent = new Intent(activity, MatchChatPalActivity.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_is_christmas", isChristmas);
        activity.startActivity(intent);
    }

    public static void startMatchChatPalActivity(Activity activity, String from, String tribeId, String tribeName, String clanTaskItemId) {
        Intent intent = new Intent(activity, MatchChatPalActivity.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_tribe_id", tribeId);
        intent.putExtra("extra_tribe_name", tribeName);
        intent.putExtra("extra_task_item_id", clanTaskItemId);
        activity.startActivity(intent);
    }

    @BindView(R.id.rela_all)
    RelativeLayout mRelaAll;
    @BindView(R.id.ll_get_help)
    LinearLayout mLlGetHelp;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.rela_coupon)
    RelativeLayout mRelaCoupon;
    @BindView(R.id.tv_line)
    TextView mTvLine;
    @BindView(R.id.rela_popcoin)
    RelativeLayout mRelaPopcoin;
    @BindView(R.id.lay_chatpal_type)
    FlowLayout mLayChatpalType;
    @BindView(R.id.seekbar_time)
    SeekBar mSeekbarTime;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_startmatch)
    TextView mTvStartmatch;
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.tv_money_total)
    TextView mTvMoneyTotal;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * An empty id means no coupon is applied. Both values come only from the coupon picker result
     * in onActivityResult.
     */
    private String mCouponId = "";
    private double mCouponAmount = 0.0;

    private String mFrom;
    /**
     * A single request object is reused for every match attempt. postPushMultiple overwrites its
     * fields each time, and the same object is passed on to GetChatPalShowActivity.
     */
    private PushMultipleChatPalRequest mRequest = new PushMultipleChatPalRequest();
    private TickTick mTick;
    /**
     * Counts reconnect attempts in reLoginRCServer. It goes back to 0 once the client is connected
     * or connecting, or after a reconnect succeeds.
     */
    private int mTimes;
    private boolean mIsChristmas;
    private String mTribeId;
    private String mTribeName;
    private String mClanTaskItemId;

    private MatchChatPalContract.Presenter mPresenter;

    /**
     * The raw price items. The level and name lists below are filled from it in one loop, so the
     * same index refers to the same item in all three.
     */
    private List<ServicePriceResponse.Items> mNormalItems = new ArrayList<ServicePriceResponse.Items>();
    private List<String> mServiceTypeList = new ArrayList<>(); //服务类型名称
    private List<String> mServiceLevelList = new ArrayList<>(); //服务类型具体等级
    /**
     * Duration strings for the selected level only, in config order. getTimeAndDuration rebuilds
     * it whenever the level changes.
     */
    private List<String> mServiceDuration = new ArrayList<>();
    private String mLevel;//服务等级
    /**
     * Index of the last item flagged selected by the server. If no item is flagged, the earlier
     * value is kept, which starts at 0.
     */
    private int mLevelSelect;
    private String mLanguageCode; //语种
    private String mStrReward; //财富值

    private String mStrDuration;
    /**
     * Price minus coupon, never below 0. It is shown as the total and sent as the client amount.
     */
    private double mStrRewardTotal;
    private boolean mVolunteer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_chatpal);
        ButterKnife.bind(this);

        // Missing extras leave the tribe and task fields null and the Christmas flag false.
        mFrom = getIntent().getStringExtra("extra_from");
        mIsChristmas = getIntent().getBooleanExtra("extra_is_christmas", false);
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mTribeName = getIntent().getStringExtra("extra_tribe_name");
        mClanTaskItemId = getIntent().getStringExtra("extra_task_item_id");

        // Callers that pass no source are tracked as "normal", both in this open event and in the
        // confirm event.
        if (TextUtils.isEmpty(mFrom)) {
            mFrom = "normal";
        }

        SensorsChatPalMatch chatPalMatch = new SensorsChatPalMatch();
        chatPalMatch.from = mFrom;
        setSensorData("Main_MatchChatPal", new Gson().toJson(chatPalMatch));

        initView();
        initData();
    }

    private void initView() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        mSeekbarTime.setOnSeekBarChangeListener(this);
        // The maximum stays 0 until durations are loaded, so the bar cannot be dragged before
        // there is data behind it.
        mSeekbarTime.setMax(0);

        // A config value of "1" switches the level chips and the start button to the festival
        // colours. Otherwise the layout defaults are kept.
        if ("1".equals(WDApp.getInstance().getConfigsInfo().theme_springfestival)) {
            mLayChatpalType.setTextFocusColor(ContextCompat.getColor(com.mob.MobSDK.getContext(), R.color.clr_f07e71));
            mLayChatpalType.setBackgroundFocus(R.drawable.shape_flowlayout_bg_red);
            mTvStartmatch.setTextColor(ContextCompat.getColor(this, R.color.clr_f07e71));
            mTvStartmatch.setBackgroundResource(R.drawable.shape_fbe0e1_solid_red_22radius);
        }
    }

    private void initData() {
        mLanguageCode = WDApp.getInstance().getUserInfo2().getOtherLanguage();
        // The lists are replaced with fresh ones before the presenter exists, so nothing is left
        // from an earlier load when the first price call comes back.
        mNormalItems = new ArrayList<>();
        mServiceTypeList = new ArrayList<>();
        mServiceLevelList = new ArrayList<>();
        mServiceDuration = new ArrayList<>();

        mPresenter = new MatchChatPalPresenter(this, this);
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Duration index picked by the last drag. onStopTrackingTouch reads it to choose the entry in
     * mServiceDuration.
     */
    int pro = 0;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps raw progress to the nearest step of 20, rounding halves up. For example, with 4
        // durations (max 60), progress 45 has remainder 5 and gives pro 2, while 52 has remainder
        // 12 and gives pro 3. Progress 10 to 19 gives 1.
        if (progress < (mServiceDuration.size() * 20)) {
            if (progress < 10) {
                pro = 0;
            } else if (10 <= progress && progress <= 19) {
                pro = 1;
            } else if (0 <= (progress % 20) && (progress % 20) <= 9) {
                pro = progress / 20;
            } else {
                pro = (progress / 20) + 1;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snaps the thumb to pro*20-1, which maps back to the same index when this listener runs
        // again (59 gives 3, 19 gives 1). For pro 0, -1 is clamped to 0 by the SeekBar.
        mSeekbarTime.setProgress((pro * 20) - 1);
        mTvSelectTime.setText(mServiceDuration.get(pro) + " " + getString(R.string.minutes));
        mStrDuration = mServiceDuration.get(pro);
        // Price and total are recomputed for the snapped duration at the current level, so the
        // coupon deduction is applied again.
        mStrReward = getServicePrice(mLevel, mStrDuration);
        updateWdcTotalUnit();

        mTvTime.setText(mServiceDuration.get(pro) + " " + getString(R.string.minutes));
    }

    @OnClick({R.id.tv_load_fail, R.id.tv_close, R.id.tv_coupon_name, R.id.tv_startmatch})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_load_fail:
                // The double-click guard keeps a fast repeat tap from starting a second load,
                // coupon picker or match request.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_coupon_name:
                if (CommonUtil.isNotFastDoubleClick()) {
                    CouponSelectActivity.startCouponSelectActivity(this, mCouponId, mCouponAmount, "ChatPal");
                }
                break;
            case R.id.tv_startmatch:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Matching continues in startRecord below. This path only goes through the
                    // permission check.
                    checkRecordPermission();
                }
                break;
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        // Passes true so that a reconnect, if one is needed, asks for a refreshed token.
        checkNetWorkAndReLoginRCSvr(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CouponSelectActivity.REQUEST_CODE_SELECT_COUPON) {

            if (resultCode == RESULT_OK) {
                // Also reached when a coupon is removed. Then the id is empty and the else branch
                // restores the "select" label and clears the deduction text.
                mCouponId = data.getStringExtra("extra_coupon_id");
                mCouponAmount = data.getDoubleExtra("extra_coupon_amount", 0);

                if (!TextUtils.isEmpty(mCouponId)) {
                    mTvCouponName.setText(getResources().getString(R.string.coupon_description));
                    // Amounts above 1.0 use the plural coin string, and 1.0 or less use the
                    // singular one.
                    if (mCouponAmount > 1.0) {
                        mTvCoupon.setText("-" + mCouponAmount + " " + getString(R.string.popcoins));
                    } else {
                        mTvCoupon.setText("-" + mCouponAmount + " " + getString(R.string.popcoin));
                    }
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.get_service_couponed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvCouponName.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mTvCouponName.setText(getResources().getString(R.string.coupon_select));
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.get_service_coupon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvCouponName.setCompoundDrawables(drawable, null, null, null);
                    mTvCoupon.setText("");
                }
                // The new coupon amount is applied to the current price at once.
                updateWdcTotalUnit();
            }

        } else if (requestCode == 101) {

            // Reached when GetChatPalShowActivity, started for code 101, returns OK. The selection
            // moves to the level whose value is "2", or to index 0 if there is none.
            if (resultCode == RESULT_OK) {
                if (mServiceLevelList == null || mServiceLevelList.size() <= 0)
                    return;

                int index = 0;
                for (int i = 0; i < mServiceLevelList.size(); i++) {
                    if ("2".equals(mServiceLevelList.get(i))) {
                        index = i;
                        break;
                    }
                }
                // The selection and duration reset only run while the activity is alive, because
                // they touch views.
                if (!isFinishingActivity()) {
                    mLayChatpalType.setSelectByPosition(index);
                    mLevel = mServiceLevelList.get(index);
                    getTimeAndDuration(mLevel);
                    setLayTimeShow();
                    isVolunteer();
                }
            }
        }
    }

    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void getPriceSuccess(ServicePriceResponse.ServicePriceBean data) {
        if (isFinishingActivity()) {
            return;
        }

        // An empty price list is shown the same way as a failed load, with the retry text.
        if (data.items == null || data.items.size() == 0) {
            getPriceFailure();
            return;
        }
        showContent("NORMAL");

        // The shared lists are rebuilt off the UI thread, and the views are touched only in the
        // runnable posted back to the UI thread. An exception anywhere inside stops that post.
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
                            ServicePriceResponse.Items items = mNormalItems.get(i);
                            mServiceLevelList.add(items.serviceLv);
                            mServiceTypeList.add(items.name);
                            if (items.selected) {
                                mLevelSelect = i;
                            }
                        }
                    }
                    // setLayGetHelp reads the lists filled just above, so it has to run after this
                    // loop.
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

    @Override
    public void getPriceFailure() {
        if (!isFinishingActivity()) {
            showContent("ERROR");
        }
    }

    @Override
    public void postPushFailure() {
        if (!isFinishingActivity()) {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void postPushSuccess(MatchingInfoResponse data) {
        if (isFinishingActivity()) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only code 200 with a non-null result moves on. 8031 offers a wallet top-up, 8030 shows a
        // toast, and any other code shows the server message if there is one.
        if (200 == (data.code)) {
            if (data.result != null) {

                SensorsChatPalMatch chatPalMatch = new SensorsChatPalMatch();
                chatPalMatch.service_lvl = mLevel;
                if (!TextUtils.isEmpty(mStrDuration)) {
                    // The chosen duration is in minutes here, before postPushMultiple multiplies
                    // it by 60 for the request.
                    chatPalMatch.service_duration = Integer.valueOf(mStrDuration);
                }
                chatPalMatch.coupon_id = mCouponId;
                chatPalMatch.coupon_value = mCouponAmount;
                chatPalMatch.coupon_type = !TextUtils.isEmpty(chatPalMatch.coupon_id) ? "ChatPal" : "";
                if (!TextUtils.isEmpty(mRequest.getClientAmount())) {
                    chatPalMatch.popon_coin = Double.valueOf(mRequest.getClientAmount());
                }
                chatPalMatch.target_id = data.result.targetId;
                chatPalMatch.from = mFrom;

                String matchInfo = new Gson().toJson(chatPalMatch);
                setSensorData("MatchChatPal_Confirm", matchInfo);

                AnalyticsUtils.matchChatPal(this, mFrom);

                Intent intent = new Intent(this, GetChatPalShowActivity.class);
                intent.putExtra("extra_bundle_target_id", data.result.targetId);
                intent.putExtra("extra_match_count", data.result.mCount);
                intent.putExtra("extra_volunteer_surplus", data.result.availVolunteerTimes);
                intent.putExtra("extra_droptimes", data.result.dropTimes);
                intent.putExtra("extra_publish_request", mRequest);
                intent.putExtra("extra_match_info", matchInfo);
                intent.putExtra("extra_tribe_id", mTribeId);
                intent.putExtra("extra_task_item_id", mClanTaskItemId);
                // Request code 101 is the one onActivityResult handles to reset the level
                // selection.
                startActivityForResult(intent, 101);
            }
        } else if (8031 == (data.code)) {
            new ProDialog4YesNo.Builder(this)
                    .setMessage(getString(R.string.api_8031))
                    .setOkStr(getString(R.string.wallet_topup))
                    .setCancelStr(getString(R.string.cancel_dialog))
                    .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            Intent intent = new Intent();
                            intent.setClass(MatchChatPalActivity.this, WalletTopUpActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void doCancle() {
                        }
                    })
                    .build().show();
        } else if (8030 == (data.code)) {
            showToastByID(R.string.match_dropTimes_more);
        } else {
            showToastByStrForTest("" + data.code);

            if (!(TextUtils.isEmpty(data.codemsg))) {
                showToastByStr(data.codemsg);
            }
        }
    }


    @Override
    public void setPresenter(MatchChatPalContract.Presenter presenter) {
    }

    private void refreshData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvLoadFail.setVisibility(View.GONE);
        mLlGetHelp.setVisibility(View.GONE);

        // The price call is delayed 500 ms and skipped if no presenter is set yet. The spinner
        // shown above stays up until showContent hides it.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.getPrice();
                }
            }
        }, 500);
    }

    private void setLayGetHelp() {
        mLlGetHelp.setVisibility(View.VISIBLE);
        mTvLoadFail.setVisibility(View.GONE);
        mRelaCoupon.setVisibility(View.VISIBLE);
        mTvLine.setVisibility(View.VISIBLE);
        mRelaPopcoin.setVisibility(View.VISIBLE);
        mSeekbarTime.setVisibility(View.VISIBLE);
        mTvSelectTime.setVisibility(View.VISIBLE);

        if (mServiceTypeList != null && mServiceTypeList.size() > 0) {
            // The chips are rebuilt from the type names. The callback turns a chip position into a
            // level through the parallel mServiceLevelList.
            mLayChatpalType.removeAllViews();
            mLayChatpalType.setLists(mServiceTypeList, new FlowLayout.ISelectionChangedCallback() {
                @Override
                public void callBack(int position) {
                    mLevel = mServiceLevelList.get(position);
                    getTimeAndDuration(mLevel);
                    setLayTimeShow();
                    isVolunteer();
                }
            });
            // Starts on the server-selected level and runs the same steps as a tap on a chip, so
            // the durations, price and volunteer layout match that level.
            mLayChatpalType.setSelectByPosition(mLevelSelect);
            mLevel = mServiceLevelList.get(mLevelSelect);
            getTimeAndDuration(mLevel);
            setLayTimeShow();
            isVolunteer();
        }
    }

    private void setLayTimeShow() {
        if (mServiceDuration != null && mServiceDuration.size() > 0) {
            // With n durations the bar spans 0 to (n-1)*20, one step of 20 per duration. For
            // example, 3 durations give a maximum of 40. The selection resets to the first
            // duration.
            mSeekbarTime.setMax((mServiceDuration.size() - 1) * 20);
            mTvSelectTime.setText(mServiceDuration.get(0) + " " + getString(R.string.minutes));
            mSeekbarTime.setProgress(0);
            mStrDuration = mServiceDuration.get(0);
            mStrReward = getServicePrice(mLevel, mStrDuration);
            updateWdcTotalUnit();

            mTvTime.setText(mServiceDuration.get(0) + " " + getString(R.string.minutes));
        }
    }

    private void updateWdcTotalUnit() {
        try {
            // The coupon is subtracted only when both the price and the coupon are positive. For
            // example, a price of "5.00" with a coupon of 2.0 gives 3.0, and "1.50" with 2.0 gives
            // -0.5, which is clamped to 0 below.
            if (!TextUtils.isEmpty(mStrReward)
                    && Double.parseDouble(mStrReward) > 0
                    && mCouponAmount > 0) {
                mStrRewardTotal = CoinUtils.getDoubleAfterSubtract(mStrReward, Double.toString(mCouponAmount));
            } else {
                // A null or non-numeric price throws here. The catch only logs it, so the total
                // text keeps its last value.
                mStrRewardTotal = Double.valueOf(mStrReward);
            }
            if (mStrRewardTotal < 0) {
                mStrRewardTotal = 0;
            }

            // Same plural rule as the coupon line: totals above 1.0 use the plural coin string.
            if (mStrRewardTotal > 1.0) {
                mTvMoneyTotal.setText(String.format("%s %s",
                        CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)),
                        getString(R.string.popcoins)));
            } else {
                mTvMoneyTotal.setText(String.format("%s %s",
                        CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)),
                        getString(R.string.popcoin)));
            }
        } catch (Exception e) {
            L.e(TAG, "updateWdcTotalUnit Exception:", e);
        }
    }

    private void getTimeAndDuration(String level) {
        // An empty level returns before clearing, so the previous duration list stays in place.
        if (TextUtils.isEmpty(level) || mNormalItems == null)
            return;
        // Cleared before the search, so a level with no matching item leaves the list empty, and
        // setLayTimeShow then changes nothing.
        mServiceDuration.clear();
        for (int i = 0; i < mNormalItems.size(); i++) {
            ServicePriceResponse.Items items = mNormalItems.get(i);
            if (!level.equalsIgnoreCase(items.serviceLv)) {
                continue;
            }
            if (items.configs != null && items.configs.size() > 0) {
                for (int j = 0; j < items.configs.size(); j++) {
                    mServiceDuration.add(items.configs.get(j).duration);
                }
            }
            // Only the first item with this level is used, even if later items share it.
            break;
        }
    }

    private String getServicePrice(String level, String duration) {

        // Missing input, or no matching level and duration, gives the string "0.00".
        // updateWdcTotalUnit then treats that as no price and ignores the coupon.
        if (TextUtils.isEmpty(level) || TextUtils.isEmpty(duration)
                || mNormalItems == null)
            return "0.00";

        for (int i = 0; i < mNormalItems.size(); i++) {
            ServicePriceResponse.Items items = mNormalItems.get(i);
            // The match is case-insensitive on both level and duration. Unlike getTimeAndDuration,
            // every item with this level is searched until a duration matches.
            if (level.equalsIgnoreCase(items.serviceLv)) {
                if (items.configs != null && items.configs.size() > 0) {
                    for (int j = 0; j < items.configs.size(); j++) {
                        if (duration.equalsIgnoreCase(items.configs.get(j).duration)) {
                            return CoinUtils.getDoubleTwoPlaces(Double.valueOf(items.configs.get(j).price));
                        }
                    }
                }
            }
        }
        return "0.00";
    }

    private void isVolunteer() {
        // Level "1" marks the request as volunteer and hides the coupon row and the duration
        // picker. The coin row stays visible.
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

    private void postPushMultiple() {
        // Sends the total after the coupon, not the list price.
        mRequest.setClientAmount(CoinUtils.getDoubleTwoPlaces(mStrRewardTotal));
        mRequest.setCouponId(mCouponId);
        // The minutes string is multiplied by 60 through CoinUtils. For example, "30" becomes
        // 1800.
        mRequest.setDuration("" + CoinUtils.getIntAfterMultiply(mStrDuration, "60"));
        mRequest.setServiceLan(mLanguageCode);
        mRequest.setServiceLv(mLevel);
        mRequest.setUserId(WDApp.getInstance().getLoginUserId2());
        mRequest.setVolunteer(mVolunteer);
        mRequest.setChristmas(mIsChristmas);
        mRequest.setGroupId(mTribeId);
        mRequest.setGroupName(mTribeName);
        mRequest.setClanTaskItemId(mClanTaskItemId);
        // Assumes the presenter was created in initData. The result comes back through
        // postPushSuccess or postPushFailure.
        mPresenter.postPoponPushMultiple(mRequest);
    }

    private void showContent(String showType) {
        mProgressBar.setVisibility(View.GONE);
        // Any other type only hides the spinner and leaves both panels as they are.
        switch (showType) {
            case "NORMAL":
                mLlGetHelp.setVisibility(View.VISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "ERROR":
                mLlGetHelp.setVisibility(View.GONE);
                mTvLoadFail.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void checkNetWorkAndReLoginRCSvr(boolean refreshToken) {
        // With no network, the user sees the connection toast and no request is sent.
        if (WDApp.getInstance().CheckNetwork()) {
            reLoginRCServer(refreshToken);
        } else {
            networkError();
        }
    }

    private void reLoginRCServer(final boolean refreshToken) {
        // A client that is already connecting counts as usable, so the request goes out without
        // waiting.
        if (WDRCContext.getInstance().isConnected() ||
                WDRCContext.getInstance().isConnecting()) {
            mTimes = 0;
            postPushMultiple();
        } else {
            // Reconnect is tried only while mTimes is 3 or less, so four attempts at most. mTimes
            // resets once the connection is up.
            if (mTimes > 3) {
                // After four reconnect attempts the request is posted anyway, without trying to
                // connect again.
                postPushMultiple();
            } else {
                mTimes++;
                ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
                // A timer started with 15 closes the loading dialog if no callback has already
                // cancelled it. Every callback below cancels it and sets it to null first.
                mTick = new TickTick(15) {
                    @Override
                    public void onTick(int remainTimes) {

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

                // Reconnect starts after 800 ms, and only if the client is still not connected at
                // that point. If it has connected meanwhile, the request is posted at once.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!WDRCContext.getInstance().isConnected()) {
                            // The callbacks below may run off the UI thread, so dialog dismissal
                            // and failure handling are posted to the UI thread.
                            WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                                @Override
                                public void onSuccess(String userId) {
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

                                    // Called straight from the success callback, not posted to the
                                    // UI thread.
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
                                            // A failed reconnect shows the same request-failed
                                            // toast as a failed push.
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
                                    // The stored token is cleared and the whole check runs again.
                                    // Each pass raises mTimes, so this loop stops after the
                                    // attempt limit.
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
            }
        }
    }

    /**
     * Called with an event name and a Gson JSON string of SensorsChatPalMatch, once when the
     * screen opens and once when a match is confirmed.
     */
    private void setSensorData(String type, String jsonStr) {
        // 仅获取传递值，具体为AOP函数的切入点
    }
}
