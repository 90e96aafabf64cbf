/*
 * Attaches ReplyFragment's bound fields and its retry click to an inflated layout, and detaches
 * them again. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. The tv_connect view also gets a DebouncingOnClickListener that forwards to
 * target.onClick(). unbind nulls every field and removes that listener, and a second call throws.
 */
package com.calvolio.andr.popon.mainmessage.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ReplyFragment_ViewBinding implements Unbinder {
  private ReplyFragment target;

  /**
   * The tv_connect view is kept so unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view2131756446;

  @UiThread
  public ReplyFragment_ViewBinding(final ReplyFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    view2131756446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyFragment target = this.target;
    // target is nulled on the first unbind, so any repeat call reaches this exception.
    // ReplyFragment nulls its Unbinder after the first call for this reason.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;

    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
