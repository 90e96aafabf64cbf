/*
 * Connects the view fields of AccRegRegionActivity to views found by id and clears them again. The
 * one-argument constructor searches the activity's window decor view; the two-argument one looks
 * each id up in the given view and casts it to the field's type, failing when a required view is
 * missing. unbind nulls every bound field and may run only once.
 */
package com.calvolio.andr.popon.accregion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.LetterSidebar;
import com.calvolio.andr.popon.R;

public class AccRegRegionActivity_ViewBinding implements Unbinder {
  private AccRegRegionActivity target;

  @UiThread
  public AccRegRegionActivity_ViewBinding(AccRegRegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccRegRegionActivity_ViewBinding(AccRegRegionActivity target, View source) {
    this.target = target;

    // Every lookup is required, so the activity's layout must contain all five ids with these view
    // types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_region, "field 'mRecyclerView'", RecyclerView.class);
    target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'mSlideBar'", LetterSidebar.class);
    target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'mTvOverlay'", TextView.class);
    target.mSlidingpanellayout = Utils.findRequiredViewAsType(source, R.id.slidingpanellayout, "field 'mSlidingpanellayout'", PagerEnabledSlidingPaneLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccRegRegionActivity target = this.target;
    // The target reference is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSlideBar = null;
    target.mTvOverlay = null;
    target.mSlidingpanellayout = null;
  }
}
