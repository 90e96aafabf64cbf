/*
 * Runs the tutor's waiting room for one booking. onCreate reads the booking from the intent, then
 * initData copies its fields into base-class state and shifts the seconds-to-start by the time
 * elapsed since a stored snapshot. It then either shows the expiry dialog or starts a countdown,
 * tells the learner the tutor is in, joins the call and loads the material. Two flags gate the
 * start button: mIsDownloadMySelf is set by the material callbacks and mIsDownloadOther by the
 * learner's messages in onReceive. setStartFlag enables the button only when both are true.
 * Starting hands a LearnerInfo to TutorServiceBActivity and closes this screen.
 */
package com.calvolio.andr.popon.subscribe.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SubscribeStatusData;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseSubscribePrepareActivity;
import com.calvolio.andr.popon.subscribe.course.CourseDetail2Activity;
import com.calvolio.andr.popon.tutorservice.TutorServiceBActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.PreferenceUtils;

import io.rong.imlib.model.Message;

/**
 * Tutor side of a booked lesson's preparation room. The tutor enters, the lesson material loads,
 * and once the learner reports ready the tutor starts the lesson (TutorServiceBActivity).
 */
public class SubscribePrepareBActivity extends BaseSubscribePrepareActivity implements SubscribePrepareContract.View {

    Toolbar mToolbar;
    ImageView mImgCover;
    TextView mTvTitle;
    TextView mTvDesc;
    TextView mTvLoading;
    TextView mTvLoadFail;
    LinearLayout mLlPeople;
    CircleImageView mImgAvatarPeople1;
    TextView mTvPeople1;
    RelativeLayout mRelaPeople1;
    RelativeLayout mRelaPeople2;

    /**
     * Assigned in initData, not through setPresenter, which ignores its argument.
     */
    private SubscribePrepareContract.Presenter mPresenter;

    /**
     * The booking's place in the opener's list, handed on (may be null).
     */
    private Integer mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_prepare);
        mToolbar = findViewById(R.id.toolbar);
        mImgCover = findViewById(R.id.img_cover);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvLoading = findViewById(R.id.tv_loading);
        mTvLoadFail = findViewById(R.id.tv_load_fail);
        mLlPeople = findViewById(R.id.ll_people);
        mImgAvatarPeople1 = findViewById(R.id.img_avatar_people1);
        mTvPeople1 = findViewById(R.id.tv_people1);
        mRelaPeople1 = findViewById(R.id.rela_people1);
        mRelaPeople2 = findViewById(R.id.rela_people2);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_loading) {
                    SubscribePrepareBActivity.this.onStartClick();
                } else if (v.getId() == R.id.tv_load_fail) {
                    SubscribePrepareBActivity.this.onReloadClick();
                }
            }
        };
        findViewById(R.id.tv_loading).setOnClickListener(clicks);
        findViewById(R.id.tv_load_fail).setOnClickListener(clicks);

        mToolbar.setTitle(getString(R.string.tutor));
        setSupportActionBar(mToolbar);
        mIsTutor = true;
        // The extra can be absent, which leaves mServeDetailInfo null; initData and setLearnerInfo
        // check for that.
        mServeDetailInfo = (ServeDetailResponse.ServeDetailInfo) getIntent().getSerializableExtra(EXTRA_SERVEDETAILINFO);
        // The hasExtra check keeps mPosition null when the opener passed no position, instead of
        // turning it into 0.
        if (getIntent().hasExtra(EXTRA_TUTOR_POSITION)) {
            mPosition = getIntent().getIntExtra(EXTRA_TUTOR_POSITION, 0);
        }
        mTvLoading.setText(getString(R.string.waitting_course));
        mTvLoading.setBackgroundResource(R.drawable.shape_gray_24radius);
        // The button stays disabled until setStartFlag enables it. Until then, timeCountOnTick
        // writes the countdown into it.
        mTvLoading.setEnabled(false);
        initData();
    }

    private void initData() {
        mPresenter = new SubscribePreparePresenter(this, this);
        if (mServeDetailInfo != null) {
            // The tutor's other side is the learner who booked.
            mCourseId = mServeDetailInfo.materialId;
            mBookingId = mServeDetailInfo.id;
            mTargetUserId = mServeDetailInfo.userId;
            mTargetUserName = mServeDetailInfo.userName;
            mTargetUserAvatar = mServeDetailInfo.userAvatar;
            mTimeSlotStartSec = mServeDetailInfo.timeSlotStartSec;
        }
        mCurrentTimeMillis = System.currentTimeMillis();
        // This subtracts the whole seconds that have passed since the stored snapshot. For
        // example, 600 s to start with a snapshot taken 120000 ms ago gives 480.
        if (AppServeDetailInfo.getInstance().currentTimeMillis > 0)
            mTimeSlotStartSec = (int) (mTimeSlotStartSec - (mCurrentTimeMillis - AppServeDetailInfo.getInstance().currentTimeMillis) / 1000);
        // More than 900 s past the slot start counts as expired, as on the learner side.
        if (mTimeSlotStartSec < -900) {
            showExpireDialog();
        } else {
            // The argument is the seconds left until 900 s past the slot start. For example, a
            // slot that started 300 s ago (-300) gives 600. When the countdown ends,
            // timeCountOnFinish shows the expiry dialog.
            mTimeCount = new TimeCount(mTimeSlotStartSec + 900);
            mTimeCount.start();
            // Announces this side as being in class. The learner's room answers with messages that
            // onReceive handles for this booking id.
            sendTutorServiceMsg(mTargetUserId, "", mBookingId, "TUTOR_SERVICE_APPOINT_INCLASS");
            startAgoraCall();
            // The outcome arrives in onDataLoaded or onDataLoadFailed. With no network,
            // networkError is also called first.
            mPresenter.getDisMaterialDetail(mCourseId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu subMenu = menu.addSubMenu("");
        subMenu.add(R.string.service_chatpal_menu_redial).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showRecallDialog();
                return false;
            }
        });
        MenuItem item = subMenu.getItem();
        item.setIcon(R.drawable.navbar_more_white);
        item.setTitle(getString(R.string.more));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The start button is enabled once this side's material is loaded and the learner is ready.
     */
    private void setStartFlag() {
        // The finishing check stops late callbacks from touching views of a closing screen.
        if (mIsDownloadMySelf && mIsDownloadOther && !isFinishingActivity()) {
            mTvLoading.setText(getString(R.string.start_classroom));
            mTvLoading.setBackgroundResource(R.drawable.shape_blue_24radius);
            mTvLoading.setEnabled(true);
        }
    }

    public void onStartClick() {
        // The flags are checked again because the learner leaving can clear mIsDownloadOther. The
        // double-click check keeps a quick second tap from starting the lesson twice.
        if (CommonUtil.isNotFastDoubleClick() && mIsDownloadMySelf && mIsDownloadOther) {
            goToTutorServiceBActivity();
        }
    }

    public void onReloadClick() {
        // Retrying is allowed only while this side's material is not loaded. The failure text is
        // hidden here and shown again by onDataLoadFailed if the retry fails.
        if (CommonUtil.isNotFastDoubleClick() && !mIsDownloadMySelf && mPresenter != null) {
            mTvLoadFail.setVisibility(View.GONE);
            mPresenter.getDisMaterialDetail(mCourseId);
        }
    }

    /**
     * Builds the handoff to the lesson screen from the booking and the loaded material. Without a
     * booking, only clientBuildInfo is set. The duration is passed as a string.
     */
    private LearnerInfo setLearnerInfo() {
        LearnerInfo learnerInfo = new LearnerInfo();
        learnerInfo.clientBuildInfo = 13;
        if (mServeDetailInfo != null) {
            learnerInfo.userId = mServeDetailInfo.userId;
            learnerInfo.name = mServeDetailInfo.userName;
            learnerInfo.avatar = mServeDetailInfo.userAvatar;
            learnerInfo.duration = mMaterialDuration + "";
            learnerInfo.order_id = mServeDetailInfo.id;
            learnerInfo.service = mServeDetailInfo.service;
            learnerInfo.serviceLanguage = mServeDetailInfo.serviceLan;
            learnerInfo.materialId = mServeDetailInfo.materialId;
            learnerInfo.materialName = mServeDetailInfo.materialName;
            learnerInfo.material_content_url = mMaterialUrl;
            learnerInfo.groupId = mServeDetailInfo.groupId;
        }
        return learnerInfo;
    }

    private void goToTutorServiceBActivity() {
        // Tells the learner the tutor starts; the learner's room then opens its lesson screen.
        sendTutorServiceMsg(mTargetUserId, "", mBookingId, "TUTOR_PREPARE_TUTOR_OK");
        // Drops the stored serve detail, both in memory and under the "app_servedetail_info"
        // preference, before leaving for the lesson.
        AppServeDetailInfo.getInstance().clearData();
        PreferenceUtils.setPrefString(this, "app_servedetail_info", "");
        TutorServiceBActivity.startTutorServiceBActivity(this, setLearnerInfo(), mMaterialUrl, mOrderType, true);
        mIsTutorStart = true;
        // The course detail screen is closed as well, so going back from the lesson does not
        // return to it or to this room.
        appManager.finishActivity(CourseDetail2Activity.class);
        finish();
    }

    /**
     * position is boxed so that null can leave the extra out, which matches the hasExtra check in
     * onCreate.
     */
    public static void startSubscribePrepareBActivity(Activity activity, ServeDetailResponse.ServeDetailInfo serveDetailInfo,
            Integer position) {
        Intent intent = new Intent(activity, SubscribePrepareBActivity.class);
        intent.putExtra(EXTRA_SERVEDETAILINFO, serveDetailInfo);
        if (position != null) {
            intent.putExtra(EXTRA_TUTOR_POSITION, position.intValue());
        }
        activity.startActivity(intent);
    }

    /**
     * Left empty: the presenter's constructor calls this, and mPresenter is assigned directly in
     * initData.
     */
    @Override
    public void setPresenter(SubscribePrepareContract.Presenter presenter) {
    }

    @Override
    public void onReceive(Message message, int left) {
        // The base class sees every message first. Only tutor-service messages whose extra equals
        // this booking id go any further.
        super.onReceive(message, left);
        if (!(message.getContent() instanceof WDTutorServiceMsg)) {
            return;
        }
        WDTutorServiceMsg serviceMsg = (WDTutorServiceMsg) message.getContent();
        final String type = serviceMsg.getType();
        String extra = serviceMsg.getExtra();
        if (TextUtils.isEmpty(extra) || !extra.equals(mBookingId)) {
            return;
        }
        // The view changes are posted to the UI thread. The run re-checks that the activity is not
        // finishing, since it may have closed after the message arrived.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (isFinishingActivity()) {
                    return;
                }
                // Types are compared ignoring case. Any other type is ignored.
                if ("TUTOR_PREPARE_STUDENT_OK".equalsIgnoreCase(type)) {
                    mIsDownloadOther = true;
                    setStartFlag();
                } else if ("TUTOR_SERVICE_APPOINT_INCLASS".equalsIgnoreCase(type)) {
                    showPeople(R.drawable.shape_8000bcd3_16radius, getString(R.string.xx_enter_course, mTargetUserName));
                } else if ("TUTOR_SERVICE_APPOINT_LEAVECLASS".equalsIgnoreCase(type)) {
                    // The learner leaving resets readiness and puts the button back to disabled
                    // waiting. The learner must report ready again before the tutor can start.
                    mIsDownloadOther = false;
                    mTvLoading.setText(getString(R.string.waitting_course));
                    mTvLoading.setBackgroundResource(R.drawable.shape_gray_24radius);
                    mTvLoading.setEnabled(false);
                    showPeople(R.drawable.shape_f07e71_16radius, getString(R.string.xx_quit_course, mTargetUserName));
                }
            }
        });
    }

    /**
     * Only the first person row is used, for the learner. The second row is hidden each time.
     */
    private void showPeople(int background, String text) {
        mLlPeople.setVisibility(View.VISIBLE);
        mRelaPeople2.setVisibility(View.GONE);
        mRelaPeople1.setVisibility(View.VISIBLE);
        CommonUtil.getUPic(this, mTargetUserAvatar, mImgAvatarPeople1);
        mRelaPeople1.setBackgroundResource(background);
        mTvPeople1.setText(text);
    }

    @Override
    protected void timeCountOnTick(int second) {
        super.timeCountOnTick(second);
        // The countdown text is written only while the button is disabled, so once start is
        // enabled the "start" label is not overwritten. For example, 75 seconds formats through
        // showTimeCountMMSS before the waiting text.
        if (!mTvLoading.isEnabled()) {
            mTvLoading.setText(DateFormatUtils.showTimeCountMMSS(second) + " " + getString(R.string.waitting_course));
        }
    }

    @Override
    protected void timeCountOnFinish() {
        super.timeCountOnFinish();
        // The null check and reset make the expiry steps run once, even if finish is reported
        // again.
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
            mTvLoading.setText(getString(R.string.waitting_course));
            mTvLoading.setBackgroundResource(R.drawable.shape_gray_24radius);
            mTvLoading.setEnabled(false);
            showExpireDialog();
        }
    }

    @Override
    protected void expireDialogOnclick() {
        super.expireDialogOnclick();
        // The not-completed report is sent before finish. Its reply reaches
        // postServeIncomingSuccess or postServeIncomingFailure, and the failure callback may show
        // a toast.
        mPresenter.postServeNotcompleted(mBookingId);
        appManager.finishActivity(CourseDetail2Activity.class);
        // The posted SubscribeStatusData tells subscribers that a booking's status changed.
        OttoBus.getInstance().post(new SubscribeStatusData());
        finish();
    }

    @Override
    protected void recallDoConfirm() {
        super.recallDoConfirm();
        // The toast shows on every confirm. The redial below runs only when no redial is pending.
        showToastByID(R.string.connect_establishing, 3000);
        if (!mIsDialing) {
            mIsDialing = true;
            // The call leaves the channel, rejoins 2 s later if the screen is still open, and
            // clears mIsDialing after 10 s. Confirms within those 10 s only show the toast.
            AgoraCallClient.quiteChannel();
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishingActivity()) {
                        startAgoraCall();
                    }
                }
            }, 2000);
            WDApp.post2WorkDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsDialing = false;
                }
            }, 10000);
        }
    }

    @Override
    public void networkError() {
        // A failure marks this side's material as not loaded, which keeps the start button from
        // being enabled and lets the reload click retry.
        mIsDownloadMySelf = false;
        if (!isFinishingActivity()) {
            mTvLoadFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataLoaded(MaterialDetailResponse.MaterialDetailBean materialDetailBean) {
        // The URL and duration are stored even when the screen is finishing. They are read later
        // by setLearnerInfo and the lesson handoff.
        mMaterialUrl = materialDetailBean.url;
        mMaterialDuration = materialDetailBean.duration;
        mIsDownloadMySelf = true;
        if (!isFinishingActivity()) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, materialDetailBean.cover));
            mTvTitle.setText(materialDetailBean.title);
            mTvDesc.setText(materialDetailBean.desc);
            setStartFlag();
        }
    }

    @Override
    public void onDataLoadFailed() {
        mIsDownloadMySelf = false;
        if (!isFinishingActivity()) {
            mTvLoadFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postServeIncomingSuccess(String result) {
    }

    /**
     * The presenter passes an empty message for transport failures and empty bodies, so those
     * cases show no toast.
     */
    @Override
    public void postServeIncomingFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        }
    }
}
