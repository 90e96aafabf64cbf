/*
 * Forwards start, stop and recorded-PCM calls to an optional IStreamingClient, and does nothing
 * while none is set. Only three of the interface's five methods have forwarders here; sendYUVData
 * and sendPCMData are declared but not forwarded by this class.
 */
package com.calvolio.andr.external.agorastream.ex;

/**
 * Hands the call's raw frames from AudioVideoPreProcessing on to the screen's IStreamingClient.
 */
public class StubStreamingClient {

    public interface IStreamingClient {
        void startStreaming();

        void stopStreaming();

        void sendYUVData(byte[] data, int width, int height);

        void sendPCMData(byte[] data);

        /**
         * length is the number of valid bytes at the start of data, which AudioVideoPreProcessing
         * computes from the frame's sample layout.
         */
        void sendRecordPCMData(byte[] data, int length);
    }

    private IStreamingClient mIStreamingClient;

    /**
     * Setting null turns every forwarder below into a no-op.
     */
    public void setmIStreamingClient(IStreamingClient client) {
        mIStreamingClient = client;
    }

    public void startStreaming() {
        if (mIStreamingClient != null) {
            mIStreamingClient.startStreaming();
        }
    }

    public void stopStreaming() {
        if (mIStreamingClient != null) {
            mIStreamingClient.stopStreaming();
        }
    }

    public void sendRecordPCMData(byte[] data, int length) {
        if (mIStreamingClient != null) {
            mIStreamingClient.sendRecordPCMData(data, length);
        }
    }
}
