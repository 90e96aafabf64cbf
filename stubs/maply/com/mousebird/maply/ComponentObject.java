// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// The handle of what one add call put on the globe, used to remove it again.
package com.mousebird.maply;

import java.util.ArrayList;
import java.util.List;

public class ComponentObject {
    final List<ScreenMarker> markers = new ArrayList<>();
}
