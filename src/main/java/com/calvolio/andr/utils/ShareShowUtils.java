/*
 * Presents a share action sheet and turns the platform code the user picks into a call on a
 * per-platform share helper. A caller builds it with a Context, hands over the ShareBean through
 * setShareUtils, then calls show() or show2() to open one of two dialog variants. Each variant
 * registers this object as its click listener. The click callbacks create each helper lazily on
 * first use and keep it in a field, so repeated shares reuse the same instance, and each
 * recognised code posts the "DoShareApp" user behaviour through CommonUtil.
 */
package com.calvolio.andr.utils;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.widget.ActionSheetShare2Dialog;
import com.calvolio.andr.corelib.widget.ActionSheetShareDialog;

public class ShareShowUtils implements ActionSheetShare2Dialog.OnItemClicked, ActionSheetShareDialog.OnItemClicked {
    private Context mContext;

    /**
     * Stays null until setShareUtils runs, and the click handlers pass it along as is, so it
     * should be set before the dialog is shown.
     */
    private ShareBean mShareBean;

    private ShareQQUtils mShareQQUtils;
    private ShareQZoneUtils mShareQZoneUtils;
    /**
     * Shared by the Wechat friends and Wechat Moments codes in both click handlers; only the
     * platform name passed to it differs.
     */
    private ShareWechatUtils mShareWechatUtils;
    private ShareWeiboUtils mShareWeiboUtils;
    private ShareOtherUtils mShareOtherUtils;

    public ShareShowUtils(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the calls can be chained, e.g. new
     * ShareShowUtils(ctx).setShareUtils(bean).show().
     */
    public ShareShowUtils setShareUtils(ShareBean shareBean) {
        mShareBean = shareBean;
        return this;
    }

    public void show() {
        ActionSheetShareDialog shareDialog = new ActionSheetShareDialog(mContext).builder();
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        // Registers this object, so a pick in the sheet lands in one of the click callbacks below.
        shareDialog.setOnItemClicked(this);
        shareDialog.show();
    }

    public void show2() {
        ActionSheetShare2Dialog shareDialog = new ActionSheetShare2Dialog(mContext).builder();
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnItemClicked(this);
        shareDialog.show();
    }

    /**
     * Codes 0 to 6 map to Facebook, Twitter, Wechat friends, Weibo, QQ, Wechat Moments and Qzone,
     * and any other code does nothing. Facebook and Twitter share one generic helper that is told
     * the platform name, while the Weibo, QQ and Qzone helpers take no name.
     */
    @Override
    public void onClickShareType(int shareType) {
        switch (shareType) {
            case 0://Facebook
                if (mShareOtherUtils == null) {
                    mShareOtherUtils = new ShareOtherUtils();
                }
                mShareOtherUtils.showShare(mContext, Facebook.NAME, mShareBean);
                // Posted right after showShare returns, so it is recorded whenever a helper is
                // invoked, whatever the outcome of the share.
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            case 1://Twitter
                if (mShareOtherUtils == null) {
                    mShareOtherUtils = new ShareOtherUtils();
                }
                mShareOtherUtils.showShare(mContext, Twitter.NAME, mShareBean);
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            case 2://微信
                if (mShareWechatUtils == null) {
                    mShareWechatUtils = new ShareWechatUtils();
                }
                mShareWechatUtils.showShare(mContext, Wechat.NAME, mShareBean);
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            case 3://微博
                if (mShareWeiboUtils == null) {
                    mShareWeiboUtils = new ShareWeiboUtils();
                }
                mShareWeiboUtils.showShare(mContext, mShareBean);
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            case 4://QQ
                if (mShareQQUtils == null) {
                    mShareQQUtils = new ShareQQUtils();
                }
                mShareQQUtils.showShare(mContext, mShareBean);
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            case 5://微信朋友圈
                if (mShareWechatUtils == null) {
                    mShareWechatUtils = new ShareWechatUtils();
                }
                mShareWechatUtils.showShare(mContext, WechatMoments.NAME, mShareBean);
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            case 6://QQ空间
                if (mShareQZoneUtils == null) {
                    mShareQZoneUtils = new ShareQZoneUtils();
                }
                mShareQZoneUtils.showShare(mContext, mShareBean);
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            default:
                break;
        }
    }

    /**
     * Handles only codes 2 and 5, the same Wechat friends and Moments codes that onClickShareType
     * uses, so both sheets agree on those values; other codes are ignored.
     */
    @Override
    public void onClickShareType2(int shareType) {
        switch (shareType) {
            case 2://微信好友
                if (mShareWechatUtils == null) {
                    mShareWechatUtils = new ShareWechatUtils();
                }
                mShareWechatUtils.showShare(mContext, Wechat.NAME, mShareBean);
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            case 5://微信朋友圈
                if (mShareWechatUtils == null) {
                    mShareWechatUtils = new ShareWechatUtils();
                }
                mShareWechatUtils.showShare(mContext, WechatMoments.NAME, mShareBean);
                CommonUtil.postUserTriggerBehaviour("DoShareApp");
                break;
            default:
                break;
        }
    }

    private void setSensorData(String type) {
    }
}
