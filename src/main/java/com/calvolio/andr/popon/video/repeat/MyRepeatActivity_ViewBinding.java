/*
 * Fills the activity's toolbar, tab layout and pager fields by id from the window's decor view or
 * a given root view. findRequiredViewAsType fails if a view is missing or has another type. unbind
 * sets all three fields to null and can succeed only once.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyRepeatActivity_ViewBinding implements Unbinder {
  private MyRepeatActivity target;

  @UiThread
  public MyRepeatActivity_ViewBinding(MyRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRepeatActivity_ViewBinding(MyRepeatActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabToolbarLayout = Utils.findRequiredViewAsType(source, R.id.tab_toolbar_layout, "field 'mTabToolbarLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRepeatActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabToolbarLayout = null;
    target.mViewpager = null;
  }
}
