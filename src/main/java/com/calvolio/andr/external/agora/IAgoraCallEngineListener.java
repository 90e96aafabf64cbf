/*
 * Declares the callbacks a listener for call-engine events must supply. Several take the SDK's own
 * types, such as RtcStats, AudioVolumeInfo and the video stats classes. Every method is abstract,
 * so an implementer has to provide all of them, even for events it ignores. Some events come in
 * two shapes, as separate values and as one stats object: onRemoteVideoStat and
 * onRemoteVideoStats, and onLocalVideoStat and onLocalVideoStats.
 */
package com.calvolio.andr.external.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The engine's events as AgoraEventHandler hands them on; AgoraCallClient implements it.
 */
public interface IAgoraCallEngineListener {
    /**
     * Parameters are passed as plain ints, so any meaning given to uid or elapsed comes from the
     * sender.
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onWarning(int warn);

    void onError(int err);

    void onApiCallExecuted(String api, int error);

    void onCameraReady();

    void onVideoStopped();

    void onAudioQuality(int uid, int quality, short delay, short lost);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onAudioRouteChanged(int routing);

    void onLastmileQuality(int quality);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onMediaEngineLoadSuccess();

    void onMediaEngineStartCallSuccess();

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserMuteAudio(int uid, boolean muted);

    void onUserMuteVideo(int uid, boolean muted);

    void onUserEnableVideo(int uid, boolean enabled);

    void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate);

    /**
     * Counterpart of onRemoteVideoStat that carries the remote video figures as one
     * RemoteVideoStats object.
     */
    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onLocalVideoStat(int sentBitrate, int sentFrameRate);

    /**
     * Counterpart of onLocalVideoStat that carries the local figures as one LocalVideoStats
     * object.
     */
    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onConnectionLost();

    void onConnectionInterrupted();

    void onMediaEngineEvent(int code);

    void onRequestChannelKey();

    /**
     * The message arrives as raw bytes; any decoding is left to the implementer.
     */
    void onVendorMessage(int uid, byte[] data);

    void onAudioMixingFinished();

    void onRefreshRecordingServiceStatus(int status);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    /**
     * streamId tells apart several data streams from the same uid; data is raw bytes, and decoding
     * is the implementer's job.
     */
    void onStreamMessage(int uid, int streamId, byte[] data);

    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);
}
