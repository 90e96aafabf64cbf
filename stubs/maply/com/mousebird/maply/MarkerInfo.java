// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// Shared drawing settings of markers added together (none are used by the stand-in).
package com.mousebird.maply;

public class MarkerInfo {
}
