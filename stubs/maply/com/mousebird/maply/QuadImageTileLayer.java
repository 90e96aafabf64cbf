// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// An image tile layer; the stand-in keeps its settings and draws no tiles.
package com.mousebird.maply;

public class QuadImageTileLayer extends Layer {
    public interface TileSource {
    }

    private final CoordSystem mCoordSystem;
    private final TileSource mTileSource;
    private int mImageDepth = 1;
    private boolean mSingleLevelLoading;
    private boolean mUseTargetZoomLevel = true;
    private boolean mCoverPoles;
    private boolean mHandleEdges;

    public QuadImageTileLayer(MaplyBaseController control, CoordSystem coordSystem, TileSource tileSource) {
        mCoordSystem = coordSystem;
        mTileSource = tileSource;
    }

    public void setImageDepth(int imageDepth) {
        mImageDepth = imageDepth;
    }

    public void setSingleLevelLoading(boolean singleLevelLoading) {
        mSingleLevelLoading = singleLevelLoading;
    }

    public void setUseTargetZoomLevel(boolean useTargetZoomLevel) {
        mUseTargetZoomLevel = useTargetZoomLevel;
    }

    public void setCoverPoles(boolean coverPoles) {
        mCoverPoles = coverPoles;
    }

    public void setHandleEdges(boolean handleEdges) {
        mHandleEdges = handleEdges;
    }
}
