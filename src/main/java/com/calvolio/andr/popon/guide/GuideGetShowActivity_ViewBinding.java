/*
 * Binds six views of the guide waiting layout into GuideGetShowActivity's fields and clears them
 * again on unbind. None of the views gets a click listener.
 */
package com.calvolio.andr.popon.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class GuideGetShowActivity_ViewBinding implements Unbinder {
  private GuideGetShowActivity target;

  @UiThread
  public GuideGetShowActivity_ViewBinding(GuideGetShowActivity target) {
    // When no root view is given, the lookup searches the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideGetShowActivity_ViewBinding(GuideGetShowActivity target, View source) {
    // Each lookup throws if its id is missing or has a different view type, so the layout must
    // hold all six ids.
    this.target = target;

    target.mRl_earth_bg = Utils.findRequiredViewAsType(source, R.id.rl_earth_bg, "field 'mRl_earth_bg'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'mImgLoad'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvRequest = Utils.findRequiredViewAsType(source, R.id.tv_request, "field 'mTvRequest'", TextView.class);
    target.mTvNative = Utils.findRequiredViewAsType(source, R.id.tv_native, "field 'mTvNative'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideGetShowActivity target = this.target;
    // Guards against a second unbind; this.target is nulled first so the guard trips on any repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRl_earth_bg = null;
    target.mToolbar = null;
    target.mImgLoad = null;
    target.mTvNum = null;
    target.mTvRequest = null;
    target.mTvNative = null;
  }
}
