/*
 * Shows a join screen for one organized activity: onCreate reads the fee, button mode, activity
 * id, title and recruit id from the launching intent, shows the fee total, and hides the coupon
 * row when the fee is empty or not positive. Picking a coupon opens CouponSelectActivity, and the
 * result comes back through onActivityResult, which stores the coupon id and amount and recomputes
 * the total via updateWdcTotalUnit. The join button sends an apply request or an invitation reply,
 * depending on mBtnRight, and attaches the coupon id when one is set. On success the screen
 * refreshes an open ActivitiesNotBeginActivity, posts an ActivitiesJoinData event on the Otto bus
 * and finishes. On failure it shows a toast or, for code 8031, a top-up dialog.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesJoinData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.ShareH5Activity;
import com.calvolio.andr.popon.mywallet.couponselect.CouponSelectActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加入活动
 */
public class JoinActivitiesActivity extends BaseActivity {
    public static final String EXTRA_OAC_TITLE_KEY = "extra_oac_title_key";
    public static final String EXTRA_FEE_KEY = "extra_fee_key";
    public static final String EXTRA_BUTTON_RIGHT_KEY = "extra_button_right_key";
    public static final String EXTRA_OACID_KEY = "extra_oacid_key";
    public static final String EXTRA_RECRUITID_KEY = "extra_recruitId_key";

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.tv_train_name)
    TextView mTvTrainName;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.rela_coupon)
    RelativeLayout mRelaCoupon;
    @BindView(R.id.tv_money_total)
    TextView mTvMoneyTotal;
    @BindView(R.id.tv_join)
    TextView mTvJoin;

    @BindView(R.id.ll_all)
    RelativeLayout mLLAll;

    /**
     * Selects the join request: 2 sends an apply and 4 sends a reply to an invitation. Any other
     * value, including the -1 default when the extra is missing, makes the join button do nothing.
     */
    private int mBtnRight;
    private String mFee;
    private String mOACTitle;
    private String mOACId;
    private String mRecruitId;
    /**
     * Empty means no coupon is chosen, and then no couponId is sent with either request; it is set
     * only from the coupon selection result.
     */
    private String mCouponId = "";
    /**
     * Coupon value from the selection result; it stays 0 until a coupon is returned, which leaves
     * the total at the full fee.
     */
    private double mCouponAmount;
    /**
     * Fee after subtracting the coupon, floored at zero; it is recomputed each time
     * updateWdcTotalUnit runs.
     */
    private double mFeeActual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_activities);
        ButterKnife.bind(this);

        // Makes the window span the full screen width and lets its height follow the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        Intent intent = getIntent();
        mFee = intent.getStringExtra(EXTRA_FEE_KEY);
        mBtnRight = intent.getIntExtra(EXTRA_BUTTON_RIGHT_KEY, -1);
        mOACId = intent.getStringExtra(EXTRA_OACID_KEY);
        mOACTitle = intent.getStringExtra(EXTRA_OAC_TITLE_KEY);
        // The recruit id is needed only on the invitation reply path (mBtnRight 4); without the
        // extra, mRecruitId stays null.
        if (intent.hasExtra(EXTRA_RECRUITID_KEY)) {
            mRecruitId = getIntent().getStringExtra(EXTRA_RECRUITID_KEY);
        }

        // The coupon row only makes sense when there is a positive fee to reduce, so a free or
        // missing fee hides it.
        if (TextUtils.isEmpty(mFee) || Double.valueOf(mFee) <= 0) {
            mRelaCoupon.setVisibility(View.GONE);
        } else {
            mRelaCoupon.setVisibility(View.VISIBLE);
        }

        // No coupon has been chosen yet, so the total shows the plain fee.
        updateWdcTotalUnit();

        // A placeholder keeps the title view from showing blank text.
        if (TextUtils.isEmpty(mOACTitle)) {
            mOACTitle = "------";
        }

        mTvTrainName.setText(mOACTitle);
    }

    /**
     * 页面点击事件
     */
    @OnClick({R.id.img_close, R.id.tv_coupon_name, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_join:
                // Taps repeated within a short interval are ignored so the request is not sent
                // twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mBtnRight == 2) {
                        postOrgactivityRecruitApply(mOACId);
                    } else if (mBtnRight == 4) {
                        postOrgactivityRecruitReply(mOACId, mRecruitId);
                    }
                }
                break;
            case R.id.tv_coupon_name:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Passes the current coupon id and amount and this activity's id; the chosen
                    // coupon comes back in onActivityResult.
                    CouponSelectActivity.startCouponSelectActivity(this, mCouponId, mCouponAmount, "Activity", mOACId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips UI updates when the screen is already going away.
        if (isFinishingActivity()) {
            return;
        }
        // 10021: result of the coupon selection
        if (resultCode == RESULT_OK && requestCode == 10021) {
            // A returned empty id means the coupon was cleared, which the else branch below
            // handles.
            mCouponId = data.getStringExtra("extra_coupon_id");
            mCouponAmount = data.getDoubleExtra("extra_coupon_amount", 0);

            if (!TextUtils.isEmpty(mCouponId)) {
                mTvCouponName.setText(getResources().getString(R.string.coupon_description));

                // Amounts above 1 use the plural unit string, so 1.0 shows popcoin and 2.5 shows
                // popcoins.
                if (mCouponAmount > 1) {
                    mTvCoupon.setText(String.format("-%s %s", mCouponAmount,
                            getString(R.string.popcoins)));
                } else {
                    mTvCoupon.setText(String.format("-%s %s", mCouponAmount,
                            getString(R.string.popcoin)));
                }

                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.get_service_couponed);
                if (drawable != null) {
                    // setCompoundDrawables uses the drawable's bounds as set, so they are given
                    // explicitly from its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvCouponName.setCompoundDrawables(drawable, null, null, null);
                }

            } else {
                // With the coupon cleared, the select prompt and its icon come back and the
                // discount text is blanked.
                mTvCouponName.setText(getResources().getString(R.string.coupon_select));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.get_service_coupon);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvCouponName.setCompoundDrawables(drawable, null, null, null);
                }
                mTvCoupon.setText("");
            }
            // Recomputes the total so it reflects the new coupon amount.
            updateWdcTotalUnit();
        }
    }

    /**
     * Computes the payable amount and writes it to the total view with the matching unit string.
     */
    private void updateWdcTotalUnit() {
        try {
            // Without a positive fee or a positive coupon, the fee is used as is. Otherwise
            // CoinUtils subtracts the coupon from the fee string, so fee "10" with coupon 3.0
            // gives 7.
            if (TextUtils.isEmpty(mFee) || Double.parseDouble(mFee) <= 0 || mCouponAmount <= 0) {
                mFeeActual = Double.valueOf(mFee);
            } else {
                mFeeActual = CoinUtils.getDoubleAfterSubtract(mFee, Double.toString(mCouponAmount));
            }
            // A coupon larger than the fee would go negative, so fee "10" with coupon 15.0 gives 0
            // rather than -5.
            mFeeActual = mFeeActual < 0 ? 0 : mFeeActual;

            // Uses the same unit rule as the coupon text: 7 shows popcoins, while 0 or 1 shows
            // popcoin.
            if (mFeeActual > 1) {
                mTvMoneyTotal.setText(String.format("%s %s", CoinUtils.getDoubleTwoPlaces(mFeeActual),
                        getString(R.string.popcoins)));
            } else {
                mTvMoneyTotal.setText(String.format("%s %s", CoinUtils.getDoubleTwoPlaces(mFeeActual),
                        getString(R.string.popcoin)));
            }
        } catch (Exception e) {
            // Reached when mFee does not parse, including when it is empty or null; the total view
            // then keeps its previous text.
            L.e("matchchatpal", "updateWdcTotalUnit Exception:", e);
        }
    }

    /**
     * Shows the connection toast; both requests call it when the network check fails, before
     * anything is sent.
     */
    public void networkError2() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    private void postRecruitApplySuccess() {
        if (isFinishingActivity()) {
            return;
        }
        // Looks up an open ActivitiesNotBeginActivity through appManager and refreshes it so it
        // shows the join.
        Activity activity = appManager.findActivityByClass(ActivitiesNotBeginActivity.class);
        if (activity != null && activity instanceof ActivitiesNotBeginActivity) {
            ((ActivitiesNotBeginActivity) activity).refreshUI();
        }
        // Notifies bus subscribers with this activity's id.
        OttoBus.getInstance().post(new ActivitiesJoinData(mOACId));
        // Only the apply path opens the share page of type type_oac_join_completed before this
        // screen closes.
        if (mBtnRight == 2) {
            ShareH5Activity.startShareH5Activity(this, "type_oac_join_completed",
                    mOACId);
        }
        finish();
    }

    private void postRecruitApplyFail(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // Code 8031 offers a top-up instead of a toast: confirm opens WalletTopUpActivity, and
        // cancel does nothing more.
        if (8031 == code) {
            ProDialog4YesNo dialogYesNo = new ProDialog4YesNo.Builder(this)
                    .setMessage(getString(R.string.api_8031))
                    .setOkStr(getString(R.string.wallet_topup))
                    .setCancelStr(getString(R.string.cancel_dialog))
                    .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            Intent intent = new Intent();
                            intent.setClass(JoinActivitiesActivity.this, WalletTopUpActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void doCancle() {
                        }
                    }).build();
            dialogYesNo.show();
        } else {
            // Uses the server message when present, else the generic request_fail text; the
            // HTTP-error and transport-failure paths pass an empty message, so they land on the
            // generic text.
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    private void postRecruitReplySuccess(boolean accepted) {
        if (isFinishingActivity()) {
            return;
        }
        // The only caller here passes true, so the refresh, bus event and share page all run.
        if (accepted) {
            Activity activity = appManager.findActivityByClass(ActivitiesNotBeginActivity.class);
            if (activity != null && activity instanceof ActivitiesNotBeginActivity) {
                ((ActivitiesNotBeginActivity) activity).refreshUI();
            }
            OttoBus.getInstance().post(new ActivitiesJoinData(mOACId));
            if (mBtnRight == 4) {
                ShareH5Activity.startShareH5Activity(this, "type_oac_join_completed",
                        mOACId);
            }
        } else {
            // A declined reply still notifies bus subscribers but skips the refresh and the share
            // page.
            OttoBus.getInstance().post(new ActivitiesJoinData(mOACId));
        }
        finish();
    }

    private void postRecruitReplyFail(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // Follows the same message fallback as the apply failure; the code argument plays no part
        // here.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 活动-申请参与
     */
    private void postOrgactivityRecruitApply(String id) {
        // When offline, only the connection toast appears: no loading dialog is shown and nothing
        // is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            // The loading dialog stays up until the callback dismisses it, which every callback
            // path does.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            // Applies as identify Student for the logged-in user.
            map.put("identify", "Student");
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            if (!TextUtils.isEmpty(mCouponId)) {
                map.put("couponId", mCouponId);
            }
            MainHttp.getInstance().postOrgactivityRecruitApply(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // A successful HTTP response with a body is judged by its own code, where 200
                    // means success; dismissing and returning here keeps the fall-through below
                    // from running as well.
                    if (response.isSuccessful()) {
                        BaseBeanJava result = response.body();
                        if (result != null) {
                            if (result.code == 200) {
                                postRecruitApplySuccess();
                            } else {
                                postRecruitApplyFail(result.code, result.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    // An HTTP error or empty body is reported with the HTTP status code and an
                    // empty message.
                    postRecruitApplyFail(response.code(), "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postOrgactivityRecruitApply onFailure:", t);
                    // A transport failure is reported as code -1, which never matches 8031, so it
                    // ends in the generic toast.
                    postRecruitApplyFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * 活动-回复邀请
     */
    private void postOrgactivityRecruitReply(String id, String recruitId) {
        // Mirrors the apply request but answers an invitation, always with accepted set to true
        // and the stored recruit id.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("accepted", String.valueOf(true));
            map.put("recruitId", recruitId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            if (!TextUtils.isEmpty(mCouponId)) {
                map.put("couponId", mCouponId);
            }
            MainHttp.getInstance().postOrgactivityRecruitReply(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava result = response.body();
                        if (result != null) {
                            if (result.code == 200) {
                                postRecruitReplySuccess(true);
                            } else {
                                postRecruitReplyFail(result.code, result.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    // An HTTP error or empty body is reported with the HTTP status code and an
                    // empty message, which leads to the generic toast.
                    postRecruitReplyFail(response.code(), "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postOrgactivityRecruitReply onFailure:", t);
                    postRecruitReplyFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Starts this screen with the fee, button state, activity id, title and recruit id.
     */
    public static void redirectActivity(Activity activity, String fee, int btnRight, String oacId, String oacTitle, String recruitId) {
        // Callers pass btnRight 2 to apply or 4 to reply. No result is requested, so the outcome
        // reaches other screens only through the refresh and the bus event.
        Intent intent = new Intent(activity, JoinActivitiesActivity.class);
        intent.putExtra(EXTRA_FEE_KEY, fee);
        intent.putExtra(EXTRA_BUTTON_RIGHT_KEY, btnRight);
        intent.putExtra(EXTRA_OACID_KEY, oacId);
        intent.putExtra(EXTRA_OAC_TITLE_KEY, oacTitle);
        intent.putExtra(EXTRA_RECRUITID_KEY, recruitId);
        activity.startActivity(intent);
    }

}
