/*
 * Connects ServicePriceActivity's six view fields to views found by id under a root view, and
 * nulls them again on unbind. No click listeners are set, so the activity gets its bar events
 * through the listener it registers in onCreate.
 */
package com.calvolio.andr.popon.myservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ServicePriceActivity_ViewBinding implements Unbinder {
  private ServicePriceActivity target;

  @UiThread
  public ServicePriceActivity_ViewBinding(ServicePriceActivity target) {
    // With no root view given, the activity window's decor view is the root, so every id must be
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicePriceActivity_ViewBinding(ServicePriceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, and the quoted field
    // name is used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'mTvPriceUnit'", TextView.class);
    target.mSbPrice = Utils.findRequiredViewAsType(source, R.id.sb_price, "field 'mSbPrice'", SeekBar.class);
    target.mTvPriceMin = Utils.findRequiredViewAsType(source, R.id.tv_price_min, "field 'mTvPriceMin'", TextView.class);
    target.mTvPriceMax = Utils.findRequiredViewAsType(source, R.id.tv_price_max, "field 'mTvPriceMax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePriceActivity target = this.target;
    // Unbinding can be done only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after the binding is cleared.
    target.mToolbar = null;
    target.mTvPrice = null;
    target.mTvPriceUnit = null;
    target.mSbPrice = null;
    target.mTvPriceMin = null;
    target.mTvPriceMax = null;
  }
}
