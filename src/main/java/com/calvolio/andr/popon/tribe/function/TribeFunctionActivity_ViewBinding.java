/*
 * Connects TribeFunctionActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each id, casts the view to the field's type, and installs debounced
 * click listeners on the three tabs that all forward to onViewClicked. unbind reverses this by
 * clearing the fields and listeners, and it may be called only once.
 */
package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeFunctionActivity_ViewBinding implements Unbinder {
  private TribeFunctionActivity target;

  /**
   * The tab views are kept here so that unbind can detach their click listeners after the
   * activity's fields are nulled.
   */
  private View view2131755582;

  private View view2131756215;

  private View view2131756217;

  @UiThread
  public TribeFunctionActivity_ViewBinding(TribeFunctionActivity target) {
    // This form searches the window's decor view, so the layout must be set before binding, as
    // onCreate does with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeFunctionActivity_ViewBinding(final TribeFunctionActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from source, putting the quoted field
    // description in the message, so a layout without any of these views fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'onViewClicked'");
    target.mTvChat = Utils.castView(view, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    view2131755582 = view;
    // DebouncingOnClickListener swallows rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVLineChat = Utils.findRequiredView(source, R.id.v_line_chat, "field 'mVLineChat'");
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'mTvTask' and method 'onViewClicked'");
    target.mTvTask = Utils.castView(view, R.id.tv_task, "field 'mTvTask'", TextView.class);
    view2131756215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVLineTask = Utils.findRequiredView(source, R.id.v_line_task, "field 'mVLineTask'");
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'mTvDynamic' and method 'onViewClicked'");
    target.mTvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'mTvDynamic'", TextView.class);
    view2131756217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVLineDynamic = Utils.findRequiredView(source, R.id.v_line_dynamic, "field 'mVLineDynamic'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeFunctionActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewpager = null;
    target.mTvChat = null;
    target.mVLineChat = null;
    target.mTvTask = null;
    target.mVLineTask = null;
    target.mTvDynamic = null;
    target.mVLineDynamic = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous listener classes.
    view2131755582.setOnClickListener(null);
    view2131755582 = null;
    view2131756215.setOnClickListener(null);
    view2131756215 = null;
    view2131756217.setOnClickListener(null);
    view2131756217 = null;
  }
}
