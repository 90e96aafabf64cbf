/*
 * Connects RegServiceCompleteActivity's fields to views under a root view, and sends clicks on the
 * next button to the activity's no-argument onClick. That button's View is kept in a field of its
 * own so unbind can remove its listener. Unbinding clears the fields and that listener, and may
 * happen only once.
 */
package com.calvolio.andr.popon.registerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RegServiceCompleteActivity_ViewBinding implements Unbinder {
  private RegServiceCompleteActivity target;

  private View tvNextView;

  @UiThread
  public RegServiceCompleteActivity_ViewBinding(RegServiceCompleteActivity target) {
    // Searches the window's decor view, so the content view must be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegServiceCompleteActivity_ViewBinding(final RegServiceCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Found and cast in two calls so the one View fills mTvNext and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the View passed in is dropped. Only this one button
        // routes here.
        target.onClick();
      }
    });
    target.mTvApplyOne = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApplyOne'", TextView.class);
    target.mTvApplyTwo = Utils.findRequiredViewAsType(source, R.id.tv_apply_two, "field 'mTvApplyTwo'", TextView.class);
    target.mTvApplyThree = Utils.findRequiredViewAsType(source, R.id.tv_apply_three, "field 'mTvApplyThree'", TextView.class);
    target.mTvApplyFour = Utils.findRequiredViewAsType(source, R.id.tv_apply_four, "field 'mTvApplyFour'", TextView.class);
    target.mLayApplyThree = Utils.findRequiredViewAsType(source, R.id.lay_apply_three, "field 'mLayApplyThree'", LinearLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegServiceCompleteActivity target = this.target;
    // A repeated unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvNext = null;
    target.mTvApplyOne = null;
    target.mTvApplyTwo = null;
    target.mTvApplyThree = null;
    target.mTvApplyFour = null;
    target.mLayApplyThree = null;
    target.mTvTips = null;

    // The listener holds the activity, so removing it stops the button keeping the activity
    // reachable.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
