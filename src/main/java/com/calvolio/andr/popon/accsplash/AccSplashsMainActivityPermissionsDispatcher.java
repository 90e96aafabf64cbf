/*
 * Gates two actions of AccSplashsMainActivity behind Android runtime permissions: the storage
 * check and the phone-state check. Each ...WithPermissionCheck entry runs the activity's method at
 * once when every permission in its group is already held. Otherwise it either hands the activity
 * a PermissionRequest so it can show a rationale first, or asks the system directly. The activity
 * must pass its permission-result callback to onRequestPermissionsResult, which uses the request
 * code to route to the same action on grant, or to the denied or never-ask-again handler. The
 * request objects hold the activity weakly and do nothing once it is gone.
 */
package com.calvolio.andr.popon.accsplash;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AccSplashsMainActivityPermissionsDispatcher {

    /**
     * Request code sent with the storage group. onRequestPermissionsResult switches on it, so it
     * must differ from the phone-state code, 0.
     */
    private static final int REQUEST_CHECKSTORAGEPERMISSION = 1;

    /**
     * Both storage permissions are checked and requested together, and the action runs only when
     * all of them are held or granted.
     */
    private static final String[] PERMISSION_CHECKSTORAGEPERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_CHECKPHONESTATEPERMISSION = 0;

    private static final String[] PERMISSION_CHECKPHONESTATEPERMISSION = new String[]{Manifest.permission.READ_PHONE_STATE};

    /**
     * Holds static helpers only and is never instantiated.
     */
    private AccSplashsMainActivityPermissionsDispatcher() {
    }

    static void checkStoragePermissionWithPermissionCheck(AccSplashsMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKSTORAGEPERMISSION)) {
            target.checkStoragePermission();
        } else {
            // The rationale path is taken only when the system reports that a rationale should be
            // shown. The activity then continues or gives up through proceed or cancel on the
            // request object.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSION)) {
                target.showRationaleForStorage(new AccSplashsMainActivityCheckStoragePermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSION, REQUEST_CHECKSTORAGEPERMISSION);
            }
        }
    }

    static void checkPhoneStatePermissionWithPermissionCheck(AccSplashsMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKPHONESTATEPERMISSION)) {
            target.checkPhoneStatePermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKPHONESTATEPERMISSION)) {
                target.showRationaleForPhoneState(new AccSplashsMainActivityCheckPhoneStatePermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CHECKPHONESTATEPERMISSION, REQUEST_CHECKPHONESTATEPERMISSION);
            }
        }
    }

    /**
     * Must be called from the activity's permission-result callback. Any code other than 0 or 1
     * falls to the default branch and is ignored.
     */
    static void onRequestPermissionsResult(AccSplashsMainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKSTORAGEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStoragePermission();
                } else {
                    // After a denial, a false rationale flag is treated as never ask again. A true
                    // flag is a plain denial that can be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKSTORAGEPERMISSION)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            case REQUEST_CHECKPHONESTATEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkPhoneStatePermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKPHONESTATEPERMISSION)) {
                        target.onPhoneStateNeverAskAgain();
                    } else {
                        target.onPhoneStateDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to showRationaleForStorage. proceed re-issues the request with the same code, so its
     * result lands in the storage branch of onRequestPermissionsResult. cancel reports a plain
     * denial.
     */
    private static final class AccSplashsMainActivityCheckStoragePermissionPermissionRequest implements PermissionRequest {
        /**
         * Weak so that a pending rationale does not keep a destroyed activity alive. Both
         * callbacks return without effect once it has been collected.
         */
        private final WeakReference<AccSplashsMainActivity> weakTarget;

        private AccSplashsMainActivityCheckStoragePermissionPermissionRequest(AccSplashsMainActivity target) {
            this.weakTarget = new WeakReference<AccSplashsMainActivity>(target);
        }

        @Override
        public void proceed() {
            AccSplashsMainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKSTORAGEPERMISSION, REQUEST_CHECKSTORAGEPERMISSION);
        }

        @Override
        public void cancel() {
            AccSplashsMainActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }

    /**
     * Phone-state counterpart of the storage request. It uses code 0, and cancel goes to the
     * phone-state denied handler.
     */
    private static final class AccSplashsMainActivityCheckPhoneStatePermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<AccSplashsMainActivity> weakTarget;

        private AccSplashsMainActivityCheckPhoneStatePermissionPermissionRequest(AccSplashsMainActivity target) {
            this.weakTarget = new WeakReference<AccSplashsMainActivity>(target);
        }

        @Override
        public void proceed() {
            AccSplashsMainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKPHONESTATEPERMISSION, REQUEST_CHECKPHONESTATEPERMISSION);
        }

        @Override
        public void cancel() {
            AccSplashsMainActivity target = weakTarget.get();
            if (target == null) return;
            target.onPhoneStateDenied();
        }
    }
}
