/*
 * Connects ExpectedGoalActivity's @BindView fields to views in its layout, routes clicks on the
 * back, next and retry views to its onClick, and undoes all of this in unbind. The constructor
 * looks up each view by id in the source view and casts it to the field's type. For the three
 * clickable views it also keeps a reference in a field, so unbind can detach the listener later.
 * unbind may run once per binding: it clears the target, nulls every bound field and removes the
 * three click listeners.
 */
package com.calvolio.andr.popon.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class ExpectedGoalActivity_ViewBinding implements Unbinder {
  private ExpectedGoalActivity target;

  private View view2131755341;

  private View view2131755343;

  private View view2131756446;

  @UiThread
  public ExpectedGoalActivity_ViewBinding(ExpectedGoalActivity target) {
    // With no explicit root, lookups search the activity's whole window decor view, so
    // setContentView must already have been called, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpectedGoalActivity_ViewBinding(final ExpectedGoalActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error Utils raises when the id is missing or the view
    // has another type.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "field 'mIvApplyBack' and method 'onClick'");
    target.mIvApplyBack = Utils.castView(view, R.id.iv_apply_back, "field 'mIvApplyBack'", ImageView.class);
    view2131755341 = view;
    // DebouncingOnClickListener calls doClick, which passes the view to the shared onClick; that
    // method then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onClick'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    view2131755343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
    target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    view2131756446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpectedGoalActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.mIvApplyBack = null;
    target.mTvApplyNext = null;
    target.mTvTips1 = null;
    target.mTvTips2 = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;
    target.mProgressBar = null;

    // Removing the listeners drops the views' path back to the activity through the anonymous
    // classes that capture target.
    view2131755341.setOnClickListener(null);
    view2131755341 = null;
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
