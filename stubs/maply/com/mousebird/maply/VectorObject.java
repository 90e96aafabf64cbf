// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// Vector data (areas, lines) with attributes; the stand-in globe holds none.
package com.mousebird.maply;

public class VectorObject {
    private final AttrDictionary mAttributes = new AttrDictionary();

    public AttrDictionary getAttributes() {
        return mAttributes;
    }
}
