// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// The attributes of a vector object.
package com.mousebird.maply;

import java.util.HashMap;
import java.util.Map;

public class AttrDictionary {
    private final Map<String, String> mValues = new HashMap<>();

    public String getString(String key) {
        return mValues.get(key);
    }
}
