/*
 * Binds MyPlanExplainActivity's toolbar and tips fields and routes clicks on the complete view to
 * its no-argument onClick. unbind clears both fields and removes that listener.
 */
package com.calvolio.andr.popon.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyPlanExplainActivity_ViewBinding implements Unbinder {
  private MyPlanExplainActivity target;

  private View view2131755835;

  @UiThread
  public MyPlanExplainActivity_ViewBinding(MyPlanExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPlanExplainActivity_ViewBinding(final MyPlanExplainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // The complete view has no field on the activity; it is kept only in view2131755835 so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    view2131755835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on because onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlanExplainActivity target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTips = null;

    view2131755835.setOnClickListener(null);
    view2131755835 = null;
  }
}
