/*
 * Configures a ShareSDK OnekeyShare for a Wechat platform from a ShareBean and launches its share
 * UI. Title and text are cut to fixed lengths, the link gets a time parameter, and image sources
 * are added only when present.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.popon.R;

public class ShareWechatUtils {

    private final int MAX_TITLE_LENGTH = 200;//标题
    private final int MAX_CONTENT_LENGTH = 500;//内容

    public void showShare(Context context, String platform, ShareBean shareBean) {
        // An empty platform name or a null bean shows the "share failed" toast and opens no UI.
        if (TextUtils.isEmpty(platform) || shareBean == null) {
            ToastUtils.instance().showToastByID(context, R.string.ssdk_oks_share_failed);
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setPlatform(platform);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // For image-only shares no title, text or link is set, and only the image fields below are
        // used.
        if (!shareBean.ismShareOnlyImage()) {
            String title = getInterceptStr(shareBean.getTitle(), MAX_TITLE_LENGTH);
            String content = getInterceptStr(shareBean.getContent(), MAX_CONTENT_LENGTH);
            // Moments gets the trimmed content as its title, so a Moments post shows the content
            // rather than the bean's title.
            if (WechatMoments.NAME.equals(platform)) {
                oks.setTitle(content);
            } else {
                oks.setTitle(title);
            }
            oks.setText(content);
            // Appends the current time in seconds as t, as the other share helpers do.
            String shareUrl = shareBean.getShareUrl();
            if (!TextUtils.isEmpty(shareUrl)) {
                // The separator depends on the URL: "a?id=3" becomes "a?id=3&t=<seconds>" and "a"
                // becomes "a?t=<seconds>".
                oks.setUrl(shareUrl + (shareUrl.contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis() / 1000);
            }
        }
        // imageUrl是图片的网络路径
        if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            oks.setImageUrl(shareBean.getImageUrl());
        }
        // imagePath是图片的本地路径
        if (!TextUtils.isEmpty(shareBean.getImagePath())) {
            // A network image and a local image path can both be set; each is passed on when it is
            // non-empty.
            oks.setImagePath(shareBean.getImagePath());
        }

        // 启动分享GUI
        oks.show(context);
    }

    /*
    * 标题，内容截取
    * */
    private String getInterceptStr(String value, int maxLength) {
        // Returns null for null input and cuts at maxLength UTF-16 units, e.g. a 250-char title
        // becomes its first 200 chars; shorter strings come back unchanged.
        String result = value;
        if (value != null && value.length() > maxLength) {
            result = value.substring(0, maxLength);
        }
        return result;
    }
}
