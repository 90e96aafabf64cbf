// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder:
// no camera, microphone or encoder: it keeps the sections it is given between beginSection and endSection
// (one file each in the cache folder, timed by the clock), reports them to the PLRecordStateListener, deletes
// the last on request and joins them into the record setting's video file (MediaJoiner) on concatSections.
// On resume it tells the PLVideoFilterListener its preview surface is made and sized, as the SDK does.
// Where the SDK writes the camera's encoded frames into a section, the stand-in writes bytes of its own: an
// MP4 "ftyp" box and a "free" box naming the section and, once it ends, its length (sectionBytes: "... section
// 0, 2000 ms"), so a joined clip is never empty and its length can be read from it.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    private GLSurfaceView mPreview;
    private PLRecordSetting mRecordSetting;
    private PLRecordStateListener mRecordStateListener;
    private PLFocusListener mFocusListener;
    private PLVideoFilterListener mVideoFilterListener;
    private final List<File> mSectionFiles = new ArrayList<>();
    private final List<Long> mSectionDurations = new ArrayList<>();
    private double mRecordSpeed = 1.0;
    private boolean mReady;
    private long mSectionStartMs = -1;
    private String mMusicFile;
    private int mMusicPositionMs;
    private boolean mFlashEnabled;

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        mPreview = preview;
        mRecordSetting = recordSetting;
    }

    public void setRecordStateListener(PLRecordStateListener listener) {
        mRecordStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        mFocusListener = listener;
    }

    public void setVideoFilterListener(PLVideoFilterListener listener) {
        mVideoFilterListener = listener;
    }

    public void setRecordSpeed(double speed) {
        mRecordSpeed = speed;
    }

    public void setMusicFile(String path) {
        mMusicFile = path;
    }

    public void setMusicPosition(int positionMs) {
        mMusicPositionMs = positionMs;
    }

    public void resume() {
        mReady = mRecordSetting != null;
        if (mReady && mRecordStateListener != null) {
            mRecordStateListener.onReady();
        }
        if (mReady && mVideoFilterListener != null) {
            final PLVideoFilterListener listener = mVideoFilterListener;
            // Once the preview is laid out, while still resumed
            mPreview.post(() -> {
                if (mReady) {
                    listener.onSurfaceCreated();
                    listener.onSurfaceChanged(mPreview.getWidth(), mPreview.getHeight());
                }
            });
        }
    }

    public void pause() {
        endSection();
        mReady = false;
    }

    public void destroy() {
        pause();
        mSectionFiles.clear();
        mSectionDurations.clear();
    }

    public void switchCamera() {
    }

    public boolean isFlashSupport() {
        return false;
    }

    public boolean setFlashEnabled(boolean enabled) {
        mFlashEnabled = enabled && isFlashSupport();
        return mFlashEnabled;
    }

    /** No camera to focus: reports that manual focus did not start. */
    public boolean manualFocus(int indicatorWidth, int indicatorHeight, int x, int y) {
        if (mFocusListener != null) {
            mFocusListener.onManualFocusStart(false);
        }
        return false;
    }

    public synchronized boolean beginSection() {
        if (!mReady || mSectionStartMs >= 0 || totalDurationMs() >= mRecordSetting.getMaxRecordDuration()) {
            return false;
        }
        File dir = new File(mRecordSetting.getVideoCacheDir());
        dir.mkdirs();
        File section = new File(dir, "section_" + System.currentTimeMillis() + "_" + mSectionFiles.size() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(section)) {
            out.write(sectionBytes(mSectionFiles.size(), 0));
        } catch (IOException e) {
            return false;
        }
        mSectionFiles.add(section);
        mSectionStartMs = SystemClock.uptimeMillis();
        if (mRecordStateListener != null) {
            mRecordStateListener.onRecordStarted();
        }
        return true;
    }

    public synchronized boolean endSection() {
        if (mSectionStartMs < 0) {
            return false;
        }
        long remainingMs = mRecordSetting.getMaxRecordDuration() - totalDurationMs();
        long durationMs = Math.min(remainingMs, (long) ((SystemClock.uptimeMillis() - mSectionStartMs) / mRecordSpeed));
        mSectionStartMs = -1;
        mSectionDurations.add(durationMs);
        try (FileOutputStream out = new FileOutputStream(mSectionFiles.get(mSectionFiles.size() - 1))) {
            out.write(sectionBytes(mSectionFiles.size() - 1, durationMs));
        } catch (IOException e) {
            // The section keeps the length 0 it was begun with
        }
        long total = totalDurationMs();
        if (mRecordStateListener != null) {
            mRecordStateListener.onRecordStopped();
            mRecordStateListener.onSectionIncreased(durationMs, total, mSectionFiles.size());
            if (total >= mRecordSetting.getMaxRecordDuration()) {
                mRecordStateListener.onRecordCompleted();
            }
        }
        return true;
    }

    public synchronized boolean deleteLastSection() {
        if (mSectionStartMs >= 0 || mSectionFiles.isEmpty()) {
            return false;
        }
        mSectionFiles.remove(mSectionFiles.size() - 1).delete();
        long durationMs = mSectionDurations.remove(mSectionDurations.size() - 1);
        if (mRecordStateListener != null) {
            mRecordStateListener.onSectionDecreased(durationMs, totalDurationMs(), mSectionFiles.size());
        }
        return true;
    }

    public synchronized void concatSections(PLVideoSaveListener listener) {
        List<String> paths = new ArrayList<>();
        for (File file : mSectionFiles) {
            paths.add(file.getAbsolutePath());
        }
        new MediaJoiner(paths, 0, -1, mRecordSetting.getVideoFilepath(), listener).start();
    }

    /** The stand-in's content of a section: an MP4 ftyp box, then a free box naming the section and its length. */
    private static byte[] sectionBytes(int index, long durationMs) {
        byte[] note = ("PLShortVideoRecorder stand-in section " + index + ", " + durationMs + " ms")
                .getBytes(StandardCharsets.US_ASCII);
        ByteBuffer boxes = ByteBuffer.allocate(24 + 8 + note.length);
        boxes.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp42".getBytes(StandardCharsets.US_ASCII));
        boxes.putInt(8 + note.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(note);
        return boxes.array();
    }

    private long totalDurationMs() {
        long total = 0;
        for (long duration : mSectionDurations) {
            total += duration;
        }
        return total;
    }
}
