// Stand-in for ShareSDK's OnekeyShare share sheet (not served by any registry). Sharing is not rebuilt:
// show keeps what was shared (the platform and the link, see shared) and reports it done (code 1) to
// OnekeyShareThemeImpl.iShareOnComplete on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    /** What was shared in this process, oldest first: each the platform and the link */
    private static final List<String[]> sShared = new ArrayList<>();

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

    /** A copy of what was shared, oldest first: each {platform, link} */
    public static synchronized List<String[]> shared() {
        return new ArrayList<>(sShared);
    }

    public void show(Context context) {
        synchronized (OnekeyShare.class) {
            sShared.add(new String[]{mPlatform, mUrl});
        }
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
