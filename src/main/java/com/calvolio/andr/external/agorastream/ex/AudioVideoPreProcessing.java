/*
 * Copies the microphone audio that the call engine records and passes it to a StubStreamingClient.
 * registerPreProcessing attaches one observer to the shared engine and starts streaming;
 * deregisterPreProcessing detaches the observer and stops streaming. setStreamingClient should
 * come first, because a client set later gets frames but never receives the start call.
 */
package com.calvolio.andr.external.agorastream.ex;

import com.calvolio.andr.external.agora.AgoraCallClient;

import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.RtcEngine;

/**
 * Taps the engine's recorded audio frames and hands them to the streaming client while registered.
 */
public class AudioVideoPreProcessing {
    /**
     * May be null; each use checks it first, so frames are dropped while no client is set.
     */
    private StubStreamingClient mStreamingClient;

    private final IAudioFrameObserver mObserver = new IAudioFrameObserver() {
        @Override
        public boolean onRecordFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels,
                                     int samplesPerSec) {
            if (mStreamingClient != null) {
                // Byte length is samples × bytes per sample × channels. For example, 441 samples
                // of 16-bit mono give 441 × 2 × 1 = 882 bytes.
                mStreamingClient.sendRecordPCMData(samples, numOfSamples * bytesPerSample * channels);
            }
            // Returns true for every frame, with or without a client.
            return true;
        }
    };

    public void setStreamingClient(StubStreamingClient client) {
        mStreamingClient = client;
    }

    public void registerPreProcessing() {
        RtcEngine engine = AgoraCallClient.getInstance().getRtcEngine();
        if (engine != null) {
            // Streaming starts only when an engine exists to feed it.
            engine.registerAudioFrameObserver(mObserver);
            if (mStreamingClient != null) {
                mStreamingClient.startStreaming();
            }
        }
    }

    public void deregisterPreProcessing() {
        RtcEngine engine = AgoraCallClient.getInstance().getRtcEngine();
        if (engine != null) {
            // Passing null in place of mObserver is how this class detaches it.
            engine.registerAudioFrameObserver(null);
        }
        // Runs even without an engine, so streaming stops even when the observer could not be
        // detached.
        if (mStreamingClient != null) {
            mStreamingClient.stopStreaming();
        }
    }
}
