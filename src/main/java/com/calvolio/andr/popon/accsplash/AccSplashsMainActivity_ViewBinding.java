/*
 * Binds the splash activity's text view and root relative layout from a view tree into the
 * activity's fields, and clears those fields again on unbind.
 */
package com.calvolio.andr.popon.accsplash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class AccSplashsMainActivity_ViewBinding implements Unbinder {
  private AccSplashsMainActivity target;

  @UiThread
  public AccSplashsMainActivity_ViewBinding(AccSplashsMainActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccSplashsMainActivity_ViewBinding(AccSplashsMainActivity target, View source) {
    this.target = target;

    target.mTvSplash = Utils.findRequiredViewAsType(source, R.id.tv_splash, "field 'mTvSplash'", TextView.class);
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccSplashsMainActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSplash = null;
    target.mRelaAll = null;
  }
}
