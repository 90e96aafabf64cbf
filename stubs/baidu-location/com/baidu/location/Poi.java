// Stand-in for Baidu's Poi (not served by any registry): a named place near a fix.
package com.baidu.location;

public class Poi {
    private final String mName;

    public Poi(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
