/*
 * Finds the activity's toolbar, tab layout and view pager by id, checks their types and stores
 * them in its fields. unbind sets those fields to null and may succeed only once.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ChooseInterpretAudioActivity_ViewBinding implements Unbinder {
  private ChooseInterpretAudioActivity target;

  @UiThread
  public ChooseInterpretAudioActivity_ViewBinding(ChooseInterpretAudioActivity target) {
    // With no source view given, the window's decor view is searched, so the content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseInterpretAudioActivity_ViewBinding(ChooseInterpretAudioActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabToolbarLayout = Utils.findRequiredViewAsType(source, R.id.tab_toolbar_layout, "field 'mTabToolbarLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseInterpretAudioActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabToolbarLayout = null;
    target.mViewpager = null;
  }
}
