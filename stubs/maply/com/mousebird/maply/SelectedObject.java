// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// One object under a tap.
package com.mousebird.maply;

public class SelectedObject {
    public Object selObj;

    SelectedObject(Object selObj) {
        this.selObj = selObj;
    }
}
