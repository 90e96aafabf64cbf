// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// A 2D point: screen pixels, or longitude/latitude in radians (FromDegrees).
package com.mousebird.maply;

public class Point2d {
    private final double mX;
    private final double mY;

    public Point2d(double x, double y) {
        mX = x;
        mY = y;
    }

    public static Point2d FromDegrees(double lon, double lat) {
        return new Point2d(Math.toRadians(lon), Math.toRadians(lat));
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }
}
