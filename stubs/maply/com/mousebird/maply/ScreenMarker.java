// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// A marker drawn at a geographic location at a fixed screen size (offset in pixels, y up).
package com.mousebird.maply;

import android.graphics.Bitmap;

public class ScreenMarker {
    public Point2d loc;
    public Bitmap image;
    public Point2d size;
    public Point2d offset;
    public Object userObject;
    public boolean selectable;
}
