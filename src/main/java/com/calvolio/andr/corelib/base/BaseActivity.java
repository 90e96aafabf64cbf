package com.calvolio.andr.corelib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.finals.DebugConfig;

/**
 * The library base of every screen: toasts, the soft keyboard, the status bar and the toolbar's
 * back arrow. The app's screens extend popon.base.BaseActivity, which extends this.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity";

    /**
     * Shows the back arrow (and title) as the screen's hooks say; the arrow goes back.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isShowBackArrow());
            actionBar.setDisplayShowTitleEnabled(isShowTitle());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean isShowBackArrow() {
        return true;
    }

    protected boolean isShowTitle() {
        return true;
    }

    /**
     * True once the screen is finishing or destroyed, so late callbacks leave its views alone.
     */
    public boolean isFinishingActivity() {
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    public void showToastByID(@StringRes int resId, int... duration) {
        if (!isFinishingActivity()) {
            ToastUtils.instance().showToastByID(this, resId, duration);
        }
    }

    public void showToastByStr(String msg, int... duration) {
        if (!isFinishingActivity()) {
            ToastUtils.instance().showToastByStr(this, msg, duration);
        }
    }

    /**
     * Shown only when DebugConfig enables debug toasts.
     */
    public void showToastByStrForTest(String msg, int... duration) {
        if (DebugConfig.getToast_IsDebug() && !isFinishingActivity()) {
            ToastUtils.instance().showToastByStr(this, msg, duration);
        }
    }

    /**
     * Hides the soft keyboard from whatever view has the focus.
     */
    public void hideInputForce(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (manager != null && focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public void showInputForce(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Lets the content draw under a translucent status bar (KitKat and later).
     */
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Falls back to 50 px when the system status_bar_height resource is not found.
     */
    protected int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 50;
    }
}
