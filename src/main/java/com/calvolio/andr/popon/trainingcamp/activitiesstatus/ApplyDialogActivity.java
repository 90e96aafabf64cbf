/*
 * Shows a dialog-styled confirmation screen for joining an activity. onCreate reads the avatar,
 * title, start and end times and three counts from intent extras, then initView sizes the window
 * and fills the bound views. The right button returns RESULT_OK to the caller and finishes. The
 * left button finishes without setting a result. Back presses are ignored and outside touches do
 * not close the window, so these two buttons are the only way out.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.SpannableUtils;

/**
 * 申请加入活动确认dialog
 */
public class ApplyDialogActivity extends BaseActivity {

    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_stu)
    TextView mTvStu;
    @BindView(R.id.tv_train)
    TextView mTvTrain;
    @BindView(R.id.tv_weike)
    TextView mTvWeike;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Each value comes from an intent extra and stays null if the caller omitted it.
     */
    private String mAvatar;
    private String mTitle;
    private String mStartAt;
    private String mEndAt;
    private String mStuNum;
    private String mTrainNum;
    private String mWeikeNum;
    public static final String EXTRA_AVATAR = "extra_avatar";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_START_AT = "extra_start_at";
    public static final String EXTRA_END_AT = "extra_end_at";
    public static final String EXTRA_STU_NUM = "extra_stu_num";
    public static final String EXTRA_TRAIN_NUM = "extra_train_num";
    public static final String EXTRA_WEIKE_NUM = "extra_weike_num";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_frg_activities_apply);
        ButterKnife.bind(this);
        mAvatar = getIntent().getStringExtra(EXTRA_AVATAR);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mStartAt = getIntent().getStringExtra(EXTRA_START_AT);
        mEndAt = getIntent().getStringExtra(EXTRA_END_AT);
        mStuNum = getIntent().getStringExtra(EXTRA_STU_NUM);
        mTrainNum = getIntent().getStringExtra(EXTRA_TRAIN_NUM);
        mWeikeNum = getIntent().getStringExtra(EXTRA_WEIKE_NUM);
        // initView must run after ButterKnife.bind because it writes into the bound views.
        initView();
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Finishing without setResult leaves the caller with the default cancelled
                    // result.
                    finish();
                }
                break;
            case R.id.tv_right:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The empty intent carries no data; the caller only learns that the user
                    // confirmed.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        //设置对话框宽高，点击对话框外部不退出activity
        android.view.Window window = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Clearing the decor view's padding lets the content fill the computed window size.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1080 by 1920 screen the window becomes 972 by 1632 pixels.
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.height = (int) (dm.heightPixels * 0.85);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // With this and the empty onBackPressed, only the two buttons can close the dialog.
        setFinishOnTouchOutside(false);
        //Dialog数据绑定
        mTvLeft.setText(getString(R.string.cancel_dialog));
        mTvRight.setText(getString(R.string.confirm_dialog));
        //头像设置和处理
        CommonUtil.getUPic(this, mAvatar, mImgAvatar);
        //标题
        mTvTitle.setText(mTitle);
        //时间
        mTvData.setText(String.format("·%s ~ %s·", mStartAt, mEndAt));
        //共x天
        int days = DateFormatUtils.getGapCount(mStartAt, mEndAt, "yyyy-MM-dd HH:mm:ss");
        // One is added to the gap returned by getGapCount, so a gap of 2 is shown as 3 days.
        days = days + 1;
        SpannableUtils spannableUtils = new SpannableUtils(this);
        spannableUtils.setText(mTvTime, R.string.x_day, days + "", 22, R.color.clr_09c0ce);
        //参加人数
        spannableUtils.setText(mTvStu, R.string.x_people, mStuNum, 22, R.color.clr_09c0ce);
        //训练课
        spannableUtils.setText(mTvTrain, R.string.x_course, mTrainNum, 22, R.color.clr_09c0ce);
        //微课
        spannableUtils.setText(mTvWeike, R.string.x_course, mWeikeNum, 22, R.color.clr_09c0ce);
    }

    /**
     * The empty body swallows the back press, so the default behaviour, which would finish the
     * activity, never runs.
     */
    @Override
    public void onBackPressed() {
        //不让退出
    }
}
