// Stand-in for ShareSDK's Platform (not served by any registry). No third-party service is reached:
// showUser "authorizes" on the main thread and hands the listener a user id and token made from the
// platform's name (kept in getDb()); removeAccount clears them. isClientValid checks the platform's app
// is installed.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final String mClientPackage;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;
    private boolean mSSODisabled;

    protected Platform(String name, String clientPackage) {
        mName = name;
        mClientPackage = clientPackage;
        mDb = new PlatformDb(name);
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disabled) {
        mSSODisabled = disabled;
    }

    public boolean isClientValid() {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(mClientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Authorizes (when needed) and reports the user; account null means the authorized user. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mDb.authorize();
                HashMap<String, Object> user = new HashMap<>();
                user.put("id", mDb.getUserId());
                user.put("nickname", mDb.getUserName());
                if (mListener != null) {
                    mListener.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        mDb.clear();
    }
}
