// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// A tile source reading an MBTiles file.
package com.mousebird.maply;

public class MBTilesImageSource implements QuadImageTileLayer.TileSource {
    private final MBTiles mTiles;

    public MBTilesImageSource(MBTiles tiles) {
        mTiles = tiles;
    }
}
