// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine:
// the filter engine the app runs on each camera or video texture. No GL rendering here: it keeps the filter switched to (a FilterWrap per code, reported to the delegate), the sticker group on show and its settings, runs queued draw work on the next frame, and hands each texture back unchanged.
package org.lasque.tusdk.api.video.preproc.filter;

import android.content.Context;
import android.graphics.Bitmap;

import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.sticker.LiveStickerPlayController;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

public class TuSDKFilterEngine {
    public interface TuSDKFilterEngineDelegate {
        void onPictureDataCompleted(IntBuffer intBuffer, TuSdkSize tuSdkSize);

        void onFilterChanged(FilterWrap filterWrap);

        void onPreviewScreenShot(Bitmap bitmap);
    }

    private final Context mContext;
    private final boolean mOriginalCaptureOrientation;
    private final LiveStickerPlayController mLiveStickerPlayController = new LiveStickerPlayController();
    private final List<Runnable> mDrawQueue = new ArrayList<>();
    private TuSDKFilterEngineDelegate mDelegate;
    private TuSDKVideoProcesser.TuSDKVideoProcesserFaceDetectionDelegate mFaceDetectionDelegate;
    private FilterWrap mFilterWrap;
    private boolean mEnableLiveSticker;
    private boolean mEnableFaceDetection;
    private boolean mOutputOriginalImageOrientation;
    private ImageOrientation mInputImageOrientation = ImageOrientation.Up;
    private CameraConfigs.CameraFacing mCameraFacing = CameraConfigs.CameraFacing.Front;
    private TuSdkSize mSurfaceSize;

    public TuSDKFilterEngine(Context context, boolean originalCaptureOrientation) {
        mContext = context;
        mOriginalCaptureOrientation = originalCaptureOrientation;
    }

    public void setDelegate(TuSDKFilterEngineDelegate delegate) {
        mDelegate = delegate;
    }

    public void setFaceDetectionDelegate(TuSDKVideoProcesser.TuSDKVideoProcesserFaceDetectionDelegate delegate) {
        mFaceDetectionDelegate = delegate;
    }

    public void setEnableLiveSticker(boolean enable) {
        mEnableLiveSticker = enable;
    }

    public void setEnableFaceDetection(boolean enable) {
        mEnableFaceDetection = enable;
    }

    public void setInputImageOrientation(ImageOrientation orientation) {
        mInputImageOrientation = orientation;
    }

    public void setOutputOriginalImageOrientation(boolean original) {
        mOutputOriginalImageOrientation = original;
    }

    public void setCameraFacing(CameraConfigs.CameraFacing facing) {
        mCameraFacing = facing;
    }

    /**
     * Empty in this stub, which has no GL renderer; the SDK's engine sets up its GL resources here
     * on the draw thread.
     */
    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height) {
        mSurfaceSize = new TuSdkSize(width, height);
    }

    public void onSurfaceDestroy() {
        mSurfaceSize = null;
    }

    /** Switches to the filter with this code and tells the delegate; false for an empty code. */
    public boolean switchFilter(String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        mFilterWrap = new FilterWrap(code);
        if (mDelegate != null) {
            mDelegate.onFilterChanged(mFilterWrap);
        }
        return true;
    }

    public FilterWrap getFilterWrap() {
        return mFilterWrap;
    }

    public LiveStickerPlayController getLiveStickerPlayController() {
        return mLiveStickerPlayController;
    }

    public void showGroupSticker(StickerGroup group) {
        if (mEnableLiveSticker && group != null) {
            mLiveStickerPlayController.showGroupSticker(group);
        }
    }

    public void removeAllLiveSticker() {
        mLiveStickerPlayController.removeAllStickers();
    }

    /** Queues work for the draw thread; it runs at the start of the next processed frame. */
    public void runOnDraw(Runnable runnable) {
        synchronized (mDrawQueue) {
            mDrawQueue.add(runnable);
        }
    }

    public int processFrame(int texId, int texWidth, int texHeight) {
        return processFrame(texId, texWidth, texHeight, System.nanoTime());
    }

    /**
     * Width, height and frame time are ignored in this stub, and no filter, sticker or face
     * detection runs. So the face-detection delegate is never called here, unlike the SDK, which
     * reports detected faces to it when detection is enabled.
     */
    public int processFrame(int texId, int texWidth, int texHeight, long frameTimeNanos) {
        List<Runnable> pending;
        synchronized (mDrawQueue) {
            pending = new ArrayList<>(mDrawQueue);
            mDrawQueue.clear();
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
        return texId;
    }

    /**
     * Empty in this stub, as no GL targets or framebuffers exist; the SDK detaches and frees them
     * here.
     */
    public void removeAllTargets() {
    }

    public void removeOutputFramebuffer() {
    }

    public void destroy() {
        synchronized (mDrawQueue) {
            mDrawQueue.clear();
        }
        mDelegate = null;
        mFaceDetectionDelegate = null;
        mFilterWrap = null;
        removeAllLiveSticker();
    }
}
