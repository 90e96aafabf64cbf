/*
 * Runs the tutor's preparation screen for one order. It reads the learner info from the launching
 * intent, shows a PrepareFragment for the order's material, and reacts to instant messages whose
 * extra equals the current order id. The overflow menu opens the order chat, asks to redial, or
 * ends preparation. Ending posts a billing record, leaves the voice channel and uploads voice logs
 * on a worker thread, then finishes this screen and any open ChatOrderActivity. When the fragment
 * calls onGoToActivity, the class screen opens and this one finishes.
 */
package com.calvolio.andr.popon.tutorprepare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.response.ServiceEndJavaResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseServiceActivity;
import com.calvolio.andr.popon.chatuser.chatorder.ChatOrderActivity;
import com.calvolio.andr.popon.tutorprepare.fragment.PrepareFragment;
import com.calvolio.andr.popon.tutorservice.h5.CourseTutorH5Activity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the fragment's listener; onGoToActivity is the only callback that does any work here.
 */
public class PrepareTutorActivity extends BaseServiceActivity implements PrepareFragment.OnFrgPrepareListener {
    private static final String TAG = PrepareTutorActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.fra_content)
    FrameLayout mFraContent;
    // Incremented on the UI thread for each chat message shown.
    private int mMessageSeq = 0;

    //接单信息
    private LearnerInfo mLearnerInfo;

    /**
     * Created in initData. onReceive and goToCourseTutorAgoraActivity use it without a null check,
     * so they rely on initData having run first.
     */
    private PrepareFragment prepareFragment;

    /**
     * Stays null when the intent has no learner info, and is passed to the fragment as it is.
     */
    private String mMaterialId;

    /**
     * Latch so that only the first TUTOR_PREPARE_STUDENT_OK for this order reaches the fragment.
     * It is tested and set on the thread that calls onReceive, before the UI post.
     */
    private boolean isDownloadOther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_tutor);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.tutor));
        setSupportActionBar(mToolbar);
        initData();
    }

    /**
     * Expects the "extra_order_type" and "extra_learner_info" extras. Without learner info,
     * mOrderId, mUserId and mBuildVersion are left as the base class holds them.
     */
    private void initData() {
        mOrderType = getIntent().getStringExtra("extra_order_type");
        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");

        if (mLearnerInfo != null) {
            mOrderId = mLearnerInfo.order_id;
            mMaterialId = mLearnerInfo.materialId;
            mUserId = mLearnerInfo.userId;
            mBuildVersion = mLearnerInfo.clientBuildInfo;
        }
        AgoraLogUtils.saveAgoraLog(TAG, "initView", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, mOrderType);

        // The fragment is created with the material and order ids; the listener is attached right
        // after so its callbacks reach this activity.
        prepareFragment = PrepareFragment.newInstance(mMaterialId, mOrderId, true);
        replaceFragment(R.id.fra_content, prepareFragment);
        prepareFragment.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    private void destroy_2() {
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submenu's title is empty and its item becomes the always-shown overflow button,
        // whose icon and title are set below. Each entry's handler returns false, so the click is
        // not consumed.
        SubMenu item = menu.addSubMenu("");
        item.add(R.string.service_chatpal_menu_msg).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                goToChatOrderActivity();
                return false;
            }
        });
        item.add(R.string.service_chatpal_menu_redial).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showRecallDialog("Tutor", "Teacher");
                return false;
            }
        });
        item.add(R.string.service_chatpal_menu_end).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showEndDialog();
                return false;
            }
        });
        MenuItem chatMenuItem = item.getItem();
        chatMenuItem.setIcon(R.drawable.navbar_more_white);
        chatMenuItem.setTitle(getString(R.string.more));
        chatMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses any dialog still showing before the field is replaced, so at most one confirmation
     * is on screen. Confirm ends the session; cancel does nothing.
     */
    private void showEndDialog() {
        if (mDialogYesNo != null) {
            if (mDialogYesNo.isShowing()) {
                mDialogYesNo.dismiss();
            }
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.prepare_tutor_sure_leave))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        endMySelf();
                    }

                    @Override
                    public void doCancle() {

                    }
                })
                .build();
        mDialogYesNo.show();
    }

    /**
     * Without learner info nothing is started. The redial type tells ChatOrderActivity that it was
     * opened from tutor preparation.
     */
    private void goToChatOrderActivity() {
        Intent intent = new Intent(this, ChatOrderActivity.class);
        if (mLearnerInfo != null) {
            intent.putExtra("extra_userid", mLearnerInfo.userId);
            intent.putExtra("extra_userhead", mLearnerInfo.avatar);
            intent.putExtra("extra_username", mLearnerInfo.name);
            intent.putExtra("extra_order_id", mOrderId);
            intent.putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.TUTOR_PREPARE_B);
            startActivity(intent);
        }
    }

    /**
     * Ending from this side follows this order: bill, send a TUTOR_PREPARE_END service message for
     * mOrderId, leave the voice channel, then clean up. The log upload runs on a worker thread;
     * any exception there is only logged and does not stop the finish below.
     */
    private void endMySelf() {
        postBilling(mOrderId);
        sendTutorServiceMsg(mUserId, mUserId, mOrderId, "TUTOR_PREPARE_END");
        AgoraCallClient.quiteChannel();
        destroyEnd();
        showToastByID(R.string.prepare_tutor_call_ended);

        //上传课程准备页的Agora 日志
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE", "服务准备页上传声网sdk日志", AgoraLogUtils.getAgoraLogName(mOrderId));
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE", "服务准备页上传服务语音日志", AgoraLogUtils.getAudioServiceLogPath(mOrderId, mOrderType));
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });

        // Closes the chat screen as well, so it does not stay open once this screen finishes.
        appManager.finishActivity(ChatOrderActivity.class);
        finish();
    }

    /**
     * Same as endMySelf, except that no end message is sent back and the finish waits 1000 ms
     * after the toast. It runs when the peer's TUTOR_PREPARE_END arrives.
     */
    private void endMySelfByOther() {
        postBilling(mOrderId);
        AgoraCallClient.quiteChannel();
        destroyEnd();
        showToastByStr(getString(R.string.service_left_the_call));
        //上传课程准备页的Agora 日志
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH, "LOG_SERVICE_PAGE", "服务准备页上传声网sdk日志", AgoraLogUtils.getAgoraLogName(mOrderId));
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH, "LOG_SERVICE_PAGE", "服务准备页上传服务语音日志", AgoraLogUtils.getAudioServiceLogPath(mOrderId, mOrderType));
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                appManager.finishActivity(ChatOrderActivity.class);
                finish();
            }
        }, 1000);
    }

    /**
     * The material URL comes from the fragment. Even without learner info, this screen and the
     * chat screen are still closed.
     */
    private void goToCourseTutorAgoraActivity() {
        if (mLearnerInfo != null) {
            CourseTutorH5Activity.startClassActivity(this, mLearnerInfo, prepareFragment.getmMaterialUrl(), mOrderType);
        }
        appManager.finishActivity(ChatOrderActivity.class);
        finish();
    }

    @Override
    public void onReceive(final Message message, int left) {
        super.onReceive(message, left);
        if (message.getContent() instanceof WDServiceChatMessage) {
            final WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) message.getContent();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    if ("WD_SERVICECHATMSG_TEXT".equals(wdServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(wdServiceChatMessage.getContent());
                    } else if ("WD_SERVICECHATMSG_IMAGE".equals(wdServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(getString(R.string.conversation_picture));
                    }

                    // Every chat message schedules its own hide after 2000 ms, even types not
                    // shown above. Only the timer of the latest message hides the banner.
                    final int seq = ++mMessageSeq;
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == mMessageSeq) {
                                mLlMessage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 2000);
                }
            });

        } else if (message.getContent() instanceof WDCallMessage) {
            final WDCallMessage wdCallMessage = (WDCallMessage) message.getContent();
            String extra = wdCallMessage.getExtra();
            String type = wdCallMessage.getType();
            // Only a WDCALLTYPE_CALLING message carrying this order's id is acted on. An empty or
            // different extra is ignored.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId) && "WDCALLTYPE_CALLING".equals(type)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Leaves the current channel first, then waits 2000 ms before
                        // startAgoraCall, so the new call begins after the old one is left.
                        AgoraCallClient.quiteChannel();
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAgoraCall();
                            }
                        }, 2000);
                    }
                });
            }
        } else if (message.getContent() instanceof WDTutorServiceMsg) {
            WDTutorServiceMsg wdTutorServiceMsg = (WDTutorServiceMsg) message.getContent();
            final String type = wdTutorServiceMsg.getType();
            String extra = wdTutorServiceMsg.getExtra();
            // Service messages for other orders, or with an empty extra, are dropped. Types are
            // matched ignoring case.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                if ("TUTOR_PREPARE_END".equalsIgnoreCase(type)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            endMySelfByOther();
                        }
                    });
                } else if ("TUTOR_PREPARE_STUDENT_OK".equalsIgnoreCase(type)) {
                    if (!isDownloadOther) {
                        isDownloadOther = true;
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                prepareFragment.setIsDownloadOther();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void agoraHandleCallMessage(android.os.Message msg) {
        // Messages are ignored once the activity is finishing. The base handler runs first; here
        // only msg.what 2017 is acted on.
        if (!isFinishingActivity()) {
            super.agoraHandleCallMessage(msg);
            L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
            switch (msg.what) {
                case 2017:
                    // Clears the redial guard set in recallDoConfirm. Audio goes to the earpiece
                    // when mIsEar is true and to the speaker otherwise.
                    mIsDialing = false;
                    showToastByID(R.string.service_establishing_success);
                    if (AgoraCallClient.getInstance() != null) {
                        if (mIsEar) {
                            AgoraCallClient.getInstance().setEnableSpeakerphone(false);
                        } else {
                            AgoraCallClient.getInstance().setEnableSpeakerphone(true);
                        }
                    }
                    break;
            }
        }

    }

    @Override
    protected void recallDoConfirm() {
        super.recallDoConfirm();
        if (isFinishingActivity()) {
            return;
        }
        if (mIsDialing) {
            showToastByID(R.string.service_establishing_click, 3000);

        } else {
            mIsDialing = true;
            showToastByID(R.string.service_establishing_click, 3000);
            AgoraCallClient.quiteChannel();
            sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_BRECALL");
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsDialing = false;
                }
            }, 10000);
        }
    }

    /**
     * A tap on the chat banner opens the order chat. Taps that come too quickly in a row are
     * filtered out.
     */
    @OnClick(R.id.ll_message)
    public void onClick() {
        if (CommonUtil.isNotFastDoubleClick()) {
            goToChatOrderActivity();
        }
    }

    /**
     * Nothing is sent when there is no network. The request always marks the record as final, with
     * zero duration, zero error duration and reason "3". Sections come from the learner's
     * duration, or "0" when there is no learner info.
     */
    private void postBilling(String orderNo) {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("duration", "0");
            params.put("finalFlag", "true");
            params.put("orderId", orderNo);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("errDuration", "0");
            params.put("reason", "3");
            params.put("sections", mLearnerInfo == null ? "0" : mLearnerInfo.duration);
            MainHttp.getInstance().postBilling(params, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    // A successful response leads to no further action here. A failure is only
                    // logged, so ending the session never waits on or depends on billing.
                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse serviceEndResponse = response.body();
                        if (serviceEndResponse != null) {
                            if (serviceEndResponse.code == 200) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {
                    L.e(TAG, "postEndService Throwable:", t);
                }
            });
        }
    }

    /**
     * Returns null when there is no learner info; otherwise the learner's name and avatar under
     * the "notice_name" and "notice_avatar" keys.
     */
    public Bundle onBackActivity() {
        Bundle bundle = null;
        if (mLearnerInfo != null) {
            bundle = new Bundle();
            bundle.putString("notice_name", mLearnerInfo.name);
            bundle.putString("notice_avatar", mLearnerInfo.avatar);
        }
        return bundle;
    }

    /**
     * Fragment callback; nothing is done here.
     */
    @Override
    public void onSendPrepareOkMsg() {
    }

    /**
     * Fragment callback that leads to the class screen and closes this one.
     */
    @Override
    public void onGoToActivity() {
        goToCourseTutorAgoraActivity();
    }
}
