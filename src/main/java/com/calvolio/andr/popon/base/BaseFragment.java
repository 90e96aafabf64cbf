/*
 * Base support-library fragment whose helpers act only while checkActivityAttached holds: the
 * fragment is added and its activity is present and not finishing. It provides toasts,
 * soft-keyboard hiding, child-fragment replacement and a microphone permission flow.
 * checkRecordPermission either calls startRecord at once or requests RECORD_AUDIO with code 27,
 * and onRequestPermissionsResult then calls startRecord on grant or shows a dialog on denial.
 * Subclasses override startRecord. onDestroy hands the fragment to the app's RefWatcher when one
 * exists.
 */
package com.calvolio.andr.popon.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.squareup.leakcanary.RefWatcher;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.finals.DebugConfig;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CheckPermissionUtils;

public class BaseFragment extends Fragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = WDApp.getInstance().getRefWatcher();
        if (refWatcher != null)
            refWatcher.watch(this);
    }

    public void showToastByID(@StringRes int resId, int... duration) {
        if (checkActivityAttached() && getActivity() != null) {
            // Unlike showToastByStr, this toast is posted to the UI thread, so it can be called
            // from a background thread; getActivity is read again when the runnable runs.
            WDApp.post2UIRunnable(() -> ToastUtils.instance().showToastByID(getActivity(), resId, duration));
        }
    }

    public void showToastByStr(String msg, int... duration) {
        if (checkActivityAttached() && getActivity() != null) {
            ToastUtils.instance().showToastByStr(getActivity(), msg, duration);
        }
    }

    public void showToastByStrForTest(String msg, int... duration) {
        // Shown only while DebugConfig.getToast_IsDebug() returns true.
        if (DebugConfig.getToast_IsDebug() && checkActivityAttached() && getActivity() != null) {
            ToastUtils.instance().showToastByStr(getActivity(), msg, duration);
        }
    }

    protected boolean checkActivityAttached() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    protected void hideSoftInputView() {
        if (checkActivityAttached()) {
            InputMethodManager manager = ((InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE));

            // The keyboard is hidden only when the window's soft input mode is not
            // SOFT_INPUT_STATE_HIDDEN and some view has focus. HIDE_NOT_ALWAYS leaves it open if
            // the user explicitly forced it shown.
            if (getActivity().getWindow().getAttributes().softInputMode
                    != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getActivity().getCurrentFocus() != null && manager != null) {
                    manager.hideSoftInputFromWindow(getActivity()
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only code 27 is handled here; other codes pass straight to super. An empty grantResults,
        // from an interrupted request, counts as a denial.
        switch (requestCode) {
            // 录音权限请求码
            case 27:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                } else {
                    CheckPermissionUtils.getInstance().showPermissionDialog23(getActivity(),
                            getString(R.string.audio_permission),
                            getString(R.string.microphone));
                }
                break;
        }


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void checkRecordPermission() {
        if (!checkActivityAttached()) {
            return;
        }
        // From Android M on, the permission is requested at runtime. Below M, a utility check is
        // used instead, and a different dialog is shown on failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!CheckPermissionUtils.getInstance().checkPermission23(WDApp.getInstance(),
                    Manifest.permission.RECORD_AUDIO)) {
                // The fragment's own requestPermissions routes the result to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        27);
                return;
            } else {
                startRecord();
            }
        } else {
            if (!CheckPermissionUtils.getInstance().CheckRecordPermission(getActivity())) {
                CheckPermissionUtils.getInstance().showPermissionDialog(getActivity(),
                        getString(R.string.audio_permission),
                        getString(R.string.microphone));
            } else {
                startRecord();
            }
        }
    }

    protected void startRecord() {

    }

    /**
     * The transaction is begun even when detached but committed only when attached. commit throws
     * once the activity state is saved.
     */
    public void replaceFragment(@IdRes int container, Fragment f) {
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        if (checkActivityAttached()) {
            mFragmentTransaction.replace(container, f).commit();
        }
    }

    /**
     * commitAllowingStateLoss does not throw after state is saved, but the replacement can be lost
     * if the activity is later restored.
     */
    public void replaceFragmentStateLoss(@IdRes int container, Fragment f) {
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        if (checkActivityAttached()) {
            mFragmentTransaction.replace(container, f).commitAllowingStateLoss();
        }
    }

    /**
     * The replacement goes onto the back stack unnamed, so back returns to the previous child
     * fragment.
     */
    public void addToBackStackFragment(@IdRes int container, Fragment f) {
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        if (checkActivityAttached()) {
            mFragmentTransaction.replace(container, f);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same as the untagged overload, but the new fragment gets TAG for later lookup and is
     * committed with commit, which throws after state is saved.
     */
    public void addToBackStackFragment(@IdRes int container, Fragment f, String TAG) {
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        if (checkActivityAttached()) {
            mFragmentTransaction.replace(container, f, TAG);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        }
    }
}
