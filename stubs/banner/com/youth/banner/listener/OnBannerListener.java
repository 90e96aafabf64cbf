// Stand-in for the Banner 1.4 library's OnBannerListener (the 1.x API is not served by any registry).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
