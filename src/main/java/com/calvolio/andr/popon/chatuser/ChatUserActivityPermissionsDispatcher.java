/*
 * Runs ChatUserActivity.startRecord only when RECORD_AUDIO is granted, and asks for that
 * permission otherwise. The activity must pass its permission results to
 * onRequestPermissionsResult, which starts recording on a grant or sends a denial to one of two
 * callbacks.
 */
package com.calvolio.andr.popon.chatuser;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChatUserActivityPermissionsDispatcher {
    /**
     * Marks this request so the result handler can match it; results with any other code are
     * ignored.
     */
    private static final int REQUEST_STARTRECORD = 3;

    private static final String[] PERMISSION_STARTRECORD = new String[]{Manifest.permission.RECORD_AUDIO};

    private ChatUserActivityPermissionsDispatcher() {
    }

    static void startRecordWithPermissionCheck(@NonNull ChatUserActivity target) {
        // If the permission is already granted, recording starts at once with no prompt.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORD)) {
            target.startRecord();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORD, REQUEST_STARTRECORD);
        }
    }

    static void onRequestPermissionsResult(@NonNull ChatUserActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTRECORD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startRecord();
                } else {
                    // After a denial, no rationale to show means the user picked never ask again,
                    // so onStorageNeverAskAgain is called; otherwise onRecordAudioDenied is
                    // called.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORD)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onRecordAudioDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
