/*
 * Connects the toolbar, tab strip and pager fields of TribeActivitiesActivity to the views with
 * matching ids, and unbind sets them back to null. A lookup that finds no view, or a view of the
 * wrong type, makes the constructor fail instead of leaving a field null.
 */
package com.calvolio.andr.popon.tribe.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeActivitiesActivity_ViewBinding implements Unbinder {
  private TribeActivitiesActivity target;

  @UiThread
  public TribeActivitiesActivity_ViewBinding(TribeActivitiesActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeActivitiesActivity_ViewBinding(TribeActivitiesActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeActivitiesActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabs = null;
    target.mViewpager = null;
  }
}
