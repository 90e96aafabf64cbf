/*
 * Base screen for a voice call. On creation it saves the current music volume and audio mode,
 * takes a screen wake lock and adds itself to MainActivity's static listener list. Unless the
 * user's native language is Chinese, it also fetches a speech token. Subclasses play rings through
 * playRing, send call messages through WDRCContext, and may register agoraReceiver, whose
 * broadcasts become Message objects passed to agoraHandleCallMessage. destroyEnd, run from
 * onDestroy, undoes all of this: it unregisters the receiver, restores the saved audio state,
 * releases the wake lock, leaves the listener list and sets isTimeOut.
 */
package com.calvolio.andr.popon.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceCallFailedMessage;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.googleasrlibrary.GoogleSpeechUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
import com.calvolio.andr.utils.PreferenceUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseConnectActivity extends BaseActivity implements MainActivity.IMainActivityMsgListener {

    // 最大超等待呼叫时间
    public static final int MAXTIMEDOWN = 60;
    public static final int MAXTIMEDOWN_FRD = 60;

    public static final String EXTRA_VOLUNTEER_SURPLUS = "extra_volunteer_surplus";
    public static final String EXTRA_TUTOR_INFO = "extra_tutor_info";
    public static final String EXTRA_LEARNER_INFO = "extra_learner_info";
    public static final String EXTRA_IS_VOLUNTEER_SELECT = "extra_is_volunteer_select";

    protected int mBuildVersion;

    /**
     * Set to true at the end of destroyEnd; this class never sets it back to false.
     */
    protected boolean isTimeOut;
    private AudioManager mAudioManager;
    private MediaPlayer mediaPlayer;
    /**
     * Captured once in onCreate, before any ring changes them, and restored by stopRing. If
     * reading the audio service throws, both stay 0 and mAudioManager stays null, so stopRing then
     * skips the restore.
     */
    private int musicVolume, audiomode;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    private Vibrator vibrator;
    /**
     * Counts completed plays in repeat mode; playRing resets it, and so does the completion
     * listener once it reaches 2.
     */
    private int count;

    protected String mOrderId;
    protected boolean mIsCallSuccess;
    /**
     * Subclasses set this when they register agoraReceiver; destroyEnd unregisters only while it
     * is true and flips it to false afterwards, so the receiver is unregistered at most once.
     */
    protected boolean mIsAgoraRegister;

    private String loginUserId;

    protected String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginUserId = WDApp.getInstance().getLoginUserId2();
        // The hardware volume keys then adjust the music stream, which is the stream the rings
        // play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        try {
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            musicVolume = mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            audiomode = mAudioManager.getMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on and bright, ACQUIRE_CAUSES_WAKEUP turns the screen on
        // when acquired, and ON_AFTER_RELEASE keeps it lit briefly after release.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "My Tag");
        wakeLock.acquire();
        // With reference counting off, the single release in destroyEnd frees the lock.
        wakeLock.setReferenceCounted(false);

        // The list is static and shared with MainActivity, so it is created lazily here; the
        // contains check stops a double registration if onCreate runs again for the same instance.
        if (null == MainActivity.listIMainActivityMsgListener) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }

        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }

        // The flag is stored per user, under the login user id followed by "service_new_msg_p2p".
        PreferenceUtils.setPrefBoolean(BaseConnectActivity.this, WDApp.getInstance().getLoginUserId2() + "service_new_msg_p2p", false);

        // The comparison ignores case, so "chinese" also skips the token fetch.
        if (!"Chinese".equalsIgnoreCase(WDApp.getInstance().getUserInfo2().nativeLanguage)) {
            getAsyncGoogleToken();
        }
    }

    /**
     * Hook for agoraReceiver: msg.what comes from the "what" extra (0 when absent), and msg.obj
     * holds the "callId" string or stays null.
     */
    protected void agoraHandleCallMessage(Message msg) {

    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    /**
     * The empty body means the back key does nothing on call screens.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected boolean isSupportClassRoomEnter() {
        return false;
    }

    /**
     * Empty MainActivity listener callbacks; subclasses override them to react to incoming or sent
     * IM messages.
     */
    @Override
    public void onReceive(io.rong.imlib.model.Message msg, int left) {

    }

    @Override
    public void onSend(MessageContent msg) {

    }

    /**
     * Only wired headsets are detected by isWiredHeadsetOn; the reminder toast stays up for 4000.
     */
    protected void checkHeadPhones() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean mIsConnectHeadPhones = mAudioManager.isWiredHeadsetOn();// 是否连接了耳机
        if (!mIsConnectHeadPhones) {
            showToastByID(R.string.connect_headphones, 4000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationUtils.getInstance().clearAllNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyEnd();
    }

    /**
     * Every step checks its own state (register flag, isHeld, list membership, null player), so a
     * second call only restores the audio settings again.
     */
    protected void destroyEnd() {
        // If unregisterReceiver throws, the exception is dropped and mIsAgoraRegister stays true.
        try {
            if (mIsAgoraRegister) {
                unregisterReceiver(agoraReceiver);
                mIsAgoraRegister = !mIsAgoraRegister;
            }
        } catch (Exception e) {

        }
        stopRingCommon();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (null != MainActivity.listIMainActivityMsgListener && MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }

        isTimeOut = true;
    }

    protected void stopRingCommon() {
        stopRing(audiomode, musicVolume, false);
    }

    /**
     * When isDelay is true, the volume and mode are restored on the work thread 2200 ms later
     * instead of now. The player and the vibrator are always stopped immediately.
     */
    private void stopRing(final int originalAudioMode, final int originalMusicVolume, boolean isDelay) {

        if (null != mAudioManager) {
            if (isDelay) {
                WDApp.post2WorkDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mAudioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC, originalMusicVolume, 0);
                            mAudioManager.setMode(originalAudioMode);
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                }, 2200);
            } else {
                mAudioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC, originalMusicVolume, 0);
                mAudioManager.setMode(originalAudioMode);
            }
        }

        // Nulling the player lets playRing and later stopRing calls see that no ring is active.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The vibrator is nulled after cancel; playRing fetches it again when it vibrates.
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Never vibrates. With isrepeater true the tone plays twice and then stops; with false it
     * loops until stopRing.
     */
    protected void playRing(int raw, boolean isrepeater) {
        playRing(raw, false, isrepeater);
    }

    private void playRing(int raw, boolean isvibrator, boolean isrepeater) {
        // Any current ring is stopped first, and the saved volume and mode are restored. Nothing
        // plays when the ringer is silent.
        stopRing(audiomode, musicVolume, false);
        count = 0;
        if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            if (isvibrator && mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Pattern {0, 1000, 1000} with repeat index 1: the vibration starts at once, then
                // alternates 1000 ms on and 1000 ms off until cancel.
                vibrator.vibrate(new long[]{0, 1000, 1000}, 1);
            } else {
                mediaPlayer = MediaPlayer.create(BaseConnectActivity.this, raw);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }

                    // create returns a prepared player; reset sets it back to idle so that
                    // setDataSource and prepareAsync below can load the raw resource again.
                    mediaPlayer.reset();
                    if (mAudioManager != null) {
                        // Ring volume is 30% of the stream maximum, truncated: a max of 15 gives
                        // 4.5, which becomes 4.
                        mAudioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                (int) (mAudioManager
                                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.3),
                                0);
                        mAudioManager.setMode(AudioManager.MODE_RINGTONE);
                    }

                    if (isrepeater) {
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Trace: the first completion makes count 1, which is below 2, so
                                // the tone restarts. The second makes count 2, which resets it to
                                // 0 without restarting. The tone is heard twice in total.
                                count++;
                                if (count >= 2) {
                                    count = 0;
                                } else {
                                    mAudioManager
                                            .setMode(AudioManager.MODE_RINGTONE);
                                    mediaPlayer.start();
                                }
                            }
                        });
                    } else {
                        mediaPlayer.setLooping(true);
                    }
                    try {
                        if (mediaPlayer != null) {
                            mAudioManager.setMode(AudioManager.MODE_RINGTONE);
                            // The descriptor is closed right after setDataSource, and playback
                            // starts in onPrepared once prepareAsync finishes.
                            AssetFileDescriptor afd = getResources().openRawResourceFd(raw);
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Builds the message from msgId with mOrderId as its extra, so mOrderId must already be set.
     * All send callbacks are empty, so the outcome is ignored.
     */
    protected void sendCloseOtherAfterAccept(String targetId, String msgId) {
        WDServiceCallFailedMessage myMessage = WDServiceCallFailedMessage.obtain(msgId);
        myMessage.setExtra(mOrderId);
        WDRCContext.getInstance().sendCustomServiceMsg(targetId, myMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Uses the orderId argument rather than mOrderId; a send outcome is only logged, never acted
     * on.
     */
    protected void sendCallMsg(String targetId, String cmId, String orderId, String type) {
        WDCallMessage myMessage = WDCallMessage.obtain(cmId);
        myMessage.setExtra(orderId);
        myMessage.setType(type);
        L.i(TAG, "sendCallMsg type:" + type);
        WDRCContext.getInstance().sendCustomServiceMsg(targetId, myMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "sendCallMsg onSuccess:");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendCallMsg onError:" + errorCode);
            }
        });
    }

    protected BroadcastReceiver agoraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "broadcast_agora_action" action is handled, and an intent without extras is
            // ignored.
            if (action.equals("broadcast_agora_action")) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Message msg = new Message();
                    msg.what = extras.getInt("what", 0);
                    if (extras.containsKey("callId")) {
                        msg.obj = extras.getString("callId");
                    }
                    agoraHandleCallMessage(msg);
                }
            }
        }
    };

    protected void getAsyncGoogleToken() {
        MainHttp.getInstance().getAsyncGoogleToken(new Callback<ResultStringResponse>() {
            @Override
            public void onResponse(Call<ResultStringResponse> call, Response<ResultStringResponse> response) {
                // The token is stored only on an HTTP success whose body has code 200; failures
                // are silently dropped.
                if (response.isSuccessful()) {
                    ResultStringResponse googleToken = response.body();
                    if (googleToken != null && googleToken.code == 200) {
                        GoogleSpeechUtils.setAccessToken(getApplicationContext(), googleToken.result);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultStringResponse> call, Throwable t) {
            }
        });
    }

    protected void startAgoraCall(String key) {
        showToastByStrForTest("声网拨打语音");
        AgoraCallClient.getInstance().init();
        // mOrderId names both the log file and the joined channel, so it must be set before this
        // call; the log file is created under LOG_AGORA_PATH if it does not exist.
        String filePath = AgoraLogUtils.getAgoraLogPath(mOrderId);
        if (!FileUtil.isFileExists(filePath)) {
            FileUtil.makeFile(FileContants.LOG_AGORA_PATH, AgoraLogUtils.getAgoraLogName(mOrderId));
        }
        AgoraCallClient.getInstance().setLogFile(filePath);
        AgoraCallClient.getInstance().joinChannel(mOrderId, key);
    }
}
