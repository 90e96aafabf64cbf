/*
 * Runs the learner's waiting screen before a tutoring session. It reads the order and the tutor
 * from the launch intent, hosts a PrepareFragment, and exchanges WDTutorServiceMsg signals with
 * the other user, matched by order id. When the fragment asks, a background thread repeats a
 * student-ready signal every five seconds until isTutorStart is set. A tutor-ready signal moves on
 * to TutorServiceAActivity. Ending from either side bills the order, leaves the Agora channel and
 * closes the screen. Incoming chat messages flash in a banner that opens the order chat when
 * tapped. isTutorStart is the flag the resend thread watches, and every exit path sets it.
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
import com.calvolio.andr.entity.message.TutorInfo;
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
import com.calvolio.andr.popon.tutorservice.TutorServiceAActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrepareAActivity extends BaseServiceNewActivity implements PrepareFragment.OnFrgPrepareListener {
    private static final String TAG = PrepareAActivity.class.getSimpleName();
    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that and after
     * unbinding.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_message) TextView mTvMessage;
    @BindView(R.id.ll_message) LinearLayout mLlMessage;
    // Tutor
    private TutorInfo mTutorInfo;
    /**
     * Taken from the TutorInfo extra and passed to PrepareFragment. It stays null when the intent
     * carries no TutorInfo.
     */
    private String mMaterialId;
    /**
     * Its material URL is read when switching to the service page, so it must exist before any
     * tutor-ready signal is handled.
     */
    private PrepareFragment prepareFragment;

    // 老师开始服务后，就不要在继续发学生准备好了的消息
    private volatile boolean isTutorStart = false;
    // Incremented on the UI thread for each chat message shown.
    private int mMessageSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_learner);
        // Binding must come after setContentView and before mToolbar is used, because the field is
        // null until bound.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.tutor));
        setSupportActionBar(mToolbar);

        // initData runs after the layout is set, so the R.id.fra_content container exists for
        // replaceFragment.
        initData();
    }

    private void initData() {
        mOrderType = getIntent().getStringExtra("extra_order_type");
        mTutorInfo = (TutorInfo) getIntent().getSerializableExtra("extra_tutor_info");
        // Without a TutorInfo extra, the inherited order, target-user and build fields keep
        // whatever values they already had.
        if (mTutorInfo != null) {
            mOrderId = mTutorInfo.order_id;
            mMaterialId = mTutorInfo.materialId;
            mTargetUserId = mTutorInfo.userId;
            mBuildVersion = mTutorInfo.clientBuildInfo;
        }
        AgoraLogUtils.saveAgoraLog(TAG, "initView", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, mOrderType);

        prepareFragment = PrepareFragment.newInstance(mMaterialId, mOrderId, false);
        replaceFragment(R.id.fra_content, prepareFragment);

        // The listener is how the fragment later reaches onSendPrepareOkMsg and onGoToActivity.
        prepareFragment.setListener(PrepareAActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Setting the flag makes any resend thread return at its next check, at most about five
        // seconds later, so signals stop after the screen is gone.
        isTutorStart = true;
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One overflow submenu holds the chat, redial and end actions.
        SubMenu item = menu.addSubMenu("");
        item.add(R.string.service_chatpal_menu_msg)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        goToChatOrderActivity();
                        // Returning false leaves the click unconsumed, so normal menu handling
                        // continues after the action.
                        return false;
                    }
                });
        item.add(R.string.service_chatpal_menu_redial)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        showRecallDialog();
                        return false;
                    }
                });
        // Tutor End
        item.add(R.string.service_chatpal_menu_end)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        showEndDialog();
                        return false;
                    }
                });

        MenuItem subItem = item.getItem();
        subItem.setIcon(R.drawable.navbar_more_white);
        subItem.setTitle(getString(R.string.more));
        subItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void showEndDialog() {
        // Any open confirm dialog is dismissed first, because mDialogYesNo is overwritten with the
        // new one.
        if (null != mDialogYesNo && mDialogYesNo.isShowing())
            mDialogYesNo.dismiss();

        mDialogYesNo = new ProDialog4YesNo.Builder(PrepareAActivity.this)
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
                }).build();
        mDialogYesNo.show();
    }

    private void goToChatOrderActivity() {
        Intent intent = new Intent(this, ChatOrderActivity.class);
        // Nothing opens without TutorInfo, since the chat needs the other user's id, avatar and
        // name.
        if (null != mTutorInfo) {
            intent.putExtra("extra_userid", mTutorInfo.userId);
            intent.putExtra("extra_userhead", mTutorInfo.avatar);
            intent.putExtra("extra_username", mTutorInfo.name);
            intent.putExtra("extra_order_id", mOrderId);
            intent.putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.TUTOR_PREPARE_A);

            startActivity(intent);
        }
    }

    private void endMySelf() {
        // The local end sequence is: post billing (skipped silently when offline), send
        // TUTOR_PREPARE_END to the other user, leave the Agora channel, then close.
        postBilling(mOrderId);

        // 发送消息，结束服务
        sendTutorServiceMsg(mTargetUserId, mTargetUserId, mOrderId, "TUTOR_PREPARE_END");

        AgoraCallClient.quiteChannel();
        destroyEnd();
        showToastByID(R.string.prepare_tutor_call_ended);

        // This stops the resend thread so no ready signal follows the end message.
        isTutorStart = true;

        // Log uploads run on a worker thread. Exceptions are only logged, so they cannot block the
        // closing steps.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH,"LOG_SERVICE_PAGE","服务准备页上传声网sdk日志", AgoraLogUtils.getAgoraLogName(mOrderId));
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH,"LOG_SERVICE_PAGE","服务准备页上传服务语音日志",AgoraLogUtils.getAudioServiceLogPath(mOrderId, mOrderType));
                } catch (Exception e) {
                    L.e( e.getMessage());
                }
            }
        });
        // Any ChatOrderActivity is also closed before this screen finishes.
        appManager.finishActivity(ChatOrderActivity.class);
        finish();
    }

    /**
     * Runs when the other side's TUTOR_PREPARE_END arrives. Unlike endMySelf, it sends no end
     * message back, shows a different toast, and finishes only after a 1000 ms delay.
     */
    private void endMySelfByOther() {
        postBilling(mOrderId);

        AgoraCallClient.quiteChannel();
        destroyEnd();
        showToastByID(R.string.service_left_the_call);

        isTutorStart = true;

        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH,"LOG_SERVICE_PAGE","服务准备页上传声网sdk日志",AgoraLogUtils.getAgoraLogName(mOrderId));
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH,"LOG_SERVICE_PAGE","服务准备页上传服务语音日志", AgoraLogUtils.getAudioServiceLogPath(mOrderId, mOrderType));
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

    // 跳转正式服务页面
    private void goToTutorServiceAActivity() {
        // 准备页跳转进去
        if (mTutorInfo != null) {
            // If mTutorInfo is null, the service page is not opened, but the flag is still set and
            // this screen still closes.
            TutorServiceAActivity.startTutorServiceAActivity(PrepareAActivity.this, mTutorInfo, prepareFragment.getmMaterialUrl(), mOrderType);
        }

        isTutorStart = true;
        appManager.finishActivity(ChatOrderActivity.class);
        finish();
    }

    // Tutor Start
    private void sendPrepareOkMsg() {
        // Each call made while isTutorStart is false starts its own thread.
        if (!isTutorStart) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // The checks run before every send, so no signal goes out once the flag is
                        // set or either id is empty.
                        if (isTutorStart
                                || TextUtils.isEmpty(mTargetUserId)
                                || TextUtils.isEmpty(mOrderId)) {
                            return;
                        }

                        try {
                            sendTutorServiceMsg(mTargetUserId, "", mOrderId, "TUTOR_PREPARE_STUDENT_OK");
                            // Any exception, interruption included, ends the thread.
                            Thread.currentThread().sleep(5000);
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            }).start();
        }
    }
    // Tutor End

    @Override
    public void onReceive(Message message, int nLeft) {
        // The base class handles the message first. All view changes below are posted to the UI
        // thread.
        super.onReceive(message, nLeft);
        if (message.getContent() instanceof WDServiceChatMessage) {
            final WDServiceChatMessage serviceChatMessage = (WDServiceChatMessage) message.getContent();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // Message types other than text or image leave the banner unchanged but still
                    // schedule a hide.
                    if ("WD_SERVICECHATMSG_TEXT".equals(serviceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(serviceChatMessage.getContent());
                    } else if ("WD_SERVICECHATMSG_IMAGE".equals(serviceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(getString(R.string.conversation_picture));
                    }
                    // Every chat message schedules its own hide after 2000 ms. Only the timer of
                    // the latest message hides it.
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
            WDCallMessage callMessage = (WDCallMessage) message.getContent();
            String type = callMessage.getType();
            String extra = callMessage.getExtra();
            // A recall is acted on only when its extra equals this order id, so recalls for other
            // orders are ignored.
            if ("WDCALLTYPE_BRECALL".equals(type)
                    && !TextUtils.isEmpty(extra)
                    && extra.equals(mOrderId)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // 直接拨打
                        recallDoConfirm();
                    }
                });
            }
        } else if (message.getContent() instanceof WDTutorServiceMsg) {
            WDTutorServiceMsg tutorServiceMsg = (WDTutorServiceMsg) message.getContent();
            String type = tutorServiceMsg.getType();
            String extra = tutorServiceMsg.getExtra();
            // Tutor service messages without an order id, or for a different order, are dropped.
            if (TextUtils.isEmpty(extra) || !extra.equals(mOrderId)) {
                return;
            }

            // 老师发消息，终止会话
            if ("TUTOR_PREPARE_END".equalsIgnoreCase(type)) {
                // An end from the other side closes this screen without sending an end message
                // back.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        endMySelfByOther();
                    }
                });
            } else if ("TUTOR_PREPARE_TUTOR_OK".equalsIgnoreCase(type)) {
                // The flag is set here, before the UI post runs, so the resend thread stops even
                // before the page switch happens.
                isTutorStart = true;
                // 跳转正式服务页面
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        goToTutorServiceAActivity();
                    }
                });
            }
        }
    }

    @OnClick(R.id.ll_message)
    public void onClick() {
        // Rapid repeat taps are filtered here in addition to the debouncing click listener
        // attached at binding time.
        if (CommonUtil.isNotFastDoubleClick()) {
            goToChatOrderActivity();
        }
    }

    /**
     * Returns without sending when offline. The reply is not acted on, and a failure is only
     * logged.
     */
    private void postBilling(String orderId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("duration", "0");
        map.put("finalFlag", "true");
        map.put("orderId", orderId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("errDuration", "0");
        map.put("reason", "3");
        // Sections come from the tutor's duration, or "0" when there is no TutorInfo.
        map.put("sections", mTutorInfo == null ? "0" : mTutorInfo.duration);

        MainHttp.getInstance().postBilling(map, new Callback<ServiceEndJavaResponse>() {
            @Override
            public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                if (response.isSuccessful()) {
                    ServiceEndJavaResponse rsp = response.body();
                    if (null != rsp && rsp.code == 200) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceEndJavaResponse> call, Throwable t) {
                L.e(TAG, "postEndService Throwable:", t);
            }
        });
    }

    /**
     * Returns null when there is no TutorInfo; otherwise the bundle holds the tutor's name and
     * avatar.
     */
    public Bundle onBackActivity() {
        Bundle bundle = null;
        if (null != mTutorInfo) {
            bundle = new Bundle();
            bundle.putString("notice_name", mTutorInfo.name);
            bundle.putString("notice_avatar", mTutorInfo.avatar);
        }
        return bundle;
    }

    /**
     * Does nothing here; this screen moves to the service page only when TUTOR_PREPARE_TUTOR_OK
     * arrives in onReceive.
     */
    @Override
    public void onGoToActivity() {
    }

    @Override
    public void onSendPrepareOkMsg() {
        // The fragment's request is what starts the repeating student-ready signal.
        sendPrepareOkMsg();
    }
}
