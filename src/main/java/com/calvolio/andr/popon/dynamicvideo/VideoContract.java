/*
 * Contract for recording and playing back one voice clip. The presenter records, plays, times and
 * deletes the clip, and it drives the view's state icon, confirm and delete buttons, completion
 * flag and elapsed-time text.
 */
package com.calvolio.andr.popon.dynamicvideo;

import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Contract between a voice-clip recorder view and VideoPresenter.
 */
public interface VideoContract {

    interface View extends BaseView<Presenter> {
        /**
         * 1 while recording, 3 while playing, 2 when stopped or paused.
         */
        void setImgBg(short state);

        void setConfirmState(boolean enabled);

        void setImgDelState(boolean enabled);

        void setOnCompletion(boolean completed);

        void setTime(String time);

        void setTvVoiceTimeNull();
    }

    interface Presenter extends BasePresenter {
        void startRecording();

        void stopRecording();

        void startPlayRecord();

        void playRecord();

        int getSoundTime(String url);

        void cleanMediaPlayer();

        void delRecordFile();

        void cleanTimeCount();
    }
}
