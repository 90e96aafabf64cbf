// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// A 3D point (the globe's corners when it moved; the stand-in reports none).
package com.mousebird.maply;

public class Point3d {
    private final double mX;
    private final double mY;
    private final double mZ;

    public Point3d(double x, double y, double z) {
        mX = x;
        mY = y;
        mZ = z;
    }
}
