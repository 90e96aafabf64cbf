package com.calvolio.andr.external.qiniu.tutu;

import android.content.Context;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

/**
 * The two filter engines of the edit screen: one for the preview and one for saving, each set up
 * on its GL surface and destroyed with it.
 */
public class TuSDKManager {

    private final Context mContext;
    private TuSDKFilterEngine mPreviewFilterEngine;
    private TuSDKFilterEngine mSaveFilterEngine;

    public TuSDKManager(Context context) {
        mContext = context;
    }

    public void setupPreviewFilterEngine() {
        destroyPreviewFilterEngine();
        mPreviewFilterEngine = createFilterEngine();
    }

    public TuSDKFilterEngine getPreviewFilterEngine() {
        return mPreviewFilterEngine;
    }

    public void destroyPreviewFilterEngine() {
        if (mPreviewFilterEngine != null) {
            mPreviewFilterEngine.destroy();
            mPreviewFilterEngine = null;
        }
    }

    public void setupSaveFilterEngine() {
        destroySaveFilterEngine();
        mSaveFilterEngine = createFilterEngine();
    }

    public TuSDKFilterEngine getSaveFilterEngine() {
        return mSaveFilterEngine;
    }

    public void destroySaveFilterEngine() {
        if (mSaveFilterEngine != null) {
            mSaveFilterEngine.destroy();
            mSaveFilterEngine = null;
        }
    }

    /**
     * Frames of a recorded video come upright, so no mirroring, no face detection and no live
     * stickers are needed.
     */
    private TuSDKFilterEngine createFilterEngine() {
        TuSDKFilterEngine engine = new TuSDKFilterEngine(mContext, true);
        engine.setInputImageOrientation(ImageOrientation.Up);
        engine.setOutputOriginalImageOrientation(true);
        engine.setEnableFaceDetection(false);
        engine.setEnableLiveSticker(false);
        return engine;
    }
}
