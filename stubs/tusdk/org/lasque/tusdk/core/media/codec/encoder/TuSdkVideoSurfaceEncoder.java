// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.encoder.TuSdkVideoSurfaceEncoder:
// video encoder fed from a GL surface. Not rebuilt: it keeps its settings and the frames it is told of, and marks video encoding complete on the end of input.
package org.lasque.tusdk.core.media.codec.encoder;

import android.media.MediaFormat;
import android.opengl.EGLContext;

import org.lasque.tusdk.core.media.codec.TuSdkEncodecOperation;
import org.lasque.tusdk.core.media.codec.sync.TuSdkVideoEncodecSync;
import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.output.SelesSurfacePusher;
import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSdkVideoSurfaceEncoder {
    private final MediaFormat mOutputFormat;
    private final SelesSurfacePusher mFilterBridge = new SelesSurfacePusher();
    private final TuSdkEncodecOperation mOperation = new TuSdkEncodecOperation() {
    };
    private TuSdkVideoEncodecSync mMediaSync;
    private long mLastFrameTimeNs = -1;

    public TuSdkVideoSurfaceEncoder(MediaFormat outputFormat) {
        mOutputFormat = outputFormat;
    }

    public TuSdkSize getOutputSize() {
        return new TuSdkSize(mOutputFormat.getInteger(MediaFormat.KEY_WIDTH), mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT));
    }

    public SelesContext.SelesInput getFilterBridge() {
        return mFilterBridge;
    }

    public TuSdkEncodecOperation getOperation() {
        return mOperation;
    }

    public void setMediaSync(TuSdkVideoEncodecSync mediaSync) {
        mMediaSync = mediaSync;
    }

    public void prepare(EGLContext sharedContext) {
    }

    public void requestKeyFrame() {
    }

    public void requestRender(long timestampNs) {
    }

    public void newFrameReadyInGLThread(long timestampNs) {
        mLastFrameTimeNs = timestampNs;
    }

    public void duplicateFrameReadyInGLThread(long timestampNs) {
        mLastFrameTimeNs = timestampNs;
    }

    public void swapBuffers(long timestampNs) {
    }

    public void signalEndOfInputStream() {
        if (mMediaSync != null) mMediaSync.syncVideoEncodecCompleted();
    }
}
