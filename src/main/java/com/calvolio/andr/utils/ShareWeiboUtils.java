/*
 * Builds a Sina Weibo share in ShareSDK's OnekeyShare from a ShareBean, putting the link inside
 * the post text rather than in a separate URL field, and then opens the share UI.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.popon.R;

public class ShareWeiboUtils {
    private final int MAX_CONTENT_LENGTH = 140;//内容

    public void showShare(Context context, ShareBean shareBean) {
        // Only a null bean is rejected with the "share failed" toast, because the platform is
        // fixed to Sina Weibo.
        if (shareBean == null) {
            ToastUtils.instance().showToastByID(context, R.string.ssdk_oks_share_failed);
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setPlatform(SinaWeibo.NAME);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 内容截取后拼接分享链接
        if (!shareBean.ismShareOnlyImage()) {
            // The budget left for content is 140 minus the link length, floored at 0. For example,
            // a 40-char link leaves 100 chars of content, and a link of 140 chars or more leaves
            // none. The share URL must be non-null here, since its length is read.
            String content = getInterceptStr(shareBean.getContent(),
                    Math.max(0, MAX_CONTENT_LENGTH - shareBean.getShareUrl().length()));
            // The " " separator and the "t=<seconds>" parameter are added after the trim, so the
            // final text can run past 140 chars.
            String shareUrl = shareBean.getShareUrl();
            // The text is the content, a space, then the link with "t=<seconds>" joined by "&" if
            // the link already has a query and by "?" if it does not.
            oks.setText(content + " " + shareUrl + (shareUrl.contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis() / 1000);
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
        // Same cut as the Wechat helper: null passes through, and longer strings keep their first
        // maxLength chars.
        String result = value;
        if (value != null && value.length() > maxLength) {
            result = value.substring(0, maxLength);
        }
        return result;
    }
}
