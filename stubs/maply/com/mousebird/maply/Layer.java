// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// A layer added to a controller.
package com.mousebird.maply;

public class Layer {
}
