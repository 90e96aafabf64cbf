/*
 * Base screen for a booked tutoring call. It keeps the device awake, turns Agora call broadcasts
 * and headset plug events into a participant count and speaker routing, and exposes overridable
 * hooks such as agoraConnected, agoraUserOffline, timeCountOnTick and recallDoConfirm. onCreate
 * registers two receivers and adds the activity to MainActivity's static listener list;
 * destroyEnd, run from onDestroy, undoes both and releases the wake lock. Leaving through the back
 * dialog sends a leave-class RongCloud message, quits the Agora channel, then either saves the
 * session as JSON in preferences or clears it before finishing.
 */
package com.calvolio.andr.popon.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;

/**
 * 基础上课类
 */

public class BaseSubscribePrepareActivity extends BaseActivity implements MainActivity.IMainActivityMsgListener {
    public static final String EXTRA_SERVEDETAILINFO = "extra_servedetailinfo";
    public static final String EXTRA_TUTOR_POSITION = "extra_tutor_position";
    public static final String EXTRA_MYSUBSCRIBEINFO = "extra_mysubscribeinfo";

    /**
     * These are set true after the matching registration in onCreate; destroyEnd checks and clears
     * them, so a second call skips unregistering.
     */
    protected boolean mIsAgoraRegister;
    protected boolean mIsEarRegister;

    protected ServePageResponse.MySubscribeInfo mMySubscribeInfo;
    protected ServeDetailResponse.ServeDetailInfo mServeDetailInfo;
    protected String mTargetUserId;
    protected String mTargetUserName;
    protected String mTargetUserAvatar;
    protected String mCourseId;
    protected String mBookingId;
    protected String mOrderType;
    /**
     * Goes up on event codes 2017 and 2018 and down on 2025; nothing here resets it.
     */
    protected int mPeopleNum;
    protected int mTimeSlotStartSec;
    /**
     * Reference time for the back dialog, which subtracts the whole seconds elapsed since this
     * value from timeSlotStartSec before saving.
     */
    protected long mCurrentTimeMillis;
    protected int mMaterialDuration;
    protected String mMaterialUrl;
    protected boolean mIsTutor;

    protected boolean mIsDownloadMySelf = false;
    protected boolean mIsDownloadOther = false;

    /**
     * Volatile so the write made in the back dialog's confirm handler is visible to any other
     * thread that reads the flag.
     */
    protected volatile boolean mIsTutorStart = false;
    /**
     * Cleared by agoraConnected once the other party has joined.
     */
    protected boolean mIsDialing = false;
    /**
     * Tracks the wired headset state from earReceiver; when the remote user joins, speakerphone is
     * set to its opposite.
     */
    protected boolean mIsEar = false;

    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    CustomDialogFrg mExpireDialog;
    ProDialog4YesNo mDialogYesNo;
    protected boolean mIsClickRecall;

    @Override
    protected boolean isSupportClassRoomEnter() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys adjust the call stream rather than media while this screen is shown.
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps screen and CPU on; ACQUIRE_CAUSES_WAKEUP turns the screen on at
        // acquire, and ON_AFTER_RELEASE keeps it lit briefly after release.
        wakeLock = this.pm.newWakeLock((PowerManager.ON_AFTER_RELEASE | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK), "My Tag");
        wakeLock.acquire();
        // With reference counting off, the single release() in destroyEnd frees the lock.
        wakeLock.setReferenceCounted(false);

        //agora
        registerAppReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
        mIsAgoraRegister = true;

        //ear
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so earReceiver gets the current headset state
        // right after registering and mIsEar starts out correct.
        registerReceiver(earReceiver, intentFilter);
        mIsEarRegister = true;

        // The shared static list is created lazily; the contains check stops one instance being
        // added twice.
        if (null == MainActivity.listIMainActivityMsgListener) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }

        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears all notifications each time the screen comes back to the foreground.
        NotificationUtils.getInstance().clearAllNotification();
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes directly; leaving always goes through the save-or-discard
        // dialog.
        showBackDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyEnd();
    }

    protected void destroyEnd() {
        // unregisterReceiver throws for a receiver that is not registered; any exception here is
        // logged and skips the rest of this block.
        try {
            if (mIsAgoraRegister) {
                unregisterReceiver(earReceiver);
                mIsAgoraRegister = false;
            }

            if (mIsEarRegister) {
                unregisterReceiver(agoraReceiver);
                mIsEarRegister = false;
            }

            if (null != wakeLock) {
                wakeLock.release();
            }
        } catch (Exception ex) {
            L.e(TAG, "unregisterReceiver Exception:", ex);
        }

        // Removing the activity from the static list stops MainActivity from calling back into a
        // destroyed screen.
        if (null != MainActivity.listIMainActivityMsgListener &&
                MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }
    }

    private BroadcastReceiver agoraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("broadcast_agora_action")) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }

                // A missing "what" extra reads as 0, which falls to the default branch and is
                // ignored.
                Message msg = new Message();
                msg.what = bundle.getInt("what", 0); //消息tag
                agoraHandleCallMessage(msg, bundle);
            }
        }
    };

    private void agoraHandleCallMessage(Message msg, Bundle bundle) {
        // Events that arrive while the activity is finishing are dropped, so no counts or UI
        // change after leaving.
        if (isFinishingActivity()) {
            return;
        }
        L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
        switch (msg.what) {
            case 2017://加入频道成功
                mPeopleNum++;
                showToastByStrForTest("AGORA_JOIN_SUCCESS");
                break;
            case 2018://对方加入频道
                mPeopleNum++;
                showToastByStrForTest("AGORA_USER_JOINED");

                // Applies the current headset state to the new call: no headset means speaker on.
                if (AgoraCallClient.getInstance() != null) {
                    AgoraCallClient.getInstance().setEnableSpeakerphone(!mIsEar);
                }
                agoraConnected();
                break;
            /**-----------频道内有人掉线--------------*/
            case 2025:
                mPeopleNum--;
                agoraUserOffline();
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses that override this should call super so mIsDialing is still cleared.
     */
    protected void agoraConnected() {
        mIsDialing = false;
        showToastByStrForTest(getString(R.string.service_establishing_success));
    }

    protected void agoraUserOffline() {

    }

    protected void startAgoraCall() {

        // The engine must be initialised before joining; the booking id names the channel and the
        // order type goes with it.
        AgoraCallClient.getInstance().init();

        AgoraCallClient.getInstance().joinChannel(mBookingId, mOrderType);
    }

    protected void startAudioRecording() {
        // 声音文件路径 必须为存在路径
        FileUtil.makeRootDirectory(FileContants.FilePathVoiceAgora);

        // The directory is created first because recording needs an existing path; output goes to
        // 1.wav inside it.
        AgoraCallClient.getInstance().startAudioRecording(FileContants.FilePathVoiceAgora + "1.wav", 1);

        AgoraCallClient.getInstance().setRecordingAudioFrameParameters();
    }

    protected void quiteChannel() {
        AgoraCallClient.quiteChannel();
    }

    protected TimeCount mTimeCount;

    /**
     * Forwards the TickTick callbacks to timeCountOnTick and timeCountOnFinish, so subclasses
     * change timer behaviour by overriding those methods instead of the timer class.
     */
    public class TimeCount extends TickTick {
        public TimeCount(int totalSeconds) {
            super(totalSeconds);
        }

        @Override
        public void onTick(int secondsLeft) {
            timeCountOnTick(secondsLeft);
        }

        @Override
        public void onFinish() {
            timeCountOnFinish();
        }
    }

    protected void timeCountOnTick(int secondsLeft) {
    }

    protected void timeCountOnFinish() {
        if (mTimeCount != null) {
        }
    }


    /**
     * The message carries content, the booking id as its extra, and a type tag, and goes to the
     * given user id; the callback only logs success or the error code, with no retry.
     */
    protected void sendTutorServiceMsg(String id, String content, String bookingId, final String type) {
        WDTutorServiceMsg message = WDTutorServiceMsg.obtain(content);
        message.setExtra(bookingId);
        message.setType(type);
        WDRCContext.getInstance().sendCustomServiceMsg(id, message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "sendTutorServiceMsg onSuccess:" + type);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendTutorServiceMsg onError:" + errorCode.getMessage());

            }
        });
    }

    /**
     * Neither an outside touch nor the back key can close this dialog; the cancel view is hidden,
     * so confirm is the only way out.
     */
    protected void showExpireDialog() {
        mExpireDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_title, R.string.dialog_subscribe_expire_title)
                .setTvContent(R.id.tv_content, R.string.dialog_subscribe_expire_cotent)
                .setVisibility(R.id.tv_cancel, View.GONE)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismissAllowingStateLoss avoids an exception if the activity state was
                        // already saved.
                        mExpireDialog.dismissAllowingStateLoss();
                        expireDialogOnclick();
                    }
                })
                .build();
        mExpireDialog.show(getSupportFragmentManager());
    }

    /**
     * Clears the in-memory session and stores an empty string under "app_servedetail_info", which
     * stands for no saved session.
     */
    protected void expireDialogOnclick() {
        AppServeDetailInfo.getInstance().clearData();
        PreferenceUtils.setPrefString(this, "app_servedetail_info", "");
    }

    protected void showBackDialog() {
        // Confirm saves the session for later and leaves; cancel discards it and leaves. Both
        // notify the other user and quit the channel.
        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.diaog_open_reminder))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        sendTutorServiceMsg(mTargetUserId, "", mBookingId, "TUTOR_SERVICE_APPOINT_LEAVECLASS");
                        quiteChannel();

                        // The detail info is saved in preference to the subscribe info; if both
                        // are null nothing is saved, but the user still leaves.
                        if (null != mServeDetailInfo) {
                            AppServeDetailInfo.getInstance().currentTimeMillis = System.currentTimeMillis();
                            // Example: a start of 600 seconds, with 90500 ms since
                            // mCurrentTimeMillis, gives 90500/1000 = 90 by integer division and
                            // stores 510.
                            mServeDetailInfo.timeSlotStartSec = mServeDetailInfo.timeSlotStartSec
                                    - (int) ((AppServeDetailInfo.getInstance().currentTimeMillis - mCurrentTimeMillis) / 1000);
                            AppServeDetailInfo appServeDetailInfo = AppServeDetailInfo.getInstance().initData2(mServeDetailInfo, mIsTutor);
                            PreferenceUtils.setPrefString(BaseSubscribePrepareActivity.this, "app_servedetail_info",
                                    new Gson().toJson(appServeDetailInfo));
                        } else if (null != mMySubscribeInfo) {
                            AppServeDetailInfo.getInstance().currentTimeMillis = System.currentTimeMillis();
                            mMySubscribeInfo.timeSlotStartSec = mMySubscribeInfo.timeSlotStartSec
                                    - (int) ((AppServeDetailInfo.getInstance().currentTimeMillis - mCurrentTimeMillis) / 1000);
                            AppServeDetailInfo appServeDetailInfo = AppServeDetailInfo.getInstance().initData(mMySubscribeInfo, mIsTutor);
                            PreferenceUtils.setPrefString(BaseSubscribePrepareActivity.this, "app_servedetail_info",
                                    new Gson().toJson(appServeDetailInfo));
                        }
                        finish();
                        // Set after finish(), which only schedules destruction, so this line still
                        // runs.
                        mIsTutorStart = true;
                    }

                    @Override
                    public void doCancle() {
                        // Clearing happens before the leave message and finish, so no stale
                        // session survives a cancel.
                        AppServeDetailInfo.getInstance().clearData();
                        PreferenceUtils.setPrefString(BaseSubscribePrepareActivity.this, "app_servedetail_info", "");
                        sendTutorServiceMsg(mTargetUserId, "", mBookingId, "TUTOR_SERVICE_APPOINT_LEAVECLASS");
                        quiteChannel();
                        finish();
                    }
                }).build();
        mDialogYesNo.show();
    }

    protected void showRecallDialog() {
        // mDialogYesNo is shared with the back dialog; any visible one is dismissed first so only
        // one shows.
        if (null != mDialogYesNo && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.service_call_again))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        recallDoConfirm();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build();
        mDialogYesNo.show();
    }

    protected void recallDoConfirm() {

    }

    /**
     * Empty MainActivity listener callbacks that subclasses can override to react to RongCloud
     * messages received or sent.
     */
    @Override
    public void onReceive(io.rong.imlib.model.Message message, int i) {

    }

    @Override
    public void onSend(MessageContent messageContent) {

    }

    private BroadcastReceiver earReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The headset-plug "state" extra is 1 when plugged and 0 when unplugged; a missing
            // extra reads as 0, and any other value leaves routing and mIsEar unchanged.
            if (intent.getIntExtra("state", 0) == 1) {
                if (AgoraCallClient.getInstance() != null) {
                    AgoraCallClient.getInstance().setEnableSpeakerphone(false);
                }
                mIsEar = true;
            } else if (intent.getIntExtra("state", 0) == 0) {
                if (AgoraCallClient.getInstance() != null) {
                    AgoraCallClient.getInstance().setEnableSpeakerphone(true);
                }
                mIsEar = false;
            }
            L.i(TAG, "mIsEar = " + mIsEar);
        }
    };
}
