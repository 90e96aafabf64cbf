/*
 * Shows a level-up dialog built from the new-level info in the launching intent and lets the user
 * claim the prizes attached to it. onCreate sizes the window, reads the task type and level info,
 * and fills the views. For task types outside the first four entries of MyTaskActivity.TASK_TYPE,
 * it publishes the new level on the Otto bus at once. For those four types the level is published
 * only after the server accepts a claim, while closing the dialog publishes it for every type. The
 * claim uses the shared loading dialog, which every callback path dismisses.
 */
package com.calvolio.andr.popon.task;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.GrowUpData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TaskGradeUpActivity extends BaseActivity {

    /**
     * Intent keys: the level info is read as a Serializable UserNewLevelInfo, and the task type as
     * a String.
     */
    public static final String EXTRA_NEWLEVEL_INFO = "extra_newlevel_info";
    public static final String EXTRA_TASK_TYPE = "extra_task_type";

    @BindView(R.id.img_level)
    ImageView mImgLevel;
    @BindView(R.id.img_level_name)
    ImageView mImgLevelName;
    @BindView(R.id.tv_level_name)
    TextView mTvLevelName;
    @BindView(R.id.tv_grow)
    TextView mTvGrow;
    @BindView(R.id.img_title)
    ImageView mImgTitle;
    @BindView(R.id.tv_experience_num)
    TextView mTvExperienceNum;
    @BindView(R.id.fra_experience)
    FrameLayout mFraExperience;
    @BindView(R.id.tv_ticket_num)
    TextView mTvTicketNum;
    @BindView(R.id.fra_ticket)
    FrameLayout mFraTicket;
    @BindView(R.id.tv_popcoin_num)
    TextView mTvPopcoinNum;
    @BindView(R.id.fra_popcoin)
    FrameLayout mFraPopcoin;

    /**
     * Compared against the first four MyTaskActivity.TASK_TYPE entries to decide when the grow-up
     * data is posted; a null value matches none of them.
     */
    private String mTaskType;
    /**
     * Source for every filled view and for the grow-up event; while it is null, no view is filled
     * and postGrowUpData does nothing.
     */
    private ReceiveRewardResponse.UserNewLevelInfo mUserNewLevelInfo;
    private List<ReceiveRewardResponse.PrizesInfo> mPrizesInfos;
    private String mCombinedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grade_up);
        ButterKnife.bind(this);
        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The decor padding is cleared so it does not eat into the width and height computed
        // below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes 85% of the screen width and 75% of its height, truncated to whole
        // pixels: on a 1080 by 1920 screen that gives 918 by 1440.
        lp.width = (int) (displayMetrics.widthPixels * 0.85);
        lp.height = (int) (displayMetrics.heightPixels * 0.75);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Outside touches are ignored, so a stray tap cannot dismiss the dialog without the close
        // button's grow-up post.
        setFinishOnTouchOutside(false);

        mTaskType = getIntent().getStringExtra(EXTRA_TASK_TYPE);
        mUserNewLevelInfo = (ReceiveRewardResponse.UserNewLevelInfo) getIntent().getSerializableExtra(EXTRA_NEWLEVEL_INFO);
        // Without level info nothing is filled in and no grow-up data is posted from onCreate.
        if (mUserNewLevelInfo != null) {
            mPrizesInfos = mUserNewLevelInfo.prizes;
            mCombinedId = mUserNewLevelInfo.combinedId;
            initView();
            // For the first four task types the post waits for a successful claim; every other
            // type publishes the new level immediately, before any prize is claimed.
            if (!(MyTaskActivity.TASK_TYPE[0].equals(mTaskType) || MyTaskActivity.TASK_TYPE[1].equals(mTaskType) || MyTaskActivity.TASK_TYPE[2].equals(mTaskType) || MyTaskActivity.TASK_TYPE[3].equals(mTaskType))) {
                postGrowUpData();
            }
        }
    }

    /**
     * Reads mUserNewLevelInfo and mPrizesInfos, so it must run after onCreate has set both.
     */
    private void initView() {
        ImageLoaderManager.getInstance().showImage(
                ImageLoaderManager.getDefaultOptions(mImgLevel, mUserNewLevelInfo.icon_l, R.drawable.empty_level)
        );
        ImageLoaderManager.getInstance().showImage(
                ImageLoaderManager.getDefaultOptions(mImgLevelName, mUserNewLevelInfo.icon_s, R.drawable.empty_transparent)
        );
        // The name badge gets a rounded 9 dip background in the level's colors, with one fallback
        // color used for either color that is left empty.
        setShapeBackgroud(mTvLevelName, mUserNewLevelInfo.bgColor, mUserNewLevelInfo.borderColor, 9);
        mTvLevelName.setText(mUserNewLevelInfo.levelStr);
        // Without a font color the text keeps its layout color; Color.parseColor throws
        // IllegalArgumentException for a malformed value.
        if (!TextUtils.isEmpty(mUserNewLevelInfo.fontColor)) {
            mTvLevelName.setTextColor(Color.parseColor(mUserNewLevelInfo.fontColor));
        }
        mTvGrow.setText(getString(R.string.dialog_level_task_complete) + mUserNewLevelInfo.levelStr);
        // Each prize shows the frame for its type with an "x" count, so an amount of 5 shows x5.
        // Unrecognized types are skipped, and a later prize of the same type overwrites the
        // earlier count.
        if (mPrizesInfos != null && mPrizesInfos.size() > 0) {
            for (int i = 0; i < mPrizesInfos.size(); i++) {
                ReceiveRewardResponse.PrizesInfo prizesInfo = mPrizesInfos.get(i);
                if (UserTaskResponse.PRIZE_TYPE.EXPERIENCE.getValue().equals(prizesInfo.prizeType)) {
                    mTvExperienceNum.setText("x" + prizesInfo.amount);
                    mFraExperience.setVisibility(View.VISIBLE);
                } else if (UserTaskResponse.PRIZE_TYPE.VOUCHER.getValue().equals(prizesInfo.prizeType)) {
                    mTvTicketNum.setText("x" + prizesInfo.amount);
                    mFraTicket.setVisibility(View.VISIBLE);
                } else if (UserTaskResponse.PRIZE_TYPE.POPCOIN.getValue().equals(prizesInfo.prizeType)) {
                    mTvPopcoinNum.setText("x" + prizesInfo.amount);
                    mFraPopcoin.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Close posts grow-up data for every task type, even when onCreate already posted it, and then
     * finishes. Confirm only starts the claim and leaves finishing to its callback.
     */
    @OnClick({R.id.img_close, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                postGrowUpData();
                finish();
                break;
            case R.id.tv_confirm:
                postReceivePrize(mCombinedId);
                break;
            default:
                break;
        }
    }

    /**
     * 领取奖品
     */
    private void postReceivePrize(final String combinedId) {
        // When offline, a toast is shown and neither the dialog nor a request is started, so the
        // level-up dialog stays open for another try.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(this).
                    showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("combinedId", combinedId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postReceivePrize(params, new BaseCallback<ReceiveRewardResponse>() {
                @Override
                public void onResponseResult(Call<ReceiveRewardResponse> call, Response<ReceiveRewardResponse> response) {
                    if (response.isSuccessful()) {
                        ReceiveRewardResponse sendUserResolveRes = response.body();
                        if (sendUserResolveRes != null) {
                            // Either code counts as accepted and finishes the activity. Any other
                            // code, a missing body, an HTTP error or a thrown failure only
                            // dismisses the loading dialog, leaving the user on this screen with
                            // no message.
                            if (sendUserResolveRes.code == 200 || sendUserResolveRes.code == 994) {
                                // 这些任务类型在领取奖品后才发送升级数据
                                if (MyTaskActivity.TASK_TYPE[0].equals(mTaskType) || MyTaskActivity.TASK_TYPE[1].equals(mTaskType) ||
                                        MyTaskActivity.TASK_TYPE[2].equals(mTaskType) || MyTaskActivity.TASK_TYPE[3].equals(mTaskType)) {
                                    postGrowUpData();
                                }
                                finish();
                            }
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailureResult(Call<ReceiveRewardResponse> call, Throwable t) {
                    // The tag comes from the corelib BaseActivity, written out in full because the
                    // imported BaseActivity is a different class in another package.
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postReceivePrize Throwable:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * radius is in dip and is converted to pixels through DensityUtil's dip2px; the stroke is 1
     * pixel wide.
     */
    private void setShapeBackgroud(View view, String bgColor, String lineColor, float radius) {
        // A null or empty color falls back to one fixed color for both fill and border, so
        // parseColor always receives a value; a non-empty malformed string still throws.
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#ffe289";
        }
        if (TextUtils.isEmpty(lineColor)) {
            lineColor = "#ffe289";
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);//画框
        gradientDrawable.setStroke(1, Color.parseColor(lineColor));//边框粗细及颜色
        gradientDrawable.setColor(Color.parseColor(bgColor)); //内部填充颜色
        gradientDrawable.setCornerRadius(DensityUtil.getInstance(this).
                dip2px(radius));//边框圆角弧度
        view.setBackground(gradientDrawable);
    }

    /**
     * Copies the level fields into a GrowUpData event and posts it on the Otto bus. Does nothing
     * while the level info is null, and can run more than once per dialog, for example on create
     * and again on close.
     */
    private void postGrowUpData() {
        if (mUserNewLevelInfo != null) {
            GrowUpData growUpData = new GrowUpData();
            growUpData.bgColor = mUserNewLevelInfo.bgColor;
            growUpData.borderColor = mUserNewLevelInfo.borderColor;
            growUpData.fontColor = mUserNewLevelInfo.fontColor;
            growUpData.icon_s = mUserNewLevelInfo.icon_s;
            growUpData.icon_m = mUserNewLevelInfo.icon_m;
            growUpData.icon_l = mUserNewLevelInfo.icon_l;
            growUpData.level = mUserNewLevelInfo.level;
            growUpData.levelStr = mUserNewLevelInfo.levelStr;
            OttoBus.getInstance().post(growUpData);
        }
    }

}
