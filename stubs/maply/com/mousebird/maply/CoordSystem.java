// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// A coordinate system of tile data.
package com.mousebird.maply;

public class CoordSystem {
}
