/*
 * Connects TutorRepeatActivity's annotated view fields and its retry click handler to views found
 * under a root view, and detaches them in unbind. Each required lookup throws if the id is missing
 * or the view has the wrong type.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TutorRepeatActivity_ViewBinding implements Unbinder {
  private TutorRepeatActivity target;

  /**
   * Keeps the retry view so unbind can remove its click listener.
   */
  private View view2131756446;

  @UiThread
  public TutorRepeatActivity_ViewBinding(TutorRepeatActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorRepeatActivity_ViewBinding(final TutorRepeatActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchScore = Utils.findRequiredViewAsType(source, R.id.switch_score, "field 'mSwitchScore'", SwitchCompat.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    view2131756446 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorRepeatActivity target = this.target;
    // Unbinding is allowed only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwitchScore = null;
    target.mRecyclerview = null;
    target.mSwipeRefreshLayout = null;
    target.mLlNotNetwork = null;

    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
