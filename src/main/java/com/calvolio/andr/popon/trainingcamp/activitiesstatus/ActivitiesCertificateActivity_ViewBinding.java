/*
 * Connects ActivitiesCertificateActivity's views and click handler to a root view, and clears them
 * again on unbind. The constructor looks up four required views by id, writes them into the
 * activity's fields, and routes share button clicks through a debouncing listener to
 * onViewClicked. unbind nulls those fields and the listener, and it may run only once.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesCertificateActivity_ViewBinding implements Unbinder {
  private ActivitiesCertificateActivity target;

  /**
   * Keeps the share button so that unbind can remove its click listener.
   */
  private View view2131755278;

  @UiThread
  public ActivitiesCertificateActivity_ViewBinding(ActivitiesCertificateActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesCertificateActivity_ViewBinding(final ActivitiesCertificateActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A single lookup serves both the mTvShare field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    view2131755278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
    target.mFLWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFLWebView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesCertificateActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShare = null;
    target.mProgressBarLoading = null;
    target.mFLWebView = null;

    view2131755278.setOnClickListener(null);
    view2131755278 = null;
  }
}
