// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.UserInfo); not the real library.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Fields are fixed at construction in this stub; the SDK's UserInfo also has setters.
 */
public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
