/*
 * Stand-in for the Agora RTC SDK's RtcEngine (io.agora.rtc). The SDK's engine is native code for
 * devices and talks to Agora's media servers, neither of which can run here, so this is a plain
 * stand-in: engines created in this process join and leave named channels, see each other join, leave
 * and send data-stream messages, and report join success, leave statistics and errors for wrong calls
 * to their handlers on the main thread. No audio is captured or played; recording writes a valid
 * empty WAV file.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = 2;
    private static final int ERR_NOT_READY = 3;
    private static final int ERR_REFUSED = 5;

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static RtcEngine sEngine;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler mHandler;
    private String mChannel;
    private int mUid;
    private long mJoinedAt;
    private int mNextStreamId = 1;
    private IAudioFrameObserver mAudioFrameObserver;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        sEngine = new RtcEngine(handler);
        return sEngine;
    }

    public static synchronized void destroy() {
        if (sEngine != null) {
            sEngine.leaveChannel();
            sEngine = null;
        }
    }

    /**
     * Gives a fixed string, where the SDK returns its version number.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        synchronized (CHANNELS) {
            if (mChannel != null) {
                return -ERR_REFUSED;
            }
            mChannel = channelName;
            mUid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            mJoinedAt = SystemClock.elapsedRealtime();
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            final String channel = mChannel;
            final int uid = mUid;
            // Elapsed is always 0 here because the join happens at once; the SDK reports the
            // milliseconds since joinChannel was called.
            post(mHandler, h -> h.onJoinChannelSuccess(channel, uid, 0));
            for (RtcEngine other : members) {
                final int otherUid = other.mUid;
                post(other.mHandler, h -> h.onUserJoined(uid, 0));
                post(mHandler, h -> h.onUserJoined(otherUid, 0));
            }
            members.add(this);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (CHANNELS) {
            if (mChannel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(mChannel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(mChannel);
            }
            final int uid = mUid;
            for (RtcEngine other : members) {
                post(other.mHandler, h -> h.onUserOffline(uid, 0));
            }
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinedAt) / 1000);
            stats.users = members.size() + 1;
            post(mHandler, h -> h.onLeaveChannel(stats));
            mChannel = null;
        }
        return 0;
    }

    public int createDataStream(boolean reliable, boolean ordered) {
        return mNextStreamId++;
    }

    public int sendStreamMessage(int streamId, byte[] message) {
        if (streamId <= 0 || streamId >= mNextStreamId || message == null) {
            return -ERR_INVALID_ARGUMENT;
        }
        synchronized (CHANNELS) {
            if (mChannel == null) {
                return -ERR_NOT_READY;
            }
            final int uid = mUid;
            final byte[] data = message.clone();
            for (RtcEngine other : CHANNELS.get(mChannel)) {
                if (other != this) {
                    post(other.mHandler, h -> h.onStreamMessage(uid, streamId, data));
                }
            }
        }
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return smooth < 0 ? -ERR_INVALID_ARGUMENT : 0;
    }

    /**
     * Returns 0 with no effect, since there is no audio engine to turn on.
     */
    public int enableAudio() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return volume < 0 || volume > 400 ? -ERR_INVALID_ARGUMENT : 0;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return frameParameters(sampleRate, channel, samplesPerCall);
    }

    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return frameParameters(sampleRate, channel, samplesPerCall);
    }

    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return frameParameters(sampleRate, 1, samplesPerCall);
    }

    private static int frameParameters(int sampleRate, int channel, int samplesPerCall) {
        boolean rate = sampleRate == 8000 || sampleRate == 16000 || sampleRate == 32000
                || sampleRate == 44100 || sampleRate == 48000;
        return rate && (channel == 1 || channel == 2) && samplesPerCall > 0 ? 0 : -ERR_INVALID_ARGUMENT;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        // The observer is only stored: nothing here calls its onRecordFrame, which the SDK does
        // for each recorded audio frame.
        mAudioFrameObserver = observer;
        return 0;
    }

    /** Writes a WAV file with no samples: no device captures sound here. */
    public int startAudioRecording(String filePath, int quality) {
        if (filePath == null || filePath.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(0);
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
        } catch (IOException e) {
            return -ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    /**
     * Only returns 0, because the file is already complete; the SDK stops and finishes an ongoing
     * recording here.
     */
    public int stopAudioRecording() {
        return 0;
    }

    /**
     * No network probe runs, so onLastmileQuality never fires after this, unlike the SDK.
     */
    public int enableLastmileTest() {
        return 0;
    }

    public int disableLastmileTest() {
        return 0;
    }

    public int setLogFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            return -ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    private interface Event {
        void on(IRtcEngineEventHandler handler);
    }

    private void post(final IRtcEngineEventHandler handler, final Event event) {
        if (handler != null) {
            // Handlers run on the main looper here, while the SDK calls them on a thread of its
            // own.
            mMain.post(() -> event.on(handler));
        }
    }
}
