// Stand-in for ShareSDK's AuthorizeAdapter (not served by any registry): the hook an app subclasses to
// restyle the authorization page. The page is not rebuilt; bind gives the adapter its title bar.
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
    private TitleLayout mTitleLayout;
    private boolean mLogoHidden;
    private boolean mPopUpAnimationDisabled;

    /** Called by the authorization page: hands over its title bar, then calls onCreate. */
    public void bind(TitleLayout titleLayout) {
        mTitleLayout = titleLayout;
        onCreate();
    }

    public void onCreate() {
    }

    public TitleLayout getTitleLayout() {
        return mTitleLayout;
    }

    public void hideShareSDKLogo() {
        mLogoHidden = true;
    }

    public void disablePopUpAnimation() {
        mPopUpAnimationDisabled = true;
    }
}
