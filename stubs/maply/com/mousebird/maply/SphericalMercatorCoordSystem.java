// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// The spherical Mercator coordinate system.
package com.mousebird.maply;

public class SphericalMercatorCoordSystem extends CoordSystem {
}
