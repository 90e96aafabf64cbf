/*
 * Wraps the Agora RtcEngine in a lazily created singleton that sets up audio, joins and leaves a
 * call channel, and passes engine events on to the rest of the app. The expected order is
 * getInstance, init, joinChannel, then leaveChannel or the static quiteChannel. Every engine
 * wrapper checks the engine reference and returns -1 when it is null. The engine reports events
 * through the IAgoraCallEngineListener methods. Most callbacks write a log tagged with the order
 * id and type saved by joinChannel. Some callbacks also send an app-wide broadcast whose "what"
 * extra carries an AgoraConfigs code. Volume reports build up a silence counter in muteTimes.
 */
package com.calvolio.andr.external.agora;

import android.content.Intent;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.utils.L;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class AgoraCallClient implements IAgoraCallEngineListener {
    private static final String TAG = AgoraCallClient.class.getSimpleName();

    /**
     * The shared client. It is created on first use by getInstance and cleared by quiteChannel,
     * after which the next getInstance builds a new client that needs init again.
     */
    private static AgoraCallClient instance = null;
    /**
     * The application is read once when the client is built and is used for the engine context and
     * for sending broadcasts. quiteChannel sets it to null on the instance it discards.
     */
    private WDApp _app = WDApp.getInstance();
    private RtcEngine rtcEngine;

    /**
     * The current run of quiet volume reports, in milliseconds. It is public so other code can
     * read it, and onAudioVolumeIndication raises or resets it.
     */
    public int muteTimes = 0;
    /**
     * Holds the id of the data stream opened in init, or -1 when no engine was created or stream
     * creation failed.
     */
    public int mStreamId = -1;

    private String mAgoraSdkVersion;

    /**
     * These fields are set by joinChannel and attached to every saved log entry, so callbacks that
     * arrive before the first join log null tags.
     */
    private String mOrderId;
    private String mOrderType;

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Synchronized so concurrent first calls cannot build two clients. It does not call init, so
     * the engine stays null until init runs.
     */
    public static synchronized AgoraCallClient getInstance() {
        if (instance == null) {
            instance = new AgoraCallClient();
        }
        return instance;
    }

    /**
     * Resets mStreamId before creating the engine, so a failed setup leaves it at -1 and not at a
     * stale id.
     */
    public void init() {
        mStreamId = -1;
        // Gives the event handler this client as its listener, so the engine's events reach the
        // callback methods below.
        AgoraEventHandler event = new AgoraEventHandler(this);

        try {
            this.rtcEngine = RtcEngine.create(
                    this._app.getApplicationContext(), AgoraConfigs.AGORA_APP_ID, event);
            // Opens a data stream with both flags true, which in the Agora API means reliable and
            // ordered. The returned id is stored for later sendStreamMessage calls.
            mStreamId = this.rtcEngine.createDataStream(true, true);
            // report volume every 200 ms with a smoothing factor of 3
            this.rtcEngine.enableAudioVolumeIndication(200, 3);
            this.rtcEngine.enableAudio();

            // Sets recording and playback frames to DEFAULT_SAMPLE_RATE (16000 Hz), one channel,
            // mode 0 and 1024 samples per call, so each frame covers 1024 / 16000 = 64 ms of
            // audio.
            this.rtcEngine.setRecordingAudioFrameParameters(AgoraConfigs.DEFAULT_SAMPLE_RATE, 1, 0, AgoraConfigs.mSamplesPerCall);
            this.rtcEngine.setPlaybackAudioFrameParameters(AgoraConfigs.DEFAULT_SAMPLE_RATE, 1, 0, AgoraConfigs.mSamplesPerCall);
            // The mixed stream gets the same rate and the same frame size as recording and
            // playback.
            this.rtcEngine.setMixedAudioFrameParameters(AgoraConfigs.DEFAULT_SAMPLE_RATE, AgoraConfigs.mSamplesPerCall);

        } catch (Exception e) {
            // A failure anywhere in setup is only printed. Later wrapper calls then report -1 if
            // the engine was never assigned.
            e.printStackTrace();
        }

        // Reads the version only when an engine reference exists. This is still true if create
        // worked and a later setup step threw.
        if (this.rtcEngine != null) {
            mAgoraSdkVersion = RtcEngine.getSdkVersion();
            L.i(TAG, "agora version = " + mAgoraSdkVersion);
        }
    }

    /**
     * RtcEngine.destroy is a static SDK call that releases the engine. Setting the field to null
     * afterwards makes every wrapper return -1 until init runs again.
     */
    public void destory() {
        if (this.rtcEngine != null)
            RtcEngine.destroy();
        else {
            L.w(TAG, "destory:rtcEngine = null");
        }
        this.rtcEngine = null;
    }

    /**
     * The channel name is also kept as the order id for log tags. It is saved and logged before
     * the engine check, so a failed join is still tagged.
     */
    public int joinChannel(String channel, String orderType) {
        this.mOrderId = channel;
        this.mOrderType = orderType;

        AgoraLogUtils.saveAgoraLog(TAG, "joinChannel", "join channel",
                "agora version:" + mAgoraSdkVersion, mOrderId, mOrderType);

        int code = -1;
        if (this.rtcEngine != null) {
            // Passes the app ID where the SDK takes a key, null extra info, and uid 0, so the SDK
            // picks the uid. The SDK returns 0 on success and a negative value on error.
            code = this.rtcEngine.joinChannel(AgoraConfigs.AGORA_APP_ID, channel, null, 0);
        } else {
            L.w(TAG, "joinChannel:rtcEngine = null");
        }
        return code;
    }

    /**
     * Follows the same guard as the other wrappers: it returns the SDK result, or -1 with a
     * warning log when no engine exists.
     */
    public int leaveChannel() {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.leaveChannel();
        } else {
            L.w(TAG, "leaveChannel:rtcEngine = null");
        }
        return code;
    }

    /**
     * Leaves the channel, destroys the engine and drops the singleton in that order, so the leave
     * request reaches a live engine. It returns the leave result, or -1 when there was no
     * instance.
     */
    public static int quiteChannel() {
        int code = -1;
        if (instance != null) {
            code = instance.leaveChannel();
            instance.destory();
            instance._app = null;
            instance = null;
        }
        return code;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.setEnableSpeakerphone(enabled);
        } else {
            L.w(TAG, "setEnableSpeakerphone:rtcEngine = null");
        }
        return code;
    }

    public int startAudioRecording(String filePath, int quality) {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.startAudioRecording(filePath, quality);
        } else {
            L.w(TAG, "startAudioRecording:rtcEngine = null");
        }
        return code;
    }

    public int stopAudioRecording() {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.stopAudioRecording();
        } else {
            L.w(TAG, "stopAudioRecording:rtcEngine = null");
        }
        return code;
    }

    public int setRecordingAudioFrameParameters() {
        int code = -1;
        if (this.rtcEngine != null) {
            // Requests 8000 Hz, 2 channels, mode 0 and 1024 samples per call, which replaces the
            // 16000 Hz mono recording setting made in init.
            code = this.rtcEngine.setRecordingAudioFrameParameters(8000, 2, 0, 1024);
        } else {
            L.w(TAG, "setRecordingAudioFrameParameters:rtcEngine = null");
        }
        return code;
    }

    public int setPlaybackAudioFrameParameters() {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.setPlaybackAudioFrameParameters(1, 2, 3, 4);
        } else {
            L.w(TAG, "setPlaybackAudioFrameParameters:rtcEngine = null");
        }
        return code;
    }


    /**
     * Passes a fixed level of 1 to the SDK's recording-volume adjustment. No caller value is
     * accepted.
     */
    public int adjustRecordingSignalVolume() {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.adjustRecordingSignalVolume(1);
        } else {
            L.w(TAG, "adjustRecordingSignalVolume:rtcEngine = null");
        }
        return code;
    }


    /**
     * Uses the same 200 ms interval and smoothing of 3 as init. This interval is also the step
     * that onAudioVolumeIndication adds to muteTimes.
     */
    public int enableAudioVolumeIndication() {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.enableAudioVolumeIndication(200, 3);
        } else {
            L.w(TAG, "enableAudioVolumeIndication:rtcEngine = null");
        }
        return code;
    }

    public int enableLastmileTest() {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.enableLastmileTest();
        } else {
            L.w(TAG, "enableLastmileTest:rtcEngine = null");
        }
        return code;
    }

    public int disableLastmileTest() {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.disableLastmileTest();
        } else {
            L.w(TAG, "disableLastmileTest:rtcEngine = null");
        }
        return code;
    }

    public int setLogFile(String filePath) {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.setLogFile(filePath);
        } else {
            L.w(TAG, "setLogFile:rtcEngine = null");
        }
        return code;
    }

    /**
     * The version is read through a static call, but this method returns null, with a warning,
     * whenever the engine has not been created.
     */
    public String getSdkVersion() {
        String version = null;
        if (this.rtcEngine != null) {
            version = RtcEngine.getSdkVersion();
        } else {
            L.w(TAG, "getSdkVersion:rtcEngine = null");
        }
        return version;
    }

    /**
     * Returns the id of a new reliable, ordered stream without changing mStreamId. Callers must
     * keep the returned id themselves.
     */
    public int createDataStream() {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.createDataStream(true, true);
        }
        return code;
    }

    /**
     * The streamId would normally be mStreamId or a value from createDataStream. The method
     * returns -1 without logging when there is no engine.
     */
    public int sendStreamMessage(int streamId, byte[] data) {
        int code = -1;
        if (this.rtcEngine != null) {
            code = this.rtcEngine.sendStreamMessage(streamId, data);
        }
        return code;
    }

    /**
     * Announces the join through an intent with action BROADCAST_AGORA_ACTION and "what" set to
     * AGORA_JOIN_SUCCESS (2017), then saves the callback values in the order log.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        L.i(TAG, "onJoinChannelSuccess:var1=" + channel + ";var2=" + uid + ";var3=" + elapsed);
        Intent data = new Intent(AgoraConfigs.BROADCAST_AGORA_ACTION);
        data.putExtra("what", AgoraConfigs.AGORA_JOIN_SUCCESS);
        _app.sendBroadcast(data);

        AgoraLogUtils.saveAgoraLog(TAG, "onJoinChannelSuccess", "join channel callback:",
                "var1=" + channel + ";var2=" + uid + ";var3=" + elapsed, mOrderId, mOrderType);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        L.i(TAG, "onRejoinChannelSuccess:var1=" + channel);
    }

    /**
     * Warnings and errors are only logged. No broadcast is sent, so receivers are not told about
     * them.
     */
    @Override
    public void onWarning(int warn) {
        L.i(TAG, "onWarning:var1=" + warn);
        AgoraLogUtils.saveAgoraLog(TAG, "onWarning", "onWarning callback:", "var1:" + warn,
                mOrderId, mOrderType);
    }

    @Override
    public void onError(int err) {
        L.i(TAG, "onError:var1=" + err);

        AgoraLogUtils.saveAgoraLog(TAG, "onError", "onError callback:", "var1:" + err, mOrderId,
                mOrderType);
    }

    @Override
    public void onApiCallExecuted(String api, int error) {
        L.i(TAG, "onApiCallExecuted:var1=" + api);
    }

    @Override
    public void onCameraReady() {
        L.i(TAG, "onCameraReady:");
    }

    @Override
    public void onVideoStopped() {
        L.i(TAG, "onVideoStopped:");
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        L.i(TAG, "onAudioQuality:var1=" + uid);
        AgoraLogUtils.saveAgoraLog(TAG, "onAudioQuality", "onAudioQuality callback:", "var1:" + uid,
                mOrderId, mOrderType);
    }

    /**
     * Writes the session totals into one log line as semicolon-separated name:value pairs. It
     * reads the fields of stats directly, so it relies on the engine passing a non-null object.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        L.i(TAG, "onLeaveChannel:var1=" + stats);
        AgoraLogUtils.saveAgoraLog(TAG, "onLeaveChannel", "onLeaveChannel callback:",
                "var1.totalDuration:" + stats.totalDuration + ";var1.txBytes:" + stats.txBytes
                        + ";var1.rxBytes:" + stats.rxBytes + ";var1.txKBitRate:"
                        + stats.txKBitRate + ";var1.txAudioKBitRate:" + stats.txAudioKBitRate
                        + ";var1.rxAudioKBitRate:" + stats.rxAudioKBitRate + ";var1.txVideoKBitRate:"
                        + stats.txVideoKBitRate + ";var1.rxVideoKBitRate:" + stats.rxVideoKBitRate
                        + ";var1.users:" + stats.users + ";var1.cpuTotalUsage:" + stats.cpuTotalUsage
                        + ";var1.cpuAppUsage:" + stats.cpuAppUsage, mOrderId, mOrderType
        );
    }

    /**
     * Writes the same fields as onLeaveChannel, but for the periodic statistics the engine sends
     * during a call.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        L.i(TAG, "onRtcStats:var1=" + stats);
        AgoraLogUtils.saveAgoraLog(TAG, "onRtcStats", "onRtcStats callback:",
                "var1.totalDuration:" + stats.totalDuration + ";var1.txBytes:" + stats.txBytes
                        + ";var1.rxBytes:" + stats.rxBytes + ";var1.txKBitRate:"
                        + stats.txKBitRate + ";var1.txAudioKBitRate:" + stats.txAudioKBitRate
                        + ";var1.rxAudioKBitRate:" + stats.rxAudioKBitRate + ";var1.txVideoKBitRate:"
                        + stats.txVideoKBitRate + ";var1.rxVideoKBitRate:" + stats.rxVideoKBitRate
                        + ";var1.users:" + stats.users + ";var1.cpuTotalUsage:" + stats.cpuTotalUsage
                        + ";var1.cpuAppUsage:" + stats.cpuAppUsage, mOrderId, mOrderType
        );
    }

    @Override
    public void onAudioRouteChanged(int routing) {
    }

    @Override
    public void onLastmileQuality(int quality) {
        AgoraLogUtils.saveAgoraLog(TAG, "onLastmileQuality", "onLastmileQuality callback:",
                "quality:" + quality, mOrderId, mOrderType);
    }

    /**
     * Uses only the first entry of each report to track silence. For example, three reports below
     * 80 in a row give muteTimes 600, and the next report at 80 or above resets it to 0.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        L.i(TAG, "onAudioVolumeIndication:var1=" + speakers);

        // A null or empty report leaves muteTimes unchanged and skips the log.
        if (speakers == null || speakers.length <= 0) return;

        IRtcEngineEventHandler.AudioVolumeInfo VolumeInfo = speakers[0];
        L.i("001>VolumeInfo.uid=", "" + VolumeInfo.uid);
        L.i("001>VolumeInfo.volume=", "" + VolumeInfo.volume);
        L.i("001>muteTimes", "" + muteTimes);
        // accumulate silent time in steps of the 200 ms indication interval
        if (VolumeInfo.volume < 80) {
            muteTimes += 200;
        } else {
            muteTimes = 0;
        }
        // Saves a log entry only when at least two speakers are reported, because the entry
        // includes the first two.
        if (speakers.length > 1) {
            AgoraLogUtils.saveAgoraLog(TAG, "onAudioVolumeIndication",
                    "onAudioVolumeIndication callback:", "var1[0]:"
                            + speakers[0].toString() + "var1[1]:"
                            + speakers[1].toString() + ";var2=" + totalVolume, mOrderId, mOrderType);

        }
    }

    @Override
    public void onMediaEngineLoadSuccess() {
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
    }

    /**
     * Broadcasts AGORA_USER_JOINED (2018) so listeners learn that the other party entered the
     * channel.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        L.i(TAG, "onUserJoined:var1=" + uid + ";var2=" + elapsed);
        Intent data = new Intent(AgoraConfigs.BROADCAST_AGORA_ACTION);
        data.putExtra("what", AgoraConfigs.AGORA_USER_JOINED);
        _app.sendBroadcast(data);

        AgoraLogUtils.saveAgoraLog(TAG, "onUserJoined", "target user join channel callback:",
                "var1=" + uid + ";var2=" + elapsed, mOrderId, mOrderType);
    }

    /**
     * Broadcasts AGORA_USER_OFFLINE (2025). The reason code goes only to the saved log, not to the
     * intent.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        L.i(TAG, "onUserOffline:var1=" + uid);
        Intent data = new Intent(AgoraConfigs.BROADCAST_AGORA_ACTION);
        data.putExtra("what", AgoraConfigs.AGORA_USER_OFFLINE);
        _app.sendBroadcast(data);

        AgoraLogUtils.saveAgoraLog(TAG, "onUserOffline", "onUserOffline callback:",
                "var1:" + uid + ";var2=" + reason, mOrderId, mOrderType);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        L.i(TAG, "onUserMuteAudio:var1=" + uid);

        AgoraLogUtils.saveAgoraLog(TAG, "onUserMuteAudio", "onUserMuteAudio callback:",
                "var1:" + uid + ";var2=" + muted, mOrderId, mOrderType);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        L.i(TAG, "onUserMuteVideo:var1=" + uid);
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
    }

    @Override
    public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
        L.i(TAG, "onRemoteVideoStat:var1=" + uid);
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    @Override
    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
        L.i(TAG, "onLocalVideoStat:var1=" + sentBitrate);
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        L.i(TAG, "onFirstRemoteVideoFrame:var1=" + uid);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        L.i(TAG, "onFirstLocalVideoFrame:var1=" + width);
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        L.i(TAG, "onFirstRemoteVideoDecoded:var1=" + uid);
    }

    @Override
    public void onConnectionLost() {
        L.i(TAG, "onConnectionLost:");
        AgoraLogUtils.saveAgoraLog(TAG, "onConnectionLost", "onConnectionLost callback:", "",
                mOrderId, mOrderType);
    }

    @Override
    public void onConnectionInterrupted() {
        L.i(TAG, "onConnectionInterrupted:");
        AgoraLogUtils.saveAgoraLog(TAG, "onConnectionInterrupted",
                "onConnectionInterrupted callback:", "", mOrderId, mOrderType);
    }

    @Override
    public void onMediaEngineEvent(int code) {
        L.i(TAG, "onMediaEngineEvent:var1=" + code);
    }

    @Override
    public void onRequestChannelKey() {

    }

    @Override
    public void onVendorMessage(int uid, byte[] data) {
        L.i(TAG, "onVendorMessage:var1=" + uid);
    }

    @Override
    public void onAudioMixingFinished() {
    }

    @Override
    public void onRefreshRecordingServiceStatus(int status) {
        L.i(TAG, "onRefreshRecordingServiceStatus:var1=" + status);
    }

    /**
     * Network quality for each uid is only logged and is not broadcast.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        AgoraLogUtils.saveAgoraLog(TAG, "onNetworkQuality", "onNetworkQuality callback:",
                "uid:" + uid + ";txQuality=" + txQuality + ";rxQuality="
                        + rxQuality, mOrderId, mOrderType);
    }

    /**
     * Sends the received bytes unchanged in the "data" extra, along with "streamId", under the
     * AGORA_STREAM_MESSAGE code.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        L.i(TAG, "hdl streamId=" + streamId
        );

        Intent dataIntent = new Intent(AgoraConfigs.BROADCAST_AGORA_ACTION);
        dataIntent.putExtra("what", AgoraConfigs.AGORA_STREAM_MESSAGE);
        dataIntent.putExtra("streamId", streamId);
        dataIntent.putExtra("data", data);
        _app.sendBroadcast(dataIntent);

        AgoraLogUtils.saveAgoraLog(TAG, "onLastmileQuality", "onLastmileQuality callback:",
                "uid:" + uid + ";streamId=" + streamId + ";data=" + data.toString(), mOrderId, mOrderType);
    }

    /**
     * Receivers get the same "what" code as a normal message, with the failing streamId and a
     * one-byte zero array as data. The error, missed and cached counts go only to the log.
     */
    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        L.i(TAG, "hdl streamId=" + streamId + ";error=" + error
        );
        Intent dataIntent = new Intent(AgoraConfigs.BROADCAST_AGORA_ACTION);
        dataIntent.putExtra("what", AgoraConfigs.AGORA_STREAM_MESSAGE);
        dataIntent.putExtra("streamId", streamId);
        dataIntent.putExtra("data", new byte[1]);
        _app.sendBroadcast(dataIntent);

        AgoraLogUtils.saveAgoraLog(TAG, "onLastmileQuality", "onLastmileQuality callback:",
                "uid:" + uid + ";streamId=" + streamId + ";error=" + error + ";missed="
                        + missed + ";cached=" + cached, mOrderId, mOrderType);
    }
}
