/*
 * Looks up the toolbar, the pager and four step labels of the voice registration layout by id and
 * assigns them to fields of RegServiceVoiceActivity; unbind nulls those same six fields once. No
 * click listeners are installed here, so this binding keeps no view references of its own.
 */
package com.calvolio.andr.popon.registerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.popon.R;

public class RegServiceVoiceActivity_ViewBinding implements Unbinder {
  private RegServiceVoiceActivity target;

  @UiThread
  public RegServiceVoiceActivity_ViewBinding(RegServiceVoiceActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegServiceVoiceActivity_ViewBinding(RegServiceVoiceActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
    target.mTvApplyOne = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApplyOne'", TextView.class);
    target.mTvApplyTwo = Utils.findRequiredViewAsType(source, R.id.tv_apply_two, "field 'mTvApplyTwo'", TextView.class);
    target.mTvApplyThree = Utils.findRequiredViewAsType(source, R.id.tv_apply_three, "field 'mTvApplyThree'", TextView.class);
    target.mTvApplyFour = Utils.findRequiredViewAsType(source, R.id.tv_apply_four, "field 'mTvApplyFour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegServiceVoiceActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewpager = null;
    target.mTvApplyOne = null;
    target.mTvApplyTwo = null;
    target.mTvApplyThree = null;
    target.mTvApplyFour = null;
  }
}
