/*
 * Binds AboutPrivateActivity's web view frame, toolbar and loading bar to its fields; unbind nulls
 * the same three fields again.
 */
package com.calvolio.andr.popon.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for AboutPrivateActivity: finds its views in the screen and wires its clicks.
 */
public class AboutPrivateActivity_ViewBinding implements Unbinder {
    private AboutPrivateActivity target;

    @UiThread
    public AboutPrivateActivity_ViewBinding(AboutPrivateActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView or
        // the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutPrivateActivity_ViewBinding(final AboutPrivateActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing or the view has another
        // class.
        target.mFLWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFLWebView'", FrameLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutPrivateActivity target = this.target;
        // Guards against unbinding twice; target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFLWebView = null;
        target.mToolbar = null;
        target.mProgressBarLoading = null;
    }
}
