// Stand-in for ShareSDK's OnekeyShare share sheet (not served by any registry). Sharing is not rebuilt:
// show reports it done (code 1) to OnekeyShareThemeImpl.iShareOnComplete on
// the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OnekeyShare {
    private boolean mSilent;
    private String mPlatform;
    private boolean mSSODisabled;
    private String mTitle;
    private String mText;
    private String mUrl;
    private String mImageUrl;
    private String mImagePath;

    public void setSilent(boolean silent) {
        mSilent = silent;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void disableSSOWhenAuthorize() {
        mSSODisabled = true;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public void show(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnekeyShareThemeImpl.IShareOnComplete listener = OnekeyShareThemeImpl.iShareOnComplete;
                if (listener != null) {
                    listener.shareOnComplete(OnekeyShareThemeImpl.SHARE_DONE);
                }
            }
        });
    }
}
