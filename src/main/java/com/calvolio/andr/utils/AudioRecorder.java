package com.calvolio.andr.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to one file. Voice messages (chat, posts, tasks) are AMR; the micro
 * class audio (WEIKE_EDIT) is AAC for better sound.
 */
public class AudioRecorder {

    /**
     * Which screen records; handed around by name().
     */
    public enum Record_From {
        USER_CHAT, DYNAMIC_PUBLISH, TASK_CUSTOM, WEIKE_EDIT
    }

    private final String mPath;
    private final String mFrom;
    private MediaRecorder mRecorder;

    public AudioRecorder(String path, String from) {
        mPath = path;
        mFrom = from;
    }

    public void start() throws IOException {
        File parent = new File(mPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (Record_From.WEIKE_EDIT.name().equals(mFrom)) {
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.setAudioSamplingRate(44100);
            } else {
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            throw e;
        }
    }

    /**
     * Ends the recording and frees the microphone; the file is complete after this.
     */
    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }
}
