/*
 * Runs a bottom-anchored panel where the user picks a service level for a course and either starts
 * a tutor match or buys a training series. On start it asks the presenter for prices for the
 * target user. It fills parallel level and name lists on a worker thread, then builds the level
 * chips and price rows on the UI thread. Every level change or coupon result recomputes the coin
 * total. The start button either posts a purchase or checks the chat connection and then sends a
 * P2P or group push request. Presenter callbacks then open the next screen, return a result, or
 * show a top-up dialog or toast.
 */
package com.calvolio.andr.popon.gettutor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.request.PToPTutorRequest;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.ServicePriceResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTraining;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.mywallet.couponselect.CouponSelectActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectFrdAActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class GetPracticeActivity extends BaseActivity implements GetPracticeContract.View {

    /**
     * Intent keys read in initData; the friend and user-services objects travel under the literal
     * keys "friend_info" and "userservices_info" instead.
     */
    public static final String EXTRA_IS_BUY = "extra_is_buy";
    public static final String EXTRA_MATERIAL_ID = "extra_material_id";
    public static final String EXTRA_MATERIAL_NAME = "extra_material_name";
    public static final String EXTRA_SERIES_RESID = "extra_series_resid";
    public static final String EXTRA_MATERIAL_DURATION = "extra_material_duration";
    public static final String EXTRA_SERIES_DURATION = "extra_series_duration";
    public static final String EXTRA_SERIES_DISCOUNT = "extra_series_discount";
    public static final String EXTRA_TRAIN_ID = "extra_train_id";
    public static final String EXTRA_PLAN_ID = "extra_plan_id";
    public static final String EXTRA_SERIES_ID_GET = "extra_series_id_get";

    @BindView(R.id.lay_chatpal_type)
    FlowLayout mLayChatpalType;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_money_total)
    TextView mTvMoneyTotal;
    @BindView(R.id.tv_startmatch)
    TextView mTvStartmatch;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.tv_money_discount)
    TextView mTvMoneyDiscount;
    @BindView(R.id.rela_coupon)
    RelativeLayout mRelaCoupon;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_line)
    TextView mTvLine;
    @BindView(R.id.rela_popcoin)
    RelativeLayout mRelaPopcoin;
    @BindView(R.id.ll_get_help)
    LinearLayout mLlGetHelp;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.rela_all)
    RelativeLayout mRelaAll;

    /**
     * Price items from the last successful getPrice, in server order; getServicePrice and
     * getTimeAndDuration search it by service level.
     */
    private List<ServicePriceResponse.Items> mNormalItems = new ArrayList<>();
    /**
     * Display names for the level chips, filled in the same loop as mServiceLevelList so index i
     * in both lists refers to the same price item.
     */
    private List<String> mServiceTypeList = new ArrayList<>();
    private List<String> mServiceLevelList = new ArrayList<>();
    /**
     * Durations of the selected level's configs; setLayTimeShow only uses it as a non-empty check
     * before showing price and time.
     */
    private List<String> mDurationList = new ArrayList<>();

    /**
     * Level currently chosen in the chip row; sent in requests and tracking and used as the key
     * for price lookups.
     */
    private String mServiceLv;
    /**
     * Divided by 60 at two decimal places for both the minutes label and the coin total in match
     * mode.
     */
    private int mMaterialDuration;
    private int mSeriesDuration;
    /**
     * Buy mode: the start button purchases a series, the coupon row is hidden, and the total uses
     * mSeriesDuration and mDiscount.
     */
    private boolean mIsShowBuy;

    /**
     * Chooses the request type: empty sends a group push through postPushMultiple, non-empty sends
     * a P2P request to this user.
     */
    private String mTargetUser;
    private String mMaterialId;
    private String mMaterialName;
    private String mServiceLan;
    private String mCouponId;
    /**
     * Coupon value subtracted from the match total; 0 when no coupon has been picked.
     */
    private double mCouponAmount;
    private String mSeriesId;
    private String mGroupId;
    private String mGroupName;
    private String mSeriesResId;
    private String mTrainingId;
    private String mPlaningId;

    /**
     * Index of the item flagged selected in the price response, used to preselect a chip; stays 0
     * if no item is flagged.
     */
    private int mLevelSelect;

    private UserBasicInfoResponse.UserBasicInfo mFrdInfo;
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;

    private GetPracticeContract.Presenter mPresenter;

    /**
     * Multiplier applied to the undiscounted series total in buy mode; defaults to 1 when the
     * extra is missing.
     */
    private double mDiscount;

    /**
     * Per-minute price of the selected level as a two-decimal string from getServicePrice.
     */
    private String mStrReward;
    /**
     * Computed coin total, never below 0 in match mode; sent as the client amount and stored in
     * TutorInfo.reward.
     */
    private double mStrRewardTotal;
    /**
     * Kept after postPushMultiple so postPushSuccess can forward the same request to the results
     * screen.
     */
    private PushMultipleTutorRequest mPushRequest;

    /**
     * Timer for the loading dialog during a reconnect; every path that ends the wait cancels it
     * and sets it to null.
     */
    private TickTick mTick;
    /**
     * Reconnect attempts since the last connection; see reLoginRCServer.
     */
    private int mTimes;
    /**
     * Discounted buy-mode total as a two-decimal string; only the buy branch of updateWdcTotalUnit
     * sets it, and tracking reads it when it is not empty.
     */
    private String mMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_practice);
        ButterKnife.bind(this);

        // The layout must be bound before initView and initData run, because the price callbacks
        // write to the bound views.
        initView();
        initData();
    }

    private void initView() {
        // Makes the window a full-width sheet at the bottom of the screen that is only as tall as
        // its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

    }

    private void initData() {
        mPlaningId = getIntent().getStringExtra(EXTRA_PLAN_ID);
        // The service language comes from the signed-in user's other language, not from an intent
        // extra.
        mServiceLan = WDApp.getInstance().getUserInfo2().getOtherLanguage();
        mDiscount = getIntent().getDoubleExtra(EXTRA_SERIES_DISCOUNT, 1);
        mIsShowBuy = getIntent().getBooleanExtra(EXTRA_IS_BUY, false);
        // Either profile may be missing. When both are present, the friend info decides the target
        // user and the profile fields copied into TutorInfo.
        mFrdInfo = (UserBasicInfoResponse.UserBasicInfo) getIntent().getSerializableExtra("friend_info");
        mUserServicesInfo = (UserServicesResponse.UserServicesInfo) getIntent().getSerializableExtra("userservices_info");
        mSeriesId = getIntent().getStringExtra(EXTRA_SERIES_ID_GET);
        mMaterialId = getIntent().getStringExtra(EXTRA_MATERIAL_ID);
        mSeriesResId = getIntent().getStringExtra(EXTRA_SERIES_RESID);
        mMaterialName = getIntent().getStringExtra(EXTRA_MATERIAL_NAME);
        mMaterialDuration = getIntent().getIntExtra(EXTRA_MATERIAL_DURATION, 0);
        mSeriesDuration = getIntent().getIntExtra(EXTRA_SERIES_DURATION, 0);
        mTrainingId = getIntent().getStringExtra(EXTRA_TRAIN_ID);
        // When neither profile is given, mTargetUser stays null, so a later start sends a group
        // push instead of a P2P request.
        if (mFrdInfo != null) {
            mTargetUser = mFrdInfo.id;
        } else if (mUserServicesInfo != null) {
            mTargetUser = mUserServicesInfo.id;
        }
        // The presenter must exist before getPrice, and before the click handlers that call it.
        mPresenter = new GetPracticePresenter(this, this);
        mNormalItems = new ArrayList<>();
        mServiceTypeList = new ArrayList<>();
        mServiceLevelList = new ArrayList<>();
        mDurationList = new ArrayList<>();
        // Its result arrives in getPriceSuccess or getPriceFailure; a null target user is passed
        // through as is.
        mPresenter.getPrice(mTargetUser);
    }

    @Override
    public void setPresenter(GetPracticeContract.Presenter presenter) {
    }

    @OnClick({R.id.tv_load_fail, R.id.tv_coupon_name, R.id.tv_startmatch, R.id.tv_close})
    public void onClick(View view) {
        // Each action except close is guarded by isNotFastDoubleClick, so a fast second tap does
        // not send a second request or open a second screen.
        switch (view.getId()) {
            case R.id.tv_load_fail:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Retry path from the load-failure text shown by getPriceFailure.
                    mPresenter.getPrice(mTargetUser);
                }
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_coupon_name:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Passes the current coupon so the picker can show it; the choice returns
                    // through onActivityResult.
                    CouponSelectActivity.startCouponSelectActivity(this, mCouponId, mCouponAmount, "Tutor");
                }
                break;
            case R.id.tv_startmatch:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mIsShowBuy) {
                        // In buy mode the purchase uses the series id and the selected level; the
                        // reply arrives in postPurchaseTrainSuccess or postPurchaseTrainFailure.
                        mPresenter.postPurchaseTrain(mSeriesId, mServiceLv);
                    } else {
                        //判断是否拥有麦克风权限
                        checkRecordPermission();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the base class calls startRecord, this override continues into the network check and
     * chat-server connection that leads to the match request.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        checkNetWorkAndReLoginRCSvr(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed coupon selection is handled; a cancelled picker leaves the coupon and
        // total unchanged.
        if (requestCode == CouponSelectActivity.REQUEST_CODE_SELECT_COUPON &&
                resultCode == RESULT_OK) {
            mCouponId = data.getStringExtra("extra_coupon_id");
            mCouponAmount = data.getDoubleExtra("extra_coupon_amount", 0);
            // An empty id means the user cleared the coupon: the label, icon and amount text
            // return to the unselected state. The amount read just above is still kept and used by
            // the total.
            if (!TextUtils.isEmpty(mCouponId)) {
                mTvCouponName.setText(getString(R.string.coupon_description));
                // Plural unit only above 1, so an amount of exactly 1.0 reads as singular.
                if (mCouponAmount > 1) {
                    mTvCoupon.setText(mCouponAmount + getString(R.string.popcoins));
                } else {
                    mTvCoupon.setText(mCouponAmount + getString(R.string.popcoin));
                }
                Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.get_service_couponed);
                // setCompoundDrawables needs explicit bounds, otherwise the icon would not be
                // drawn.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mTvCouponName.setCompoundDrawables(leftDrawable, null, null, null);
            } else {
                mTvCouponName.setText(getString(R.string.coupon_select));
                Drawable leftDrawable = ContextCompat.getDrawable(this, R.drawable.get_service_coupon);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mTvCouponName.setCompoundDrawables(leftDrawable, null, null, null);
                mTvCoupon.setText("");
            }
            // Recomputes the total so the coupon change shows at once.
            updateWdcTotalUnit();
        }
    }

    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void getPriceSuccess(final ServicePriceResponse.ServicePriceBean data) {
        if (!isFinishingActivity()) {
            // An empty price list counts as a failure, which shows the retry text instead of an
            // empty level row.
            if (data.items == null || data.items.size() == 0) {
                getPriceFailure();
                return;
            }
            // The lists are rebuilt on a worker thread, and only the view update is posted back to
            // the UI thread.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mNormalItems == null) {
                            mNormalItems = new ArrayList<ServicePriceResponse.Items>();
                        }
                        // Clearing before addAll lets a retry replace the previous items instead
                        // of appending to them.
                        mNormalItems.clear();
                        mNormalItems.addAll(data.items);

                        if (mNormalItems.size() > 0) {
                            mServiceLevelList.clear();
                            mServiceTypeList.clear();
                            for (int i = 0; i < mNormalItems.size(); i++) {
                                ServicePriceResponse.Items items = mNormalItems.get(i);
                                mServiceLevelList.add(items.serviceLv);
                                mServiceTypeList.add(items.name);
                                // If several items are flagged selected, the last one wins.
                                if (items.selected) {
                                    mLevelSelect = i;
                                }
                            }
                        }

                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                setLayGetHelp();
                            }
                        });
                    } catch (Exception e) {
                        //不处理
                    }

                }
            });
        }
    }

    @Override
    public void getPriceFailure() {
        if (!isFinishingActivity()) {
            // INVISIBLE keeps the panel's space so the sheet height does not collapse while the
            // retry text is shown.
            mLlGetHelp.setVisibility(View.INVISIBLE);
            mTvLoadFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postPushSuccess(MatchingInfoResponse data, boolean bNullTipShow) {
        if (!isFinishingActivity()) {
            if (data == null) {
                return;
            }
            // 200 means the push was accepted; 8031 offers a wallet top-up, 8030 shows the
            // drop-times message, and any other code shows a test toast plus the server message
            // when there is one.
            if (200 == data.code) {
                if (data.result != null) {
                    // Builds the tracking JSON once, then sends it to tracking and passes it to
                    // the results screen.
                    String jsonStr = setTutorMatch(data.result.targetId);
                    setSensorDataService("TutorSend_Confirm", jsonStr);
                    // The no-tutors toast appears only when the caller sets bNullTipShow. With a
                    // zero count and the flag off, the results screen still opens.
                    if (data.result.mCount <= 0 && bNullTipShow) {
                        showToastByStr(getString(R.string.toast_group_tutors_null));
                    } else {
                        Intent intent = new Intent(this, GetTutorShowActivity.class);
                        intent.putExtra("extra_bundle_target_id", data.result.targetId);
                        intent.putExtra("extra_match_count", data.result.mCount);
                        intent.putExtra("extra_droptimes", data.result.dropTimes);
                        // The request stored by postPushMultiple goes along so the next screen has
                        // the original parameters.
                        intent.putExtra("extra_publish_request", mPushRequest);
                        intent.putExtra("extra_match_info", jsonStr);
                        startActivity(intent);
                    }
                }
            } else if (8031 == data.code) {
                ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(GetPracticeActivity.this);
                builder.setMessage(getString(R.string.api_8031))
                        .setOkStr(getString(R.string.wallet_topup))
                        .setCancelStr(getString(R.string.cancel_dialog))
                        .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doCancle() {
                            }

                            @Override
                            public void doConfirm() {
                                Intent intent = new Intent();
                                intent.setClass(GetPracticeActivity.this, WalletTopUpActivity.class);
                                startActivity(intent);
                            }
                        })
                        .build().show();
            } else if (8030 == data.code) {
                showToastByID(R.string.match_dropTimes_more);
            } else {
                showToastByStrForTest("" + data.code);
                if (!TextUtils.isEmpty(data.codemsg)) {
                    showToastByStr(data.codemsg);
                }
            }
        }
    }

    @Override
    public void postPushFailure() {
    }

    @Override
    public void postP2PSuccess(int code, String targetId, int matchCount, int dropTimes) {
        if (!isFinishingActivity()) {
            // 200 starts the direct session screen; 8031 and 8030 are handled the same way as in
            // postPushSuccess.
            if (200 == code) {
                TutorInfo tutorInfo = new TutorInfo();
                tutorInfo.targetId = targetId;
                // The reward is the total at two decimals, for example 5.5 becomes "5.50".
                tutorInfo.reward = CoinUtils.getDoubleTwoPlaces(mStrRewardTotal);
                tutorInfo.duration = "" + mMaterialDuration;
                tutorInfo.service = "Tutor";
                tutorInfo.userId = mTargetUser;
                tutorInfo.serviceLanguage = mServiceLan;
                tutorInfo.materialId = mMaterialId;
                tutorInfo.dropTimes = dropTimes;
                // Friend info takes precedence; the user-services profile supplies only avatar,
                // name and sex code, so location fields stay unset in that case.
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
                tutorInfo.service_lvl = mServiceLv;
                tutorInfo.coupon_id = mCouponId;
                tutorInfo.coupon_value = mCouponAmount;
                // Coupon type is set only when a coupon id exists, so tracking sends an empty type
                // when there is no coupon.
                if (!TextUtils.isEmpty(mCouponId)) {
                    tutorInfo.coupon_type = "Tutor";
                }
                tutorInfo.type = "p2p";
                tutorInfo.train_id = mTrainingId;
                tutorInfo.plan_id = mPlaningId;
                tutorInfo.groupId = mGroupId;

                if (tutorInfo != null) {
                    SensorsTutorMatch tutorMatch = new SensorsTutorMatch();
                    tutorMatch.service_lvl = tutorInfo.service_lvl;
                    if (!TextUtils.isEmpty(tutorInfo.duration)) {
                        // The duration string always comes from an int, so parsing it back cannot
                        // fail here.
                        tutorMatch.service_duration = Integer.valueOf(tutorInfo.duration);
                    }
                    tutorMatch.coupon_id = tutorInfo.coupon_id;
                    tutorMatch.coupon_value = tutorInfo.coupon_value;
                    tutorMatch.coupon_type = !TextUtils.isEmpty(tutorMatch.coupon_id) ? tutorInfo.coupon_type : "";
                    if (!TextUtils.isEmpty(tutorInfo.reward)) {
                        tutorMatch.popon_coin = Double.valueOf(tutorInfo.reward);
                    }
                    tutorMatch.target_id = tutorInfo.targetId;
                    tutorMatch.train_id = mTrainingId;
                    tutorMatch.plan_id = mPlaningId;
                    tutorMatch.org_id = mGroupId;
                    tutorMatch.course_id = tutorInfo.materialId;
                    String jsonStr = new Gson().toJson(tutorMatch);
                    setSensorDataService("TutorSendP2P_Confirm", jsonStr);
                    //GoogleAnalytics 匹配Tutor
                    AnalyticsUtils.matchTutor(this, "p2p");
                }

                Intent intent = new Intent(this, TutorConnectFrdAActivity.class);
                intent.putExtra("extra_tutor_info", tutorInfo);
                startActivity(intent);
                // Finishing here removes the picker panel, so back navigation from the session
                // screen does not return to it.
                finish();
            } else if (8031 == code) {
                ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(GetPracticeActivity.this);
                builder.setMessage(getString(R.string.api_8031))
                        .setOkStr(getString(R.string.wallet_topup))
                        .setCancelStr(getString(R.string.cancel_dialog))
                        .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doCancle() {
                            }

                            @Override
                            public void doConfirm() {
                                Intent intent = new Intent();
                                intent.setClass(GetPracticeActivity.this, WalletTopUpActivity.class);
                                startActivity(intent);
                            }
                        })
                        .build().show();
            } else if (8030 == code) {
                showToastByID(R.string.match_dropTimes_more);
            } else {
                showToastByStrForTest("" + code);
                if (!TextUtils.isEmpty(targetId)) {
                    showToastByStr(targetId);
                }
            }
        }
    }

    @Override
    public void postP2PFailure() {
    }

    @Override
    public void postPurchaseTrainSuccess(String trained, int course_duration, String serviceLv, String serviceLvDisplay) {
        // Tracking uses the panel's own level and discounted total (mMoney), while the result
        // intent carries the values returned by the server.
        SensorsTraining sensorsTraining = new SensorsTraining();
        sensorsTraining.train_id = mTrainingId;
        sensorsTraining.service_lvl = mServiceLv;
        if (!TextUtils.isEmpty(mMoney)) {
            sensorsTraining.popon_coin = Double.valueOf(mMoney);
        }
        sensorsTraining.service_duration = course_duration;
        setSensorData(new Gson().toJson(sensorsTraining));
        Intent intent = new Intent();
        intent.putExtra("extra_service_lv", serviceLv);
        intent.putExtra("extra_service_lv_display", serviceLvDisplay);
        intent.putExtra("extra_service_time", course_duration);
        intent.putExtra("extra_train_id", trained);
        // Returns the purchased level, its display text, duration and train id to whatever started
        // this screen for a result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void postPurchaseTrainFailure(int code) {
        // 7023 gets the same top-up dialog and insufficient-balance text as code 8031; any other
        // code only shows a test toast.
        if (code == 7023) {
            ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(GetPracticeActivity.this);
            builder.setMessage(getString(R.string.api_8031))
                    .setOkStr(getString(R.string.wallet_topup))
                    .setCancelStr(getString(R.string.cancel_dialog))
                    .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doCancle() {
                        }

                        @Override
                        public void doConfirm() {
                            Intent intent = new Intent();
                            intent.setClass(GetPracticeActivity.this, WalletTopUpActivity.class);
                            startActivity(intent);
                        }
                    })
                    .build().show();
        } else {
            showToastByStrForTest("" + code);
        }
    }

    private void setLayGetHelp() {
        mLlGetHelp.setVisibility(View.VISIBLE);
        mTvLoadFail.setVisibility(View.GONE);

        // Coupons apply only to matching, so buy mode hides the coupon row.
        if (mIsShowBuy) {
            mRelaCoupon.setVisibility(View.GONE);
        } else {
            mRelaCoupon.setVisibility(View.VISIBLE);
        }
        mTvLine.setVisibility(View.VISIBLE);
        mRelaPopcoin.setVisibility(View.VISIBLE);

        if (mServiceTypeList != null && mServiceTypeList.size() > 0) {
            // Removing old chips first keeps a retry from duplicating the row.
            mLayChatpalType.removeAllViews();
            mLayChatpalType.setLists(mServiceTypeList, new FlowLayout.ISelectionChangedCallback() {
                @Override
                public void callBack(int index) {
                    // The chip index maps straight into mServiceLevelList because both lists were
                    // filled in the same order.
                    mServiceLv = mServiceLevelList.get(index);
                    getTimeAndDuration(mServiceLv);
                    setLayTimeShow();
                }
            });
            // Preselecting the chip does not run the selection work itself, so the level,
            // durations and price are applied directly below.
            mLayChatpalType.setSelectByPosition(mLevelSelect);
            mServiceLv = mServiceLevelList.get(mLevelSelect);
            getTimeAndDuration(mServiceLv);
            setLayTimeShow();
        }
    }

    private void setLayTimeShow() {
        // A level with no configs leaves the price, total and time unchanged from the previous
        // level.
        if (mDurationList != null && mDurationList.size() > 0) {
            mStrReward = getServicePrice(mServiceLv);
            updateWdcTotalUnit();

            if (mIsShowBuy) {
                // Buy mode shows the series duration and match mode the material duration, each
                // divided by 60 and shown as minutes.
                mTvTime.setText(CoinUtils.getDoubleTwoPlaces(Double.valueOf(CoinUtils.getDoubleAfterDivide("" + mSeriesDuration, "60", 2))) + " " + getString(R.string.minutes));
            } else {
                mTvTime.setText(CoinUtils.getDoubleTwoPlaces(Double.valueOf(CoinUtils.getDoubleAfterDivide("" + mMaterialDuration, "60", 2))) + " " + getString(R.string.minutes));
            }
        }
    }

    /**
     * Level match ignores case. Only the first config's perMinPrice is used. If a matching item
     * has no configs, the search moves on to later items. With no match it returns "0.00".
     */
    private String getServicePrice(String sLv) {
        if (TextUtils.isEmpty(sLv) || mNormalItems == null) {
            return "0.00";
        }
        for (int i = 0; i < mNormalItems.size(); i++) {
            ServicePriceResponse.Items items = mNormalItems.get(i);
            if (sLv.equalsIgnoreCase(items.serviceLv)) {
                if (items.configs != null && items.configs.size() > 0) {
                    int count = 0;
                    if (count < items.configs.size()) {
                        return CoinUtils.getDoubleTwoPlaces(Double.valueOf(items.configs.get(count).perMinPrice));
                    }
                }
            }
        }
        return "0.00";
    }

    /**
     * 获取Time和Duration
     */
    private void getTimeAndDuration(String sLv) {
        // Unlike getServicePrice, this stops at the first item whose level matches, even when that
        // item has no configs, leaving mDurationList empty.
        if (TextUtils.isEmpty(sLv) || mNormalItems == null) {
            return;
        }
        mDurationList.clear();
        for (int j = 0; j < mNormalItems.size(); j++) {
            ServicePriceResponse.Items items = mNormalItems.get(j);
            if (sLv.equalsIgnoreCase(items.serviceLv)) {
                if (items.configs != null && items.configs.size() > 0) {
                    for (int i = 0; i < items.configs.size(); i++) {
                        mDurationList.add(items.configs.get(i).duration);
                    }
                }
                return;
            }
        }
    }

    /**
     * Match mode: price times (duration ÷ 60), minus the coupon, floored at 0. For example, price
     * "0.50" and 900 seconds give 0.50 × 15.00 = 7.50, and a 2-coin coupon leaves 5.50, shown as
     * "5.50 popcoins". Buy mode: price times (series duration ÷ 60). For example, 0.50 × 20.00 =
     * 10.00, and a discount of 0.8 shows "8.00" with "10.00" struck through.
     */
    private void updateWdcTotalUnit() {
        try {
            if (!mIsShowBuy) {
                // The coupon is subtracted only when both the price and the coupon are positive.
                // Otherwise the plain product is used, so an empty mStrReward falls to the
                // multiply branch.
                if (!TextUtils.isEmpty(mStrReward) && Double.valueOf(mStrReward) > 0 && mCouponAmount > 0) {
                    mStrRewardTotal = CoinUtils.getDoubleAfterSubtract("" + (CoinUtils.getDoubleAfterMultiply(mStrReward,
                            "" + CoinUtils.getDoubleAfterDivide("" + mMaterialDuration, "60", 2))), Double.toString(mCouponAmount));
                } else {
                    mStrRewardTotal = CoinUtils.getDoubleAfterMultiply(mStrReward,
                            "" + CoinUtils.getDoubleAfterDivide("" + mMaterialDuration, "60", 2));
                }
                // Clamping at zero keeps a coupon larger than the price from producing a negative
                // amount.
                mStrRewardTotal = mStrRewardTotal < 0 ? 0 : mStrRewardTotal;
                if (mStrRewardTotal > 1) {
                    mTvMoneyTotal.setText(CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)) + " " + getString(R.string.popcoins));
                } else {
                    mTvMoneyTotal.setText(CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)) + " " + getString(R.string.popcoin));
                }
            } else {
                mStrRewardTotal = CoinUtils.getDoubleAfterMultiply(mStrReward, "" + CoinUtils
                        .getDoubleAfterDivide("" + mSeriesDuration, "60", 2));
                mMoney = CoinUtils.getDoubleTwoPlaces(CoinUtils.getDoubleAfterMultiply("" + mDiscount, "" + mStrRewardTotal));
                mTvMoneyTotal.setText(mMoney + " " + getString(R.string.popcoins));
                mTvMoneyDiscount.setText(CoinUtils.getDoubleTwoPlaces(Double.valueOf(mStrRewardTotal)) + " " + getString(R.string.popcoins));

                // The strike-through flag marks the undiscounted amount, shown next to the
                // discounted mMoney.
                mTvMoneyDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTvMoneyDiscount.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            L.e(TAG, "updateWdcTotalUnit Exception:", e);
        }
    }

    /**
     * 解析数据post2server
     */
    private void postPushMultiple() {
        // Group requests carry group, plan, series and training ids but no target user; the reply
        // comes back in postPushSuccess.
        mPushRequest = new PushMultipleTutorRequest();
        mPushRequest.setClientAmount(CoinUtils.getDoubleTwoPlaces(mStrRewardTotal));
        mPushRequest.setClientDuration("" + mMaterialDuration);
        mPushRequest.setCouponId(mCouponId);
        mPushRequest.setGroupId(mGroupId);
        mPushRequest.setGroupName(mGroupName);
        mPushRequest.setMaterialId(mMaterialId);
        mPushRequest.setMaterialName(mMaterialName);
        mPushRequest.setPlaningId(mPlaningId);
        mPushRequest.setSeriesResId(mSeriesResId);
        mPushRequest.setServiceLan(mServiceLan);
        mPushRequest.setServiceLv(mServiceLv);
        mPushRequest.setTrainingId(mTrainingId);

        if (mPresenter != null) {
            mPresenter.postPoponPushMultiple(mPushRequest);
        }
    }


    /**
     * P2P
     */
    private void postP2PMultiple() {
        // P2P requests carry the target user and no group or plan fields; the reply comes back in
        // postP2PSuccess.
        PToPTutorRequest tutorRequest = new PToPTutorRequest();
        tutorRequest.setClientAmount(CoinUtils.getDoubleTwoPlaces(mStrRewardTotal));
        tutorRequest.setClientDuration("" + mMaterialDuration);
        tutorRequest.setCouponId(mCouponId);
        tutorRequest.setMaterialId(mMaterialId);
        tutorRequest.setMaterialName(mMaterialName);
        tutorRequest.setServiceLan(mServiceLan);
        tutorRequest.setServiceLv(mServiceLv);
        tutorRequest.setTargetUser(mTargetUser);

        if (mPresenter != null) {
            mPresenter.postPoponP2PMultiple(tutorRequest);
        }
    }

    /**
     * The full launcher; every other overload except the last delegates here with isBuy false and
     * nulls for what it omits. None of the launchers sets the series id, series duration or
     * discount extras, so those read their defaults unless the intent supplies them.
     */
    public static void startGetPracticeActivity(Context context, boolean isBuy, String materialId, String materialName,
                                                String materialReId, int duration, UserBasicInfoResponse.UserBasicInfo frdInfo,
                                                UserServicesResponse.UserServicesInfo userServices, String planingId) {
        Intent getPra = new Intent(context, GetPracticeActivity.class);
        getPra.putExtra(EXTRA_IS_BUY, isBuy);
        getPra.putExtra(EXTRA_MATERIAL_ID, materialId);
        getPra.putExtra(EXTRA_MATERIAL_NAME, materialName);
        getPra.putExtra(EXTRA_SERIES_RESID, materialReId);
        getPra.putExtra(EXTRA_MATERIAL_DURATION, duration);
        getPra.putExtra("friend_info", frdInfo);
        getPra.putExtra("userservices_info", userServices);
        getPra.putExtra(EXTRA_PLAN_ID, planingId);
        context.startActivity(getPra);
    }

    public static void startGetPracticeActivity(Context context, String materialId, String materialName,
                                                int duration, UserBasicInfoResponse.UserBasicInfo frdInfo, UserServicesResponse.UserServicesInfo userServices) {
        startGetPracticeActivity(context, false, materialId, materialName, null, duration, frdInfo, userServices, null);
    }

    public static void startGetPracticeActivity(Context context, String materialId, String materialName, int duration) {
        startGetPracticeActivity(context, false, materialId, materialName, null, duration, null, null, null);
    }

    public static void startGetPracticeActivity(Context context, String materialId, String materialName, String materialReId, int duration) {
        startGetPracticeActivity(context, false, materialId, materialName, materialReId, duration, null, null, null);
    }

    public static void startGetPracticeActivity(Context context, String materialId, String materialName, String materialReId, int duration, String planingId) {
        startGetPracticeActivity(context, false, materialId, materialName, materialReId, duration, null, null, planingId);
    }

    /**
     * Builds its own intent with a training id and no buy flag or profiles, so the panel opens in
     * match mode with a null target user, which means a group push.
     */
    public static void startGetPracticeActivity(Context context, String materialId, String materialName,
                                                String materialReId, int duration, String planingId, String trainId) {
        Intent getPra = new Intent(context, GetPracticeActivity.class);
        getPra.putExtra(EXTRA_MATERIAL_ID, materialId);
        getPra.putExtra(EXTRA_MATERIAL_NAME, materialName);
        getPra.putExtra(EXTRA_SERIES_RESID, materialReId);
        getPra.putExtra(EXTRA_MATERIAL_DURATION, duration);
        getPra.putExtra(EXTRA_PLAN_ID, planingId);
        getPra.putExtra(EXTRA_TRAIN_ID, trainId);
        context.startActivity(getPra);
    }

    private void checkNetWorkAndReLoginRCSvr(boolean refresh) {
        // Without a network, only a toast is shown and no attempt is counted.
        if (WDApp.getInstance().CheckNetwork()) {
            reLoginRCServer(refresh);
        } else {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    private void reLoginRCServer(boolean refresh) {
        // Both connected and connecting fall to the last branch, which sends right away.
        if (!WDRCContext.getInstance().isConnected() && !WDRCContext.getInstance().isConnecting()) {
            // mTimes counts reconnect attempts and resets once the connection is up. Once more
            // than three attempts have been made, the request is
            // sent without waiting for a connection: the group push or P2P, by target user.
            if (mTimes > 3) {
                if (TextUtils.isEmpty(mTargetUser)) {
                    postPushMultiple();
                } else {
                    postP2PMultiple();
                }
            } else {
                mTimes++;
                ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

                // The timer's onFinish is a fallback that closes the loading dialog if no connect
                // callback has done so first.
                mTick = new TickTick(15) {

                    @Override
                    public void onTick(int millisUntilFinished) {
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

                // The reconnect runs after 800 ms and checks the connection again first. If a
                // connection came up in the meantime, this runnable closes the dialog and sends
                // the request at once.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!WDRCContext.getInstance().isConnected()) {
                            // refresh is passed through from startRecord, which always passes
                            // true.
                            WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                                @Override
                                public void onSuccess(String userId) {
                                    // Resetting the counter on success means a later disconnect
                                    // starts the attempt count again from zero.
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
                                    if (TextUtils.isEmpty(mTargetUser)) {
                                        postPushMultiple();
                                    } else {
                                        postP2PMultiple();
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }
                                    // On error the dialog closes and no request is sent; the next
                                    // tap counts as a new attempt.
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogLoading.dismissDialog();
                                        }
                                    });
                                }

                                @Override
                                public void onTokenIncorrect() {
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }
                                    // Clearing the stored token before retrying means the next
                                    // connect does not reuse the token that was rejected.
                                    PreferenceUtils.setRongCloudTokenFromShared("");

                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogLoading.dismissDialog();

                                            // This retry passes through reLoginRCServer again, so
                                            // it raises mTimes and counts toward the limit of
                                            // three.
                                            checkNetWorkAndReLoginRCSvr(true);
                                        }
                                    });
                                }
                            }, refresh);
                        } else {
                            if (mTick != null) {
                                mTick.cancel();
                                mTick = null;
                            }
                            ProgressDialogLoading.dismissDialog();
                            if (TextUtils.isEmpty(mTargetUser)) {
                                postPushMultiple();
                            } else {
                                postP2PMultiple();
                            }
                        }
                    }
                }, 800);
            }
        } else {
            // Already connected, or connecting: the counter resets and the request goes out
            // without a loading dialog.
            mTimes = 0;
            if (TextUtils.isEmpty(mTargetUser)) {
                postPushMultiple();
            } else {
                postP2PMultiple();
            }
        }
    }

    // Empty on purpose: the tracking aspect in AspectUtils reads the arguments on execution.
    private void setSensorData(String json) {
    }

    // Empty on purpose: the tracking aspect in AspectUtils reads the arguments on execution.
    private void setSensorDataService(String service, String json) {
    }

    /**
     * Builds the tracking JSON for a group match and logs the analytics match event. The checks
     * below run in order, so "from" ends up as group over plan over train. For example, a plan id
     * and a group id together give "group". popon_coin is filled only when mMoney is not empty,
     * and mMoney is set only in buy mode.
     */
    private String setTutorMatch(String targetId) {
        SensorsTutorMatch tutorMatch = new SensorsTutorMatch();
        tutorMatch.service_lvl = mServiceLv;
        tutorMatch.service_duration = mMaterialDuration;
        tutorMatch.coupon_id = mCouponId;
        tutorMatch.coupon_value = mCouponAmount;
        tutorMatch.coupon_type = !TextUtils.isEmpty(tutorMatch.coupon_id) ? "Tutor" : "";
        tutorMatch.target_id = targetId;
        tutorMatch.train_id = mTrainingId;
        tutorMatch.plan_id = mPlaningId;
        tutorMatch.org_id = mGroupId;
        if (!TextUtils.isEmpty(mMoney)) {
            tutorMatch.popon_coin = Double.valueOf(mMoney);
        }
        if (!TextUtils.isEmpty(mTrainingId)) {
            tutorMatch.from = "train";
        }
        if (!TextUtils.isEmpty(mPlaningId)) {
            tutorMatch.from = "plan";
        }
        if (!TextUtils.isEmpty(mGroupId)) {
            tutorMatch.from = "group";
        }
        tutorMatch.course_id = mMaterialId;
        tutorMatch.type = "match";
        String jsonStr = new Gson().toJson(tutorMatch);

        //GoogleAnalytics 匹配Tutor
        AnalyticsUtils.matchTutor(this, "match");

        return jsonStr;
    }

}
