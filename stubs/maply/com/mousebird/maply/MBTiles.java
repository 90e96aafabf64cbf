// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// An MBTiles tile file.
package com.mousebird.maply;

import java.io.File;

public class MBTiles {
    private final File mFile;

    public MBTiles(File file) {
        mFile = file;
    }
}
