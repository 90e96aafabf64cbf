/*
 * Stand-in for the Agora RTC SDK's raw audio observer (io.agora.rtc): the engine hands each recorded
 * frame to the registered observer.
 */
package io.agora.rtc;

public interface IAudioFrameObserver {
    boolean onRecordFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);
}
