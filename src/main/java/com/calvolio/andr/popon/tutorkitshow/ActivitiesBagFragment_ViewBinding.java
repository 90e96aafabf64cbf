/*
 * Binds the views of an ActivitiesBagFragment layout into the fragment's fields and sends taps on
 * two of them to the fragment's onClick through debounced listeners. The constructor looks up each
 * view by id and fails at once if one is missing or has the wrong type. unbind clears every field
 * it set and detaches both listeners, and it may run only once per binding.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesBagFragment_ViewBinding implements Unbinder {
  private ActivitiesBagFragment target;

  /**
   * Keeps the tv_buttom view so unbind can remove its click listener after the fragment's fields
   * are nulled.
   */
  private View view2131755495;

  /**
   * Keeps the tv_connect view for the same reason; it has no fragment field and is bound only for
   * its click.
   */
  private View view2131756446;

  @UiThread
  public ActivitiesBagFragment_ViewBinding(final ActivitiesBagFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFraFailTips = Utils.findRequiredViewAsType(source, R.id.fra_fail_tips, "field 'mFraFailTips'", FrameLayout.class);
    // This view is both a field and a click target, so it is looked up once and then cast, and the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_buttom, "field 'mTvButtom' and method 'onClick'");
    target.mTvButtom = Utils.castView(view, R.id.tv_buttom, "field 'mTvButtom'", TextView.class);
    view2131755495 = view;
    // The debouncing listener drops rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    view2131756446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesBagFragment target = this.target;
    // A second unbind call lands here, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mFraFailTips = null;
    target.mTvButtom = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;

    view2131755495.setOnClickListener(null);
    view2131755495 = null;
    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
