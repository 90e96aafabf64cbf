/*
 * Runs the learner side of a tutoring preparation step: it copies order data from the launching
 * intent into inherited fields, hosts a PrepareFragment and reacts to chat, call and tutor-service
 * messages delivered to onReceive. When the fragment calls onSendPrepareOkMsg, a background thread
 * repeats a TUTOR_PREPARE_STUDENT_OK message every 5 seconds until isTutorStart turns true. A
 * TUTOR_PREPARE_TUTOR_OK for this order moves on to the course screen, and a TUTOR_PREPARE_END for
 * it closes this screen. The UI thread, the message path and the sender thread all share
 * isTutorStart. Ending from either side posts billing, quits the call channel, uploads logs on a
 * worker thread and finishes both this activity and ChatOrderActivity.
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
import com.calvolio.andr.popon.base.BaseServiceActivity;
import com.calvolio.andr.popon.chatuser.chatorder.ChatOrderActivity;
import com.calvolio.andr.popon.tutorprepare.fragment.PrepareFragment;
import com.calvolio.andr.popon.tutorservice.h5.CourseLearnerH5Activity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 线上辅导 服务准备页 学员端
 */
public class PrepareLearnerActivity extends BaseServiceActivity implements PrepareFragment.OnFrgPrepareListener {
    /**
     * Used as the tag for the Agora log entry in initData and for the billing failure log.
     */
    private static final String TAG = PrepareLearnerActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fra_content)
    FrameLayout mFraContent;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    // Incremented on the UI thread for each chat message shown.
    private int mMessageSeq = 0;

    /**
     * Created in initData, and its getmMaterialUrl is read when moving to the course screen, so it
     * must exist before a TUTOR_PREPARE_TUTOR_OK is handled.
     */
    private PrepareFragment prepareFragment;
    /**
     * Null when the intent carries no tutor info; each use checks for null, and the inherited
     * order and user ids then keep their prior values.
     */
    private TutorInfo mTutorInfo;
    private String mMaterialId;
    /**
     * Volatile because the sender thread reads it while the UI thread and onReceive write it; no
     * code in this class sets it back to false, so once true the sender loop stays stopped.
     */
    private volatile boolean isTutorStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_learner);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.tutor));
        setSupportActionBar(mToolbar);

        initData();
    }

    /**
     * With no tutor info, mMaterialId stays null and is passed to the fragment as null.
     */
    private void initData() {
        Intent intent = getIntent();
        mOrderType = intent.getStringExtra("extra_order_type");
        mTutorInfo = (TutorInfo) intent.getSerializableExtra("extra_tutor_info");
        if (mTutorInfo != null) {
            mOrderId = mTutorInfo.order_id;
            mMaterialId = mTutorInfo.materialId;
            mUserId = mTutorInfo.userId;
            mBuildVersion = mTutorInfo.clientBuildInfo;
        }
        AgoraLogUtils.saveAgoraLog(TAG, "initView", "onCreate", "current build version :13;" +
                "target build version :"+mBuildVersion, mOrderId,mOrderType);
        // The listener is set right after the fragment is added, so fragment callbacks such as
        // onSendPrepareOkMsg reach this activity.
        prepareFragment = PrepareFragment.newInstance(mMaterialId, mOrderId, false);
        replaceFragment(R.id.fra_content, prepareFragment);
        prepareFragment.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sender thread: its loop sees the flag after its current 5 second sleep and
        // exits without sending again.
        isTutorStart = true;
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three items sit under one submenu, whose own item gets an icon and the "more" title
        // and is always shown on the action bar.
        SubMenu subMenu = menu.addSubMenu("");
        subMenu.add(R.string.service_chatpal_menu_msg).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                goToChatOrderActivity();
                // Returning false leaves the click unconsumed, so onOptionsItemSelected also runs,
                // and it only defers to super.
                return false;
            }
        });
        subMenu.add(R.string.service_chatpal_menu_redial).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Role labels handed to the base class's recall dialog.
                showRecallDialog("Tutor", "Student");
                return false;
            }
        });
        subMenu.add(R.string.service_chatpal_menu_end).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showEndDialog();
                return false;
            }
        });

        // getItem on a SubMenu returns the item that opens it, which is then styled as the toolbar
        // button.
        MenuItem item = subMenu.getItem();
        item.setIcon(R.drawable.navbar_more_white);
        item.setTitle(getString(R.string.more));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void showEndDialog() {
        // Any earlier yes/no dialog is dismissed first, so at most one stays on screen; only
        // confirm has an effect.
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(PrepareLearnerActivity.this)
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

    private void goToChatOrderActivity() {
        Intent intent = new Intent(PrepareLearnerActivity.this, ChatOrderActivity.class);
        // Without tutor info nothing is started, so the menu item and the banner tap do nothing.
        if (mTutorInfo != null) {
            intent.putExtra("extra_userid", mTutorInfo.userId);
            intent.putExtra("extra_userhead", mTutorInfo.avatar);
            intent.putExtra("extra_username", mTutorInfo.name);
            intent.putExtra("extra_order_id", mOrderId);
            intent.putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.TUTOR_PREPARE_A);
            startActivity(intent);
        }
    }


    /**
     * Order of steps: bill, tell the peer TUTOR_PREPARE_END with mUserId as both ids, quit the
     * channel, run destroyEnd, toast, then set the flag so the sender loop stops.
     * TUTOR_PREPARE_END is also the type this class handles as the other side ending.
     */
    private void endMySelf() {
        postBilling(mOrderId);
        sendTutorServiceMsg(mUserId, mUserId, mOrderId, "TUTOR_PREPARE_END");

        AgoraCallClient.quiteChannel();
        destroyEnd();

        showToastByID(R.string.prepare_tutor_call_ended);
        isTutorStart = true;

        // Both uploads run on a worker thread after the channel is quit; any exception is only
        // logged, so a failed upload never delays finishing.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // 上传声网sdk日志
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH,
                            "LOG_SERVICE_PAGE",
                            "服务准备页上传声网sdk日志",
                            AgoraLogUtils.getAgoraLogName( mOrderId));
                    // 上传语音服务日志
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH,
                            "LOG_SERVICE_PAGE",
                            "服务准备页上传服务语音日志",
                            AgoraLogUtils.getAudioServiceLogPath( mOrderId,mOrderType));
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });


        // Closes the chat screen too, so neither screen remains open after the step ends.
        appManager.finishActivity(ChatOrderActivity.class);
        finish();
    }

    /**
     * 对方结束准备流程时，我方结束当前流程
     */
    private void endMySelfByOther() {
        // Unlike endMySelf, no end message is sent back, since the peer has already ended, and a
        // different toast is shown.
        postBilling(mOrderId);

        AgoraCallClient.quiteChannel();
        destroyEnd();

        showToastByID(R.string.service_left_the_call);
        isTutorStart = true;

        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // 上传声网sdk日志
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH,
                            "LOG_SERVICE_PAGE",
                            "服务准备页上传声网sdk日志",
                            AgoraLogUtils.getAgoraLogName( mOrderId));
                    // 上传语音服务日志
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH,
                            "LOG_SERVICE_PAGE",
                            "服务准备页上传服务语音日志",
                            AgoraLogUtils.getAudioServiceLogPath( mOrderId,mOrderType));
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });

        // Finishing waits 1 * 1000 ms here, whereas endMySelf finishes at once.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                appManager.finishActivity(ChatOrderActivity.class);
                finish();
            }
        }, 1 * 1000L);
    }

    private void goToCourseLearnerAgoraActivity() {
        if (mTutorInfo != null) {
            // The material URL comes from the fragment at this moment.
            CourseLearnerH5Activity.startClassActivity(this, mTutorInfo, prepareFragment.getmMaterialUrl(), mOrderType);
        }
        // The flag is set and both screens finish even when tutor info is null and no course
        // screen was opened.
        isTutorStart = true;
        appManager.finishActivity(ChatOrderActivity.class);
        finish();
    }

    private void sendPrepareOkMsg() {
        // Each call made while the flag is false starts its own thread. The loop also ends when
        // mUserId or mOrderId is empty, so with either missing nothing is sent.
        if (!isTutorStart) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!isTutorStart && !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mOrderId)) {
                            sendTutorServiceMsg(mUserId, "", mOrderId, "TUTOR_PREPARE_STUDENT_OK");

                            // Example: started at t=0, it sends at 0 s and 5 s; if TUTOR_OK sets
                            // the flag at 7 s, the thread wakes at 10 s, sees the flag and exits.
                            // An interrupt ends the loop through the ignored catch.
                            Thread.currentThread().sleep(5 * 1000L);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }).start();
        }
    }

    @Override
    public void onReceive(final Message message, int left) {
        super.onReceive(message, left);
        // Handles three content types; any other message is seen only by super.onReceive.
        if (message.getContent() instanceof WDServiceChatMessage) {
            final WDServiceChatMessage wDServiceChatMessage = (WDServiceChatMessage) message.getContent();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    if ("WD_SERVICECHATMSG_TEXT".equals(wDServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(wDServiceChatMessage.getContent());
                    } else if ("WD_SERVICECHATMSG_IMAGE".equals(wDServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(getString(R.string.conversation_picture));
                    }

                    // Each message schedules its own hide; only the timer of the latest message
                    // hides the banner.
                    final int seq = ++mMessageSeq;
                    // Every message bumps the counter, even one that is neither text nor image.
                    // Example: messages at t=0 s and t=1.5 s get seq 1 and 2; the first timer
                    // fires at 2 s, sees 2 != 1 and does nothing; the second hides the banner at
                    // 3.5 s.
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == mMessageSeq) {
                                mLlMessage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 2 * 1000L);
                }
            });
        } else if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage wDCallMessage = (WDCallMessage) message.getContent();
            String type = wDCallMessage.getType();
            final String extra = wDCallMessage.getExtra();
            // A redial request counts only when its extra equals this order id; an empty or
            // different extra is ignored.
            if ("WDCALLTYPE_BRECALL".equals(type) && !TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                // 对方通知重拨
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        recallDoConfirm();
                    }
                });
            }
        } else if (message.getContent() instanceof WDTutorServiceMsg) {
            WDTutorServiceMsg wDTutorServiceMsg = (WDTutorServiceMsg) message.getContent();
            String type = wDTutorServiceMsg.getType();
            final String extra = wDTutorServiceMsg.getExtra();
            // Both tutor-service types need extra equal to mOrderId, and their types are compared
            // ignoring case.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                if ("TUTOR_PREPARE_END".equalsIgnoreCase(type)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            endMySelfByOther();
                        }
                    });
                } else if ("TUTOR_PREPARE_TUTOR_OK".equalsIgnoreCase(type)) {
                    // Set at once, before the posted transition runs, so the sender loop stops
                    // even if the UI runnable is delayed.
                    isTutorStart = true;

                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            goToCourseLearnerAgoraActivity();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void agoraHandleCallMessage(android.os.Message msg) {
        // Call events that arrive after this activity has begun finishing are dropped before they
        // reach the base handler.
        if (isFinishingActivity()) {
            return;
        }
        super.agoraHandleCallMessage(msg);
        switch (msg.what) {
            case 2017:// 呼叫成功
                // 通知callcenter
                sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_CALLING");
                break;
            case 2018: // 通话开始
                // Clearing the flag here lets a later redial start at once instead of waiting for
                // the 10 second reset.
                mIsDialing = false;

                showToastByID(R.string.service_establishing_success);

                if (AgoraCallClient.getInstance() != null) {
                    // Applies the earpiece or speaker choice in mIsEar once the call starts;
                    // skipped when no client instance exists.
                    if (mIsEar) {
                        AgoraCallClient.getInstance().setEnableSpeakerphone(false);
                    } else {
                        AgoraCallClient.getInstance().setEnableSpeakerphone(true);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void recallDoConfirm() {
        super.recallDoConfirm();
        if (isFinishingActivity()) {
            return;
        }

        // While mIsDialing is true, a repeated redial only shows the toast. Example: a confirm at
        // 0 s quits the channel and calls startAgoraCall at 2 s; a second confirm at 4 s only
        // toasts unless code 2018 already cleared the flag.
        if (mIsDialing) {
            showToastByID(R.string.service_establishing_click, 3000);
        } else {
            mIsDialing = true;
            showToastByID(R.string.service_establishing_click, 3000);

            AgoraCallClient.quiteChannel();

            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    startAgoraCall();
                }
            }, 2 * 1000L);

            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is reset at 10 s even if the call never started, so a redial is
                    // blocked for at most that long.
                    mIsDialing = false;
                }
            }, 10 * 1000L);
        }
    }

    @OnClick(R.id.ll_message)
    public void onClick() {
        // Adds a fast-double-click check on top of the binding's debouncing listener.
        if (CommonUtil.isNotFastDoubleClick()) {
            goToChatOrderActivity();
        }
    }

    private void postBilling(String orderId) {
        // When the network check fails, no billing is posted and there is no retry.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> maps = new HashMap();
            maps.put("duration", "0");
            maps.put("finalFlag", "true");
            maps.put("orderId", orderId);
            maps.put("userId", WDApp.getInstance().getLoginUserId2());
            maps.put("errDuration", "0");
            maps.put("reason", "3");
            // Falls back to "0" sections when tutor info is absent; the other values are fixed.
            maps.put("sections", mTutorInfo == null ? "0" : mTutorInfo.duration);
            MainHttp.getInstance().postBilling(maps, new Callback<ServiceEndJavaResponse>() {
                @Override
                public void onResponse(Call<ServiceEndJavaResponse> call, Response<ServiceEndJavaResponse> response) {
                    if (response.isSuccessful()) {
                        ServiceEndJavaResponse body = response.body();
                        // A successful response is only checked, and a failure is only logged, so
                        // the end flow never waits on billing.
                        if (body != null && body.code == 200) {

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
     * Returns null without tutor info, otherwise a bundle with the name and avatar.
     */
    public Bundle onBackActivity() {
        Bundle bundle = null;
        if (mTutorInfo != null) {
            bundle = new Bundle();
            bundle.putString("notice_name", mTutorInfo.name);
            bundle.putString("notice_avatar", mTutorInfo.avatar);
        }

        return bundle;
    }

    @Override
    public void onGoToActivity() {

    }

    @Override
    public void onSendPrepareOkMsg() {
        sendPrepareOkMsg();
    }
}
