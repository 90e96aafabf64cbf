/*
 * Records microphone audio to an AMR file, plays it back and reports progress to a view through
 * VideoContract. startRecording builds the file path, starts a MediaRecorder and starts a
 * TimeCount whose finish ends the recording after ITIME. stopRecording, called by the user or by
 * that countdown, releases the recorder and enables confirmation only when the clip lasts at least
 * a minute. Playback and deletion use the same filePathVoice, so startRecording must run first to
 * give them a path. While playing, a Tick counts down the clip length and is paused and resumed
 * together with the player. setImgBg receives 1 while recording, 3 while playing and 2 when idle.
 */
package com.calvolio.andr.popon.dynamicvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;

import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.TickTimer;

import java.io.File;

public class VideoPresenter implements VideoContract.Presenter {
    private static final String TAG = "AudioIntroductionPresenter";

    public static final String RECORD_NAME = "profile_audio.amr";//录音文件名
    /**
     * Passed to TimeCount as its length; when that count runs out, TimeCount.onFinish stops the
     * recording.
     */
    private static final int ITIME = 180;//最大的录音时间180秒

    /**
     * Holds the directory first and the full file path once startRecording runs; delRecordFile
     * sets it to null, after which getSoundTime returns 0.
     */
    private String filePathVoice;//音频文件路径、名称
    private File recordFile = null;//录音文件目录
    private MediaRecorder mRecorder;
    private MediaPlayer mp;//音频播放器
    private Tick mTick;
    private TimeCount timeCount;
    private VideoContract.View mView;
    private Context mContext;

    public VideoPresenter(Context context, VideoContract.View view) {
        mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void startRecording() {
        // The directory path is joined to the file name with no separator added, so it is expected
        // to end in one.
        filePathVoice = FileContants.FilePathVoice;
        recordFile = new File(filePathVoice);
        // Creates the directory only when absent; mkdir makes just the last level of the path.
        if (!recordFile.exists()) {
            recordFile.mkdir();
        }
        filePathVoice = filePathVoice + "profile_audio.amr";
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start; any exception from these lands in the catch.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//设置AMR格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置AMR编码方式
            mRecorder.setOutputFile(filePathVoice);//把录音写入amr文件
            mRecorder.prepare();
            mRecorder.start();//开始录制
            // The countdown starts only after recording has begun, so a failed start never
            // schedules an automatic stop.
            timeCount = new TimeCount(ITIME);//开始录音计时 同时停止录音
            timeCount.start();
            mView.setImgBg((short) 1);
        } catch (Exception e) {
            L.e(TAG, "startRecording prepare() failed:", e);
            // Releasing and clearing the recorder makes a later stopRecording, which checks
            // mRecorder, do nothing after a failed start.
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            mView.setImgBg((short) 2);
        }
    }

    @Override
    public void stopRecording() {
        // A second call does nothing, for example when TimeCount finishes after the user has
        // already stopped, because the timer is not cancelled here.
        if (mRecorder != null) {
            stopAudioRecordWithException();
            mView.setImgBg((short) 2);
            // The duration is read from the written file, so it is read only after the recorder
            // has been stopped and released.
            int soundTime = getSoundTime(filePathVoice);
            // getDuration reports milliseconds, so a 45000 ms clip keeps confirm disabled and a
            // 60000 ms clip enables it.
            if (soundTime < 60 * 1000) {
                mView.setConfirmState(false);
            } else {
                mView.setConfirmState(true);
            }
            mView.setImgDelState(true);
        }
    }

    /**
     * Method to stop the record when an exception occurs
     *
     * @return true:Abnormal exit
     */
    private boolean stopAudioRecordWithException() {
        boolean complete = false;
        try {
            if (mRecorder != null) {
                // MediaRecorder.stop throws when no valid audio was captured, for example when
                // stop follows start almost at once; the catch counts that as an abnormal exit.
                mRecorder.stop();
                mRecorder.release();//暂停则录音不可用 内存占用
                mRecorder = null;
            }
        } catch (Exception e) {
            L.e(TAG, "stopRecording Exception:", e);
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            complete = true;
        }

        try {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();//暂停则录音不可用 内存占用
                mRecorder = null;
            }
        } catch (Exception e) {
            L.e(TAG, "stopRecording Exception:", e);
            e.printStackTrace();
            complete = true;
        }
        return complete;
    }

    //开始播放录音
    @Override
    public void startPlayRecord() {
        // Any earlier player and Tick are released first, so only one player and one progress
        // timer exist.
        cleanMediaPlayer();
        mp = new MediaPlayer();
        try {
            mp.setDataSource(filePathVoice);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            L.e(TAG, "startPlayRecord Exception:", e);
            // The failed player is released and cleared, so playRecord logs instead of using it.
            mp.release();
            mp = null;
            mView.setImgBg((short) 2);
            return;
        }
        if (mTick != null) {
            mTick.cancel();
            mTick = null;
        }
        mView.setImgBg((short) 3);
        // Tick gets the clip's full length in milliseconds, as read from the file.
        mTick = new Tick(getSoundTime(filePathVoice));
        mTick.startTotal();
        // At the natural end the player and Tick are released, so a later playRecord finds mp null
        // and only logs; replay needs startPlayRecord.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cleanMediaPlayer();
                mView.setOnCompletion(true);
                mView.setImgBg((short) 2);
            }
        });
    }

    //继续播放录音||暂停播放录音
    @Override
    public void playRecord() {
        // Toggles between resume and pause, keeping the Tick and the background state in step with
        // the player.
        if (mp != null) {
            if (!mp.isPlaying()) {
                mp.start();
                mView.setImgBg((short) 3);
                if (mTick != null) {
                    mTick.resume();
                }
            } else {
                mp.pause();
                mView.setImgBg((short) 2);
                if (mTick != null) {
                    mTick.pause();
                }
            }
        } else {
            L.e(TAG, "playRecord:mp == null");
        }
    }

    //根据地址获取音频的时长
    @Override
    public int getSoundTime(String url) {
        int iTime = 0;
        if (!TextUtils.isEmpty(url)) {
            // MediaPlayer.create prepares a temporary player only to read the duration and returns
            // null on failure, which gives 0; a null or empty path also gives 0.
            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, Uri.parse(url));
            if (mediaPlayer != null) {
                iTime = mediaPlayer.getDuration();
                mediaPlayer.release();
            }
        }
        return iTime;
    }

    @Override
    public void cleanMediaPlayer() {
        // Each resource is checked for null, so repeated calls do nothing further.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        if (mTick != null) {
            mTick.cancel();
            mTick = null;
        }
    }

    @Override
    public void delRecordFile() {
        if (!TextUtils.isEmpty(filePathVoice)) {
            File file = new File(filePathVoice);
            if (file.exists()) {
                //删除已录制的文件
                file.delete();
                // The path is cleared only when a file existed, leaving playback with no file to
                // use.
                filePathVoice = null;
            }
        }
    }

    @Override
    public void cleanTimeCount() {
        // Cancels the automatic stop without stopping the recorder itself.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * Playback progress timer that shows each value it receives, formatted, as the view's time;
     * its finish does nothing because the player's completion listener resets the view.
     */
    class Tick extends TickTimer {
        public Tick(int millisInFutureTotal) {
            super(millisInFutureTotal);
        }

        @Override
        public void onTick(int time) {
            mView.setTime(DateFormatUtils.showTimeCount(time));
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Recording countdown that shows the time on each tick and ends the recording when it runs
     * out.
     */
    class TimeCount extends TickTick {
        public TimeCount(int time) {
            super(time);
        }

        @Override
        public void onFinish() {
            // A null field means the count was already cancelled through cleanTimeCount, so
            // nothing runs; clearing it first keeps a repeated finish from stopping twice.
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
                stopRecording();
                mView.setImgBg((short) 2);
                mView.setTvVoiceTimeNull();
            }
        }

        @Override
        public void onTick(int time) {
            mView.setTime(DateFormatUtils.showTimeCount(time));
        }
    }

}
