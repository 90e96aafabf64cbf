// Stand-in for ShareSDK's ShareSDK (not served by any registry): hands out one Platform a name and keeps
// the remove-cookie flag. Third-party sign-in and sharing are not rebuilt (see Platform, OnekeyShare).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> sPlatforms = new HashMap<>();
    private static boolean sRemoveCookieOnAuthorize;

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else if (Facebook.NAME.equals(name)) {
                platform = new Facebook();
            } else if (Twitter.NAME.equals(name)) {
                platform = new Twitter();
            } else if (GooglePlus.NAME.equals(name)) {
                platform = new GooglePlus();
            } else {
                // Only these six names give a platform in this stub, and any other name gives
                // null; the real SDK also hands out its many other platforms by name.
                return null;
            }
            sPlatforms.put(name, platform);
        }
        return platform;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        sRemoveCookieOnAuthorize = remove;
    }

    public static boolean isRemoveCookieOnAuthorize() {
        return sRemoveCookieOnAuthorize;
    }
}
