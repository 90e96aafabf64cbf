/*
 * Assigns the activity's toolbar and frame layout fields by looking their ids up under a root
 * view, which is the window's decor view when no root is given. unbind nulls both fields and drops
 * the target, so a second unbind throws.
 */
package com.calvolio.andr.popon.profilecurrentcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class CurrentCityActivity_ViewBinding implements Unbinder {
  private CurrentCityActivity target;

  @UiThread
  public CurrentCityActivity_ViewBinding(CurrentCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentCityActivity_ViewBinding(CurrentCityActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not of the requested type, naming the field in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentCityActivity target = this.target;
    // The target is cleared before the fields are nulled, so any repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFrameLayout = null;
  }
}
