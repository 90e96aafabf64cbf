/*
 * Adapts the Agora RTC engine's callbacks to the app's IAgoraCallEngineListener: each override
 * passes its arguments unchanged to the same-named listener method and does nothing else. The
 * class holds no state besides the listener, so it does not filter, reorder or switch threads, and
 * the listener runs on whatever thread the engine calls on. The listener must be non-null, since
 * every callback dereferences it without a check.
 */
package com.calvolio.andr.external.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The handler given to RtcEngine.create: hands every event on to the listener.
 */
public class AgoraEventHandler extends IRtcEngineEventHandler {
    /**
     * Set once in the constructor and final, so every event over this handler's lifetime goes to
     * the same listener.
     */
    private final IAgoraCallEngineListener mListener;

    /**
     * A null listener is accepted here, but the first event would then throw NullPointerException.
     */
    public AgoraEventHandler(IAgoraCallEngineListener listener) {
        mListener = listener;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        mListener.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        mListener.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onWarning(int warn) {
        mListener.onWarning(warn);
    }

    /**
     * Errors and warnings are only forwarded; nothing here retries, logs or stops the engine.
     */
    @Override
    public void onError(int err) {
        mListener.onError(err);
    }

    @Override
    public void onApiCallExecuted(String api, int error) {
        mListener.onApiCallExecuted(api, error);
    }

    @Override
    public void onCameraReady() {
        mListener.onCameraReady();
    }

    @Override
    public void onVideoStopped() {
        mListener.onVideoStopped();
    }

    /**
     * delay and lost are passed on as the shorts the engine supplies, with no scaling here.
     */
    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        mListener.onAudioQuality(uid, quality, delay, lost);
    }

    /**
     * RtcStats, like AudioVolumeInfo, RemoteVideoStats and LocalVideoStats, is a type nested in
     * IRtcEngineEventHandler, which is why it resolves here without an import. The listener gets
     * the same reference this method received.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
        mListener.onLeaveChannel(stats);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        mListener.onRtcStats(stats);
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        mListener.onAudioRouteChanged(routing);
    }

    @Override
    public void onLastmileQuality(int quality) {
        mListener.onLastmileQuality(quality);
    }

    /**
     * speakers is handed over as the same array reference the engine passed in, so a listener that
     * keeps or changes it works on that array.
     */
    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        mListener.onAudioVolumeIndication(speakers, totalVolume);
    }

    @Override
    public void onMediaEngineLoadSuccess() {
        mListener.onMediaEngineLoadSuccess();
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        mListener.onMediaEngineStartCallSuccess();
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        mListener.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        mListener.onUserOffline(uid, reason);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        mListener.onUserMuteAudio(uid, muted);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        mListener.onUserMuteVideo(uid, muted);
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        mListener.onUserEnableVideo(uid, enabled);
    }

    /**
     * Both this per-field form and the RemoteVideoStats form below are forwarded; the listener
     * receives whichever ones the engine calls.
     */
    @Override
    public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
        mListener.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        mListener.onRemoteVideoStats(stats);
    }

    @Override
    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
        mListener.onLocalVideoStat(sentBitrate, sentFrameRate);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        mListener.onLocalVideoStats(stats);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        mListener.onFirstRemoteVideoFrame(uid, width, height, elapsed);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        mListener.onFirstLocalVideoFrame(width, height, elapsed);
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        mListener.onVideoSizeChanged(uid, width, height, rotation);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        mListener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onConnectionLost() {
        mListener.onConnectionLost();
    }

    @Override
    public void onConnectionInterrupted() {
        mListener.onConnectionInterrupted();
    }

    @Override
    public void onMediaEngineEvent(int code) {
        mListener.onMediaEngineEvent(code);
    }

    /**
     * The listener is the only place this request is handled; this class supplies no key itself.
     */
    @Override
    public void onRequestChannelKey() {
        mListener.onRequestChannelKey();
    }

    @Override
    public void onVendorMessage(int uid, byte[] data) {
        mListener.onVendorMessage(uid, data);
    }

    @Override
    public void onAudioMixingFinished() {
        mListener.onAudioMixingFinished();
    }

    @Override
    public void onRefreshRecordingServiceStatus(int status) {
        mListener.onRefreshRecordingServiceStatus(status);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        mListener.onNetworkQuality(uid, txQuality, rxQuality);
    }

    /**
     * The byte array goes to the listener as the same reference, with no copy made here, just as
     * in onVendorMessage.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        mListener.onStreamMessage(uid, streamId, data);
    }

    /**
     * All five values go through unchanged; this class does not interpret error, missed or cached.
     */
    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        mListener.onStreamMessageError(uid, streamId, error, missed, cached);
    }
}
