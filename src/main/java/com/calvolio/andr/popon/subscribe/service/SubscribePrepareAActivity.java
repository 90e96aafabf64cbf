/*
 * Runs the student's waiting screen for a booked tutoring session. onCreate reads the booking from
 * one of two intent extras. initData copies it into base-class fields, corrects the
 * seconds-to-start against a saved clock, and then either shows the expiry dialog or starts a
 * countdown, announces entry, starts the call and asks the presenter for the material. Once the
 * material loads, a background thread keeps sending a ready message until a matching tutor-ready
 * message arrives; that message opens the session screen and finishes this one. Enter and leave
 * messages, the countdown, the expiry dialog and the redial menu reach this class through
 * base-class hooks.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.MenuItemSelectedAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SubscribeStatusData;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseSubscribePrepareActivity;
import com.calvolio.andr.popon.subscribe.course.CourseDetail2Activity;
import com.calvolio.andr.popon.tutorservice.TutorServiceAActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.PreferenceUtils;

import io.rong.imlib.model.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * a 准备界面
 */

public class SubscribePrepareAActivity extends BaseSubscribePrepareActivity implements SubscribePrepareContract.View {

    /**
     * These view fields are assigned by the binding class when ButterKnife.bind runs in onCreate,
     * and are set back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    /**
     * This is the status row for the tutor's enter and leave messages. onReceive always hides the
     * second slot and fills only the first, so the second avatar and label are never filled here.
     */
    @BindView(R.id.ll_people)
    LinearLayout mLlPeople;
    @BindView(R.id.img_avatar_people1)
    CircleImageView mImgAvatarPeople1;
    @BindView(R.id.tv_people1)
    TextView mTvPeople1;
    @BindView(R.id.rela_people1)
    RelativeLayout mRelaPeople1;
    @BindView(R.id.img_avatar_people2)
    CircleImageView mImgAvatarPeople2;
    @BindView(R.id.tv_people2)
    TextView mTvPeople2;
    @BindView(R.id.rela_people2)
    RelativeLayout mRelaPeople2;

    /**
     * The presenter is created in initData, not through setPresenter, whose body is empty. It
     * stays null until initData runs, which onClick checks.
     */
    private SubscribePrepareContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_prepare);
        // Binding must come after setContentView, because the binding looks its views up under the
        // window's decor view.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.tutor));
        setSupportActionBar(mToolbar);
        mIsTutor = false;
        // Either extra may be null. The starter method always puts both keys, and initData uses
        // the first one that is not null.
        mServeDetailInfo = (ServeDetailResponse.ServeDetailInfo) getIntent().getSerializableExtra("extra_servedetailinfo");
        mMySubscribeInfo = (ServePageResponse.MySubscribeInfo) getIntent().getSerializableExtra("extra_mysubscribeinfo");

        initView();

        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submenu gets an empty title because its own menu item is given an icon and title
        // below.
        SubMenu subMenu = menu.addSubMenu("");
        subMenu.add(R.string.service_chatpal_menu_redial).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showRecallDialog();
                // Returning false leaves the click unconsumed, so normal menu handling still goes
                // on after the dialog is shown.
                return false;
            }
        });
        // getItem returns the item that stands for the submenu in the top-level menu. That item is
        // what appears on the toolbar.
        MenuItem item = subMenu.getItem();
        item.setIcon(R.drawable.navbar_more_white);
        item.setTitle(getString(R.string.more));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The join point is built before the body runs, so the finally block still reports the
            // selection to the analytics aspect on an early return or an exception.
            JoinPoint joinPoint = Factory.makeJP(onOptionsItemSelectedStaticPart, this, this, item);
            try {
                switch (item.getItemId()) {
                    // The toolbar's home arrow behaves the same as the back key.
                    case android.R.id.home:
                        onBackPressed();
                        return true;
                }

                return super.onOptionsItemSelected(item);
            } finally {
                MenuItemSelectedAspectj.aspectOf().onOptionsItemSelectedAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // The throwable is rethrown unchanged. sneakyThrow only hides it from the
            // checked-exception rules.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        mTvLoading.setText(getString(R.string.waitting_course));
        mTvLoading.setBackgroundResource(R.drawable.shape_gray_24radius);
    }

    /**
     * The order matters here: booking fields are filled first, then the start time is corrected,
     * and only then are the timer, messages, call and material request started.
     */
    private void initData() {
        mPresenter = new SubscribePreparePresenter(this, this);

        // When both extras are present the service detail wins. When both are null, the fields
        // keep whatever the base class holds.
        if (mServeDetailInfo != null) {
            mCourseId = mServeDetailInfo.materialId;
            mBookingId = mServeDetailInfo.id;
            mTargetUserId = mServeDetailInfo.servId;
            mTargetUserName = mServeDetailInfo.servName;
            mTargetUserAvatar = mServeDetailInfo.servAvatar;
            mTimeSlotStartSec = mServeDetailInfo.timeSlotStartSec;
        } else if (mMySubscribeInfo != null) {
            mCourseId = mMySubscribeInfo.materialId;
            mBookingId = mMySubscribeInfo.id;
            mTargetUserId = mMySubscribeInfo.servId;
            mTargetUserName = mMySubscribeInfo.servName;
            mTargetUserAvatar = mMySubscribeInfo.servAvatar;
            mTimeSlotStartSec = mMySubscribeInfo.timeSlotStartSec;
        }
        mCurrentTimeMillis = System.currentTimeMillis();
        // A saved clock value above zero means time has passed since the start seconds were
        // computed, so the elapsed seconds are subtracted. Example: start 600, elapsed 120000 ms,
        // gives 600 - 120 = 480.
        if (AppServeDetailInfo.getInstance().currentTimeMillis > 0)
            mTimeSlotStartSec = (int) (mTimeSlotStartSec - (mCurrentTimeMillis - AppServeDetailInfo.getInstance().currentTimeMillis) / 1000);
        // Below -900 means the session started more than 900 seconds ago. In that case nothing is
        // started and only the expiry dialog is shown.
        if (mTimeSlotStartSec < -900) {
            showExpireDialog();
        } else {
            // The countdown runs to 900 seconds past the start. Example: a start 300 seconds away
            // gives 300 + 900 = 1200.
            mTimeCount = new TimeCount(mTimeSlotStartSec + 900);
            mTimeCount.start();

            // 发送进入课堂消息
            sendTutorServiceMsg(mTargetUserId, "", mBookingId, "TUTOR_SERVICE_APPOINT_INCLASS");

            // The call is started after the in-class message is sent. The material request comes
            // last, and its callbacks drive the ready message.
            startAgoraCall();
            mPresenter.getDisMaterialDetail(mCourseId);
        }
    }

    /**
     * Builds the data for the session screen from whichever extra initData used. Duration and
     * material URL come from onDataLoaded, so before a successful load they hold the base class's
     * values. Duration is turned into a string by concatenation.
     */
    private TutorInfo setTutorInfo() {
        TutorInfo tutorInfo = new TutorInfo();
        tutorInfo.clientBuildInfo = 13;
        if (mServeDetailInfo != null) {
            tutorInfo.userId = mServeDetailInfo.servId;
            tutorInfo.name = mServeDetailInfo.servName;
            tutorInfo.avatar = mServeDetailInfo.servAvatar;
            tutorInfo.duration = mMaterialDuration + "";
            tutorInfo.order_id = mServeDetailInfo.id;
            tutorInfo.service = mServeDetailInfo.service;
            tutorInfo.serviceLanguage = mServeDetailInfo.serviceLan;
            tutorInfo.materialId = mServeDetailInfo.materialId;
            tutorInfo.materialName = mServeDetailInfo.materialName;
            tutorInfo.material_content_url = mMaterialUrl;
        } else if (mMySubscribeInfo != null) {
            tutorInfo.userId = mMySubscribeInfo.servId;
            tutorInfo.name = mMySubscribeInfo.servName;
            tutorInfo.avatar = mMySubscribeInfo.servAvatar;
            tutorInfo.duration = mMaterialDuration + "";
            tutorInfo.order_id = mMySubscribeInfo.id;
            tutorInfo.service = mMySubscribeInfo.service;
            tutorInfo.serviceLanguage = mMySubscribeInfo.serviceLan;
            tutorInfo.materialId = mMySubscribeInfo.materialId;
            tutorInfo.materialName = mMySubscribeInfo.materialName;
            tutorInfo.material_content_url = mMaterialUrl;
        }


        return tutorInfo;
    }

    private void setStartFlag() {
        if (mPeopleNum >= 2 && mIsDownloadMySelf && mIsDownloadOther) {
        }
    }

    /**
     * The shared booking state and its saved preference copy are cleared before the session screen
     * opens.
     */
    private void goToTutorServiceAActivity() {
        AppServeDetailInfo.getInstance().clearData();
        PreferenceUtils.setPrefString(this, "app_servedetail_info", "");
        TutorServiceAActivity.startTutorServiceAActivity(SubscribePrepareAActivity.this, setTutorInfo(), mMaterialUrl, mOrderType, true);
        // Setting this flag stops the resend loop in sendPrepareOkMsg at its next check.
        mIsTutorStart = true;
        // The course detail screen is closed as well, so going back from the session does not
        // return to it.
        appManager.finishActivity(CourseDetail2Activity.class);
        finish();

    }

    /**
     * 发送tutor准备成功消息
     */
    private void sendPrepareOkMsg() {
        // This check stops a thread from starting once the session has begun. A second successful
        // load can still start another thread while the flag is false.
        if (!mIsTutorStart) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Resends every 5000 ms until the tutor session starts, the screen is closing
                    // or either id is empty. Any exception, including an interrupt during sleep,
                    // ends the loop.
                    while (!mIsTutorStart && !isFinishingActivity() && !TextUtils.isEmpty(mTargetUserId) && !TextUtils.isEmpty(mBookingId)) {
                        try {
                            sendTutorServiceMsg(mTargetUserId, "", mBookingId, "TUTOR_PREPARE_STUDENT_OK");
                            Thread.currentThread();
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Either argument may be null. Both are put as extras, and initData prefers the service detail
     * over the subscribe info.
     */
    public static void startSubscribePrepareAActivity(Activity activity, ServeDetailResponse.ServeDetailInfo serveDetailInfo,
            ServePageResponse.MySubscribeInfo mySubscribeInfo) {
        Intent intent = new Intent(activity, SubscribePrepareAActivity.class);
        intent.putExtra("extra_servedetailinfo", serveDetailInfo);
        intent.putExtra("extra_mysubscribeinfo", mySubscribeInfo);
        activity.startActivity(intent);
    }

    @Override
    public void setPresenter(SubscribePrepareContract.Presenter presenter) {
    }

    /**
     * 与tutor连接成功
     */
    @Override
    protected void agoraConnected() {
        super.agoraConnected();

        setStartFlag();
    }

    @Override
    protected void agoraUserOffline() {
        super.agoraUserOffline();

        setStartFlag();
    }

    @Override
    public void onReceive(Message message, int p1) {
        super.onReceive(message, p1);

        // Only tutor-service messages are handled. All other content is left to the base class
        // alone.
        if (message.getContent() instanceof WDTutorServiceMsg) {
            WDTutorServiceMsg serviceMsg = (WDTutorServiceMsg) message.getContent();
            String type = serviceMsg.getType();
            final String extra = serviceMsg.getExtra();

            // The extra must equal this booking's id exactly, so messages about other bookings are
            // ignored. The type, by contrast, is compared without regard to case.
            if (TextUtils.isEmpty(extra) || !extra.equals(mBookingId)) {
                return;
            }

            if ("TUTOR_PREPARE_TUTOR_OK".equalsIgnoreCase(type)) {
                // View and navigation work is posted through WDApp.post2UIRunnable instead of
                // being done inside the receive callback.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        goToTutorServiceAActivity();
                    }
                });
            } else if ("TUTOR_SERVICE_APPOINT_INCLASS".equalsIgnoreCase(type)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // On enter, the first slot shows the tutor's avatar and a formatted
                        // "entered" line. On leave, the same slot gets a different background and
                        // a "quit" line.
                        mLlPeople.setVisibility(View.VISIBLE);
                        mRelaPeople2.setVisibility(View.GONE);
                        mRelaPeople1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(SubscribePrepareAActivity.this, mTargetUserAvatar, mImgAvatarPeople1);
                        mRelaPeople1.setBackgroundResource(R.drawable.shape_8000bcd3_16radius);
                        mTvPeople1.setText(getString(R.string.xx_enter_course, mTargetUserName));
                    }
                });
            } else if ("TUTOR_SERVICE_APPOINT_LEAVECLASS".equalsIgnoreCase(type)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mLlPeople.setVisibility(View.VISIBLE);
                        mRelaPeople2.setVisibility(View.GONE);
                        mRelaPeople1.setVisibility(View.VISIBLE);
                        mRelaPeople1.setVisibility(View.VISIBLE);
                        CommonUtil.getUPic(SubscribePrepareAActivity.this, mTargetUserAvatar, mImgAvatarPeople1);
                        mRelaPeople1.setBackgroundResource(R.drawable.shape_f07e71_16radius);
                        mTvPeople1.setText(getString(R.string.xx_quit_course, mTargetUserName));
                    }
                });
            }
        }
    }

    @Override
    protected void timeCountOnTick(int second) {
        super.timeCountOnTick(second);
        // Each tick prefixes the waiting text with the remaining time, formatted by
        // DateFormatUtils.showTimeCountMMSS.
        mTvLoading.setText(DateFormatUtils.showTimeCountMMSS(second) + " " + getString(R.string.waitting_course));
    }

    @Override
    protected void timeCountOnFinish() {
        super.timeCountOnFinish();
        // Setting mTimeCount to null after cancel means a repeated finish does nothing, so the
        // expiry dialog is shown only once.
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
            mTvLoading.setText(getString(R.string.waitting_course));
            mTvLoading.setBackgroundResource(R.drawable.shape_gray_24radius);
            // The label is disabled once the wait has run out.
            mTvLoading.setEnabled(false);
            showExpireDialog();
        }
    }

    @Override
    protected void expireDialogOnclick() {
        // After the base handling, the server is told the booking was not completed. The course
        // detail screen is then closed and a status event is posted on the Otto bus before this
        // screen finishes.
        super.expireDialogOnclick();
        // 通知预定过期
        mPresenter.postServeNotcompleted(mBookingId);
        appManager.finishActivity(CourseDetail2Activity.class);
        OttoBus.getInstance().post(new SubscribeStatusData());
        finish();
    }

    /**
     * 重新拨打
     */
    @Override
    protected void recallDoConfirm() {
        super.recallDoConfirm();
        // While a redial is in progress, a tap only shows the toast again.
        if (mIsDialing) {
            showToastByID(R.string.connect_establishing, 3000);
        } else {
            // The flag is set before the channel is left, so taps in the next 10000 ms do nothing
            // but show the toast. The call restarts after 2000 ms.
            mIsDialing = true;
            // 提示
            showToastByID(R.string.connect_establishing, 3000);
            // 退出
            AgoraCallClient.quiteChannel();
            // agora重连
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed restart is skipped if the screen began closing during the 2000
                    // ms wait.
                    if (!isFinishingActivity()) {
                        startAgoraCall();
                    }
                }
            }, 2000);

            // 10秒钟后重连点击生效
            WDApp.post2WorkDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared on a work-thread post rather than the UI thread.
                    mIsDialing = false;
                }
            }, 10000);
        }
    }

    @Override
    public void networkError() {
        // Clearing the flag lets a tap on the failure label request the material again.
        mIsDownloadMySelf = false;
        if (!isFinishingActivity()) {
            mTvLoadFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataLoaded(MaterialDetailResponse.MaterialDetailBean materialDetailBean) {
        // The URL and duration are stored for setTutorInfo. The loaded flag is set even when the
        // screen is closing.
        mMaterialUrl = materialDetailBean.url;
        mMaterialDuration = materialDetailBean.duration;
        mIsDownloadMySelf = true;
        if (!isFinishingActivity()) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, materialDetailBean.cover));
            mTvTitle.setText(materialDetailBean.title);
            mTvDesc.setText(materialDetailBean.desc);
            // The ready message starts only after the material has loaded and only while the
            // screen is still open.
            sendPrepareOkMsg();
        }
    }

    @Override
    public void onDataLoadFailed() {
        mIsDownloadMySelf = false;
        if (!isFinishingActivity()) {
            mTvLoadFail.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_load_fail)
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            try {
                if (CommonUtil.isNotFastDoubleClick()) {
                    // A retry needs both a failed or missing load and an existing presenter. The
                    // failure label is hidden before the request is made.
                    if (!mIsDownloadMySelf && null != mPresenter) {
                        mTvLoadFail.setVisibility(View.GONE);
                        mPresenter.getDisMaterialDetail(mCourseId);
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void postServeIncomingSuccess(String result) {

    }

    @Override
    public void postServeIncomingFailure(int code, String msg) {
        // A toast is shown only when the server sent a non-empty message. An empty or null message
        // shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        }
    }

    // Rethrows any throwable unchecked, so the aspect calls need no throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


    /**
     * Both static parts are built once in the static block below and used by Factory.makeJP in the
     * two advised methods.
     */
    private static final JoinPoint.StaticPart onOptionsItemSelectedStaticPart;
    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("SubscribePrepareAActivity.java", SubscribePrepareAActivity.class);
        onOptionsItemSelectedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionsItemSelected", "com.calvolio.andr.popon.subscribe.service.SubscribePrepareAActivity", "android.view.MenuItem", "item", "", "boolean"), 126);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.subscribe.service.SubscribePrepareAActivity", "", "", "", "void"), 268);
    }
}
