/*
 * Runs the tutor's side of the preparation screen for one order. It reads the learner and order
 * from the launching intent, hosts a PrepareFragment for the material, and reacts to chat, call
 * and tutor-service messages that carry the current order id. A session ends in one of three ways.
 * The tutor can confirm leaving, which bills, notifies the learner and leaves the voice channel.
 * The learner can send a prepare-end command, which runs the same teardown without notifying and
 * finishes a second later. Or the fragment reports it is ready and control passes to
 * TutorServiceBActivity. The inherited order, type and target-user fields are filled in initData
 * and read by every later step.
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
import com.calvolio.andr.popon.base.BaseServiceNewActivity;
import com.calvolio.andr.popon.chatuser.chatorder.ChatOrderActivity;
import com.calvolio.andr.popon.tutorprepare.fragment.PrepareFragment;
import com.calvolio.andr.popon.tutorservice.TutorServiceBActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PrepareBActivity extends BaseServiceNewActivity implements PrepareFragment.OnFrgPrepareListener {

    private static final String TAG = PrepareBActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String mMaterialId;

    private PrepareFragment prepareFragment;
    private LearnerInfo mLearnerInfo;

    /**
     * Set on the first TUTOR_PREPARE_STUDENT_OK for this order, so the fragment is told only once
     * even if the command repeats.
     */
    private boolean isDownloadOther = false;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    // Incremented on the UI thread for each chat message shown.
    private int mMessageSeq = 0;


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
     * When the learner info extra is absent, the order, material, target user and build fields
     * keep whatever the base class holds. The fragment is still created, with a null material id.
     */
    private void initData() {
        mOrderType = getIntent().getStringExtra("extra_order_type");
        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        if (mLearnerInfo != null) {
            mOrderId = mLearnerInfo.order_id;
            mMaterialId = mLearnerInfo.materialId;
            mTargetUserId = mLearnerInfo.userId;
            mBuildVersion = mLearnerInfo.clientBuildInfo;
        }
        AgoraLogUtils.saveAgoraLog(TAG, "initView", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, mOrderType);

        // The fragment reports readiness back through the listener registered here, which leads to
        // onGoToActivity.
        prepareFragment = PrepareFragment.newInstance(mMaterialId, mOrderId, true);
        replaceFragment(R.id.fra_content, prepareFragment);
        prepareFragment.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyPrepare();
    }

    private void destroyPrepare() {
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submenu has an empty title and becomes the single always-shown "more" action. Its
        // three entries open chat, offer a redial, or offer to end. Each click listener returns
        // false, so normal menu dispatch still runs.
        SubMenu menuMore = menu.addSubMenu("");
        menuMore.add(R.string.service_chatpal_menu_msg).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                goToChatOrderActivity();
                return false;
            }
        });
        menuMore.add(R.string.service_chatpal_menu_redial).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showRecallDialog();
                return false;
            }
        });

        menuMore.add(R.string.service_chatpal_menu_end).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showEndDialog();
                return false;
            }
        });
        // getItem returns the submenu's own action-bar item. That is why the icon and title are
        // set here and not on the entries.
        MenuItem itemMore = menuMore.getItem();
        itemMore.setIcon(R.drawable.navbar_more_white);
        itemMore.setTitle(getString(R.string.more));
        itemMore.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    private void showEndDialog() {
        // A dialog that is already showing is dismissed before the shared mDialogYesNo reference
        // is replaced, so repeated taps never stack two dialogs.
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(PrepareBActivity.this)
                .setMessage(getString(R.string.prepare_tutor_sure_leave))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        // Only confirmation ends the session; cancel leaves everything running.
                        endMySelf();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build();
        mDialogYesNo.show();
    }

    private void goToChatOrderActivity() {
        Intent intent = new Intent(PrepareBActivity.this, ChatOrderActivity.class);
        // Without learner info there is no peer to chat with, so no chat screen opens.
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
     * Ends the session at the tutor's request. It bills the order and sends TUTOR_PREPARE_END
     * tagged with mOrderId, passing mTargetUserId as both of the first two arguments. It then
     * leaves the voice channel and tears down. Finally it posts the two voice-log uploads to a
     * worker thread and finishes straight away.
     */
    private void endMySelf() {
        postBilling(mOrderId);
        sendTutorServiceMsg(mTargetUserId, mTargetUserId, mOrderId, "TUTOR_PREPARE_END");

        AgoraCallClient.quiteChannel();
        destroyEnd();
        showToastByID(R.string.prepare_tutor_call_ended);

        // The uploads run off the UI thread, and any exception is only logged, so a failed upload
        // never keeps the screen open.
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
        // Closes an open chat screen for this session together with this one.
        appManager.finishActivity(ChatOrderActivity.class);
        finish();
    }

    /**
     * Teardown when the learner ends first. Billing, channel exit and log upload match endMySelf,
     * but no end command is sent back and a different toast is shown.
     */
    private void endMySelfByOther() {
        postBilling(mOrderId);
        AgoraCallClient.quiteChannel();
        destroyEnd();

        showToastByStr(getString(R.string.service_left_the_call));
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

        // Finishing waits 1000 ms after the toast is posted, whereas endMySelf finishes
        // immediately.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                appManager.finishActivity(ChatOrderActivity.class);
                finish();
            }
        }, 1000);
    }

    /**
     * Passes on the learner, the material URL held by the fragment and the order type. This screen
     * and any chat screen close even when learner info is missing and no next screen starts.
     */
    private void goToTutorServiceBActivity() {
        if (mLearnerInfo != null) {
            TutorServiceBActivity.startTutorServiceBActivity(PrepareBActivity.this, mLearnerInfo, prepareFragment.getmMaterialUrl(), mOrderType);
        }
        appManager.finishActivity(ChatOrderActivity.class);
        finish();
    }

    @Override
    public void onReceive(Message message, int left) {
        super.onReceive(message, left);
        if (message.getContent() instanceof WDServiceChatMessage) {
            final WDServiceChatMessage wDServiceChatMessage = (WDServiceChatMessage) message.getContent();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // Text messages show their content and image messages show a placeholder
                    // string. Any other type leaves the banner text unchanged but still schedules
                    // a hide.
                    if ("WD_SERVICECHATMSG_TEXT".equals(wDServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(wDServiceChatMessage.getContent());
                    } else if ("WD_SERVICECHATMSG_IMAGE".equals(wDServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(getString(R.string.conversation_picture));
                    }
                    // Each message bumps the sequence, and its 2000 ms hide runs only if no newer
                    // message arrived. For example, messages at 0 s and 1.5 s get seq 1 and 2. The
                    // hide at 2 s sees 2 and does nothing, and the banner disappears at 3.5 s.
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
            WDCallMessage wdCallMessage = (WDCallMessage) message.getContent();
            String wdCallType = wdCallMessage.getType();
            String extra = wdCallMessage.getExtra();
            // A recall is acted on only before the timeout flag is set and only when its extra
            // equals this order id. Recalls with an empty or different extra are ignored.
            if ("WDCALLTYPE_BRECALL".equals(wdCallType) && !mIsTimeOut && !TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        recallDoConfirm();
                    }
                });
            }
        } else if (message.getContent() instanceof WDTutorServiceMsg) {
            WDTutorServiceMsg wdTutorServiceMsg = (WDTutorServiceMsg) message.getContent();
            String fromCmd = wdTutorServiceMsg.getType();
            String extra = wdTutorServiceMsg.getExtra();
            // Commands whose extra is empty or names another order are dropped. The command type
            // is matched ignoring case.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                if ("TUTOR_PREPARE_END".equalsIgnoreCase(fromCmd)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            endMySelfByOther();
                        }
                    });
                } else if ("TUTOR_PREPARE_STUDENT_OK".equalsIgnoreCase(fromCmd) && !isDownloadOther) {
                    //收到对方准备OK的消息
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


    @OnClick(R.id.ll_message)
    public void onClick() {
        // Ignores a tap that follows the previous one too quickly, so rapid taps on the banner
        // don't open the chat screen twice.
        if (CommonUtil.isNotFastDoubleClick()) {
            goToChatOrderActivity();
        }
    }

    /**
     * Sends a final billing record with zero duration and error duration and reason "3". Sections
     * falls back to "0" without learner info. Nothing is sent when the network check fails, and a
     * failed request is only logged.
     */
    private void postBilling(final String orderId) {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> mapBilling = new HashMap<>();
            mapBilling.put("duration", "0");
            mapBilling.put("finalFlag", "true");
            mapBilling.put("orderId", orderId);
            mapBilling.put("userId", WDApp.getInstance().getLoginUserId2());
            mapBilling.put("errDuration", "0");
            mapBilling.put("reason", "3");
            String sections = mLearnerInfo == null ? "0" : mLearnerInfo.duration;
            mapBilling.put("sections", sections);
            MainHttp.getInstance().postBilling(mapBilling, new retrofit2.Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse serviceEndResponse = response.body();
                        if (serviceEndResponse != null && serviceEndResponse.code == 200) {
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
     * Returns the learner's name and avatar under notice keys, or null when learner info is
     * absent.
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

    @Override
    public void onSendPrepareOkMsg() {
    }

    @Override
    public void onGoToActivity() {
        goToTutorServiceBActivity();
    }
}
