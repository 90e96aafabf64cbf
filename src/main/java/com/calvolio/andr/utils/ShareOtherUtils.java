/*
 * Opens the OnekeyShare screen for the named platform. Unless only an image is shared, it fills
 * title, text and link from a ShareBean, and it adds whatever image URL or local path the bean
 * has.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.popon.R;

/**
 * Shares to the platform the caller names (Facebook, Twitter) through OnekeyShare.
 */
public class ShareOtherUtils {

    private final int MAX_TITLE_LENGTH = 200;//标题
    private final int MAX_CONTENT_LENGTH = 500;//内容

    public void showShare(Context context, String platform, ShareBean shareBean) {
        // An empty platform name or a missing bean shows the share-failed toast and opens nothing.
        if (TextUtils.isEmpty(platform) || shareBean == null) {
            ToastUtils.instance().showToastByID(context, R.string.ssdk_oks_share_failed);
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setPlatform(platform);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // An image-only share leaves out title, text and link.
        if (!shareBean.ismShareOnlyImage()) {
            oks.setTitle(getInterceptStr(shareBean.getTitle(), MAX_TITLE_LENGTH));
            oks.setText(getInterceptStr(shareBean.getContent(), MAX_CONTENT_LENGTH));
            // Appends the current time in seconds as t, as the other share helpers do.
            String shareUrl = shareBean.getShareUrl();
            if (!TextUtils.isEmpty(shareUrl)) {
                // The t parameter is joined with & when the URL already has a query and with ?
                // when it has none.
                oks.setUrl(shareUrl + (shareUrl.contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis() / 1000);
            }
        }
        // imageUrl是图片的网络路径
        if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            oks.setImageUrl(shareBean.getImageUrl());
        }
        // imagePath是图片的本地路径
        if (!TextUtils.isEmpty(shareBean.getImagePath())) {
            oks.setImagePath(shareBean.getImagePath());
        }

        // 启动分享GUI
        oks.show(context);
    }

    /*
    * 标题，内容截取
    * */
    private String getInterceptStr(String value, int maxLength) {
        String result = value;
        if (value != null && value.length() > maxLength) {
            // Keeps the first maxLength chars, so a 250-char title becomes its first 200; null and
            // shorter values come back unchanged.
            result = value.substring(0, maxLength);
        }
        return result;
    }
}
