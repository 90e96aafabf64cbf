// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.seles.sources.SelesSurfaceReceiver:
// receives decoded frames on a SurfaceTexture and passes them down the filter chain. No GL here: it keeps its targets and tells them of each frame.
package org.lasque.tusdk.core.seles.sources;

import android.graphics.SurfaceTexture;

import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.extend.SelesVerticeCoordinateCropBuilderImpl;

import java.util.ArrayList;
import java.util.List;

public class SelesSurfaceReceiver {
    private final List<SelesContext.SelesInput> mTargets = new ArrayList<>();
    private final List<Integer> mTargetTextureIndexes = new ArrayList<>();
    private SelesVerticeCoordinateCropBuilderImpl mCoordinateBuilder;
    private SurfaceTexture.OnFrameAvailableListener mSurfaceTextureListener;

    public void setTextureCoordinateBuilder(SelesVerticeCoordinateCropBuilderImpl builder) {
        mCoordinateBuilder = builder;
    }

    public void setSurfaceTextureListener(SurfaceTexture.OnFrameAvailableListener listener) {
        mSurfaceTextureListener = listener;
    }

    public void addTarget(SelesContext.SelesInput target, int textureIndex) {
        mTargets.add(target);
        mTargetTextureIndexes.add(textureIndex);
    }

    public void initInGLThread() {
    }

    public void updateSurfaceTexImage() {
    }

    public void newFrameReadyInGLThread(long timestampNs) {
        for (int i = 0; i < mTargets.size(); i++) {
            mTargets.get(i).newFrameReady(timestampNs, mTargetTextureIndexes.get(i));
        }
    }

    public void destroy() {
        mTargets.clear();
        mTargetTextureIndexes.clear();
        mSurfaceTextureListener = null;
    }
}
