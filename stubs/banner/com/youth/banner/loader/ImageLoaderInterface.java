// Stand-in for the Banner 1.4 library's ImageLoaderInterface (the 1.x API is not served by any registry):
// makes a page's view and shows one image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
