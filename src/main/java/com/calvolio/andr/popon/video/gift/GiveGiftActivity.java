/*
 * Shows a centred, dialog-sized screen for sending a gift on a video, then posts the gift to the
 * server. startGiveGiftActivity packs eight string extras, onCreate copies them into fields, and
 * initView sizes the window and fills the labels from those fields. Confirming builds a form map
 * from the fields plus the optional trimmed message and sends it through MainHttp. The callback
 * routes either to the success handler, which posts a VideoOperationData event and returns
 * RESULT_OK to the launching fragment, or to the failure handler, which shows a top-up dialog or a
 * toast.
 */
package com.calvolio.andr.popon.video.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.VideoOperationData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.myjewel.MyJewelActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Give Gift Activity
 *
 */
public class GiveGiftActivity extends BaseActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.tv_give_tips)
    TextView mTvGiveTips;
    @BindView(R.id.img_gift_icon)
    ImageView mImgGiftIcon;
    @BindView(R.id.tv_gift_name_num)
    TextView mTvGiftNameNum;
    @BindView(R.id.tv_jewel_num)
    TextView mTvJewelNum;
    @BindView(R.id.edt_text)
    EditText mEdtText;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Copied from the launch extras in onCreate; each stays null when its extra is absent.
     * mSourceId is sent as sourceId and is also the videoId of the success event.
     */
    private String mSourceId;
    private String mTargetUserId;
    private String mTargetUserName;
    private String mAmount;
    private String mGiftType;
    private String mGiftName;
    private String mGiftIcon;
    private String mJewelNum;

    /**
     * Passed to fragment.startActivityForResult so the launching fragment can match the RESULT_OK
     * set on success.
     */
    public static final int REQUEST_CODE = 12;

    /**
     * Keys shared by startGiveGiftActivity, which writes them, and onCreate, which reads them;
     * both sides must use the same constant.
     */
    public static final String EXTRA_GIFT_SOURCE_ID = "extra_gift_source_id";
    public static final String EXTRA_GIFT_TARGET_USERID = "extra_gift_target_userid";
    public static final String EXTRA_GIFT_TARGET_USERNAME = "extra_gift_target_username";
    public static final String EXTRA_GIFT_AMOUNT = "extra_gift_amount";
    public static final String EXTRA_GIFT_TYPE = "extra_gift_type";
    public static final String EXTRA_GIFT_NAME = "extra_gift_name";
    public static final String EXTRA_GIFT_ICON = "extra_gift_icon";
    public static final String EXTRA_JEWEL_NUM = "extra_jewel_num";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_gift);
        // Must run after setContentView so the bound fields find their views, and before initView,
        // which writes to them.
        ButterKnife.bind(this);

        mSourceId = getIntent().getStringExtra(EXTRA_GIFT_SOURCE_ID);
        mTargetUserId = getIntent().getStringExtra(EXTRA_GIFT_TARGET_USERID);
        mTargetUserName = getIntent().getStringExtra(EXTRA_GIFT_TARGET_USERNAME);
        mAmount = getIntent().getStringExtra(EXTRA_GIFT_AMOUNT);
        mGiftType = getIntent().getStringExtra(EXTRA_GIFT_TYPE);
        mGiftName = getIntent().getStringExtra(EXTRA_GIFT_NAME);
        mGiftIcon = getIntent().getStringExtra(EXTRA_GIFT_ICON);
        mJewelNum = getIntent().getStringExtra(EXTRA_JEWEL_NUM);

        // initView reads the fields filled just above, so it has to come after them.
        initView();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // A confirm tap is dropped when CommonUtil.isNotFastDoubleClick() returns false,
                // and no request is sent for that tap.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                postVideoGiftPrizeUser();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Sets the window to 85% of screen width and centres it; for example, a 1080 px wide
        // display gives (int)(1080 * 0.85) = 918 px. The decor padding is cleared so it does not
        // narrow the content further.
        Window window = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.85);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Taps outside the window do not close it; cancel and a successful send both call finish.
        setFinishOnTouchOutside(false);

        // Fills the send_jewel_tips placeholders with target name, amount and gift name, in that
        // order; a null extra is formatted as the text "null".
        mTvGiveTips.setText(getString(R.string.send_jewel_tips, mTargetUserName, mAmount, mGiftName));
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgGiftIcon, mGiftIcon
                , R.color.clr_f7f8fa));
        // For example, gift name "Rose" and amount "3" give "Rose x 3".
        mTvGiftNameNum.setText(String.format("%s x %s", mGiftName, mAmount));
        mTvJewelNum.setText(mJewelNum);
    }

    /**
     * show dialog
     */
    private void showDialog() {
        // Shown when the server answers code 370. Confirming opens MyJewelActivity with true,
        // cancelling does nothing, and this activity stays open underneath in both cases.
        ProDialog4YesNo dialog = new ProDialog4YesNo.Builder(this).setMessage(getString(R.string.send_jewel_balance_tips))
                .setOkStr(getString(R.string.wallet_topup)).
                        setCancelStr(getString(R.string.cancel_dialog)).
                        setListener(new ProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                // go to my jewel
                                MyJewelActivity.startMyJewelActivity(GiveGiftActivity.this, true);
                            }

                            @Override
                            public void doCancle() {
                            }
                        }).build();
        dialog.show();
    }

    /**
     * 增加视频礼物流水--赠送礼物
     */
    private void postVideoGiftPrizeUser() {
        // With no network, only a toast is shown and no loading dialog is opened.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // Every callback path below dismisses this loading dialog.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("amount", mAmount);
            // giftSource is always "V". msgContent is added only when the trimmed message is
            // non-empty, so a blank or whitespace-only message sends no such key.
            bodyMap.put("giftSource", "V");
            if (!TextUtils.isEmpty(mEdtText.getText().toString().trim())) {
                bodyMap.put("msgContent", mEdtText.getText().toString().trim());
            }
            bodyMap.put("sourceId", mSourceId);
            bodyMap.put("toUserId", mTargetUserId);
            bodyMap.put("type", mGiftType);
            // The sender is the logged-in user, not a value from the extras.
            bodyMap.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp httpClient = MainHttp.getInstance();
            httpClient.postVideoGiftPrizeUser(bodyMap, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // A 2xx response with a body is decided by the body's code: 200 is success,
                    // and any other code passes the server's code and message on. A non-2xx
                    // response or an empty body falls through and reports the HTTP status with an
                    // empty message.
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                postVideoGiftPrizeUserSuccess();
                            } else {
                                postVideoGiftPrizeUserFailure(baseBean.code, baseBean.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // 未知错误
                    ProgressDialogLoading.dismissDialog();
                    postVideoGiftPrizeUserFailure(response.code(), "");
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    // A transport failure is logged and reported as code -1 with no message, so
                    // the user sees the request_fail toast.
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postVideoGiftPrizeUser onFailure:", t);
                    ProgressDialogLoading.dismissDialog();
                    postVideoGiftPrizeUserFailure(-1, "");
                }
            });
        }
    }

    /**
     * 网络连接不可用
     */
    private void networkError() {
        // Skipped while the activity is finishing, so no toast appears after it starts closing.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * 赠送礼物成功
     */
    private void postVideoGiftPrizeUserSuccess() {
        // Posts a "video_gift_num" event tagged with mSourceId on OttoBus. RESULT_OK is then set
        // before finish, so the fragment receives it under REQUEST_CODE.
        VideoOperationData videoOperationData = new VideoOperationData();
        videoOperationData.type = "video_gift_num";
        videoOperationData.videoId = mSourceId;
        OttoBus.getInstance().post(videoOperationData);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * 赠送礼物失败
     *
     * @param errCode
     * @param errStr
     */
    private void postVideoGiftPrizeUserFailure(int errCode, String errStr) {
        // Nothing is shown once the activity is finishing. Code 370 opens the top-up dialog;
        // otherwise a non-empty message is toasted; otherwise request_fail is shown. For example,
        // (500, "") gives request_fail, and (401, "Token expired") toasts that text.
        if (!isFinishingActivity()) {
            if (errCode == 370) {
                // 需要充值
                showDialog();
            } else if (!TextUtils.isEmpty(errStr)) {
                showToastByStr(errStr);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * 开启当前activity
     *
     * @param context
     * @param fragment
     * @param sourceId
     * @param targetUserId
     * @param targetUserName
     * @param amount
     * @param giftType
     * @param giftName
     * @param giftIcon
     * @param jewelNum
     */
    public static void startGiveGiftActivity(Context context, VideoGiftFragment fragment, String sourceId, String
            targetUserId, String targetUserName, String amount, String giftType, String giftName,
                                             String giftIcon, String jewelNum) {
        // The Intent is built from context but started through the fragment, so the result goes to
        // that fragment's onActivityResult.
        Intent intent = new Intent(context, GiveGiftActivity.class);
        intent.putExtra(EXTRA_GIFT_SOURCE_ID, sourceId);
        intent.putExtra(EXTRA_GIFT_TARGET_USERID, targetUserId);
        intent.putExtra(EXTRA_GIFT_TARGET_USERNAME, targetUserName);
        intent.putExtra(EXTRA_GIFT_AMOUNT, amount);
        intent.putExtra(EXTRA_GIFT_TYPE, giftType);
        intent.putExtra(EXTRA_GIFT_NAME, giftName);
        intent.putExtra(EXTRA_GIFT_ICON, giftIcon);
        intent.putExtra(EXTRA_JEWEL_NUM, jewelNum);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
