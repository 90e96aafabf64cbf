/*
 * Binds ActivitiesFollowActivity's toolbar, tab layout, view pager, count text and confirm button
 * to views found under a root view. It routes clicks on the confirm button and the back view to
 * the activity's onViewClicked. By default the root is the window's decor view. Every lookup is
 * required, so a missing id or a view of the wrong class fails during construction. unbind nulls
 * the five fields, removes both click listeners and releases the target. It throws if called a
 * second time. Clicks pass through DebouncingOnClickListener, so taps arriving together reach
 * onViewClicked only once.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesFollowActivity_ViewBinding implements Unbinder {
  private ActivitiesFollowActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The next field does the same for the
   * confirm button.
   */
  private View view2131755341;

  private View view2131755343;

  @UiThread
  public ActivitiesFollowActivity_ViewBinding(ActivitiesFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesFollowActivity_ViewBinding(final ActivitiesFollowActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabToolbarLayout = Utils.findRequiredViewAsType(source, R.id.tab_toolbar_layout, "field 'mTabToolbarLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // This single lookup serves both the mTvApplyNext field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onViewClicked'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    view2131755343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "method 'onViewClicked'");
    view2131755341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesFollowActivity target = this.target;
    // The check runs before any field is cleared, so a repeated call leaves nothing half-undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabToolbarLayout = null;
    target.mViewpager = null;
    target.mTvNum = null;
    target.mTvApplyNext = null;

    // Removing the listeners keeps the views from holding anonymous objects that capture the
    // activity.
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755341.setOnClickListener(null);
    view2131755341 = null;
  }
}
