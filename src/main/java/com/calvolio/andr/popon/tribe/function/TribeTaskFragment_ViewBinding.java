/*
 * Binds the task fragment's views from its layout root and sends clicks on five views to the
 * fragment's single onViewClicked handler, which must tell them apart by the View it receives. The
 * constructor looks up each view by id and stores seven of them in the fragment's fields. It also
 * keeps the five clickable views in this object's own fields so that unbind can later detach their
 * listeners. unbind may run only once per instance: it clears the fragment's fields and the
 * listeners, then drops its own references.
 */
package com.calvolio.andr.popon.tribe.function;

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

public class TribeTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private TribeTaskFragment target;

  /**
   * Held only so unbind can remove the click listener placed on this view; the other four view
   * fields follow the same rule.
   */
  private View view2131756935;

  private View view2131756938;

  private View view2131756936;

  private View view2131756937;

  private View view2131756446;

  @UiThread
  public TribeTaskFragment_ViewBinding(final TribeTaskFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error that names the quoted field if the id is missing
    // from source or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // This view is both stored in a field and clickable, so it is found once as a plain View and
    // then cast, not looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_task_end, "field 'mTvTaskEnd' and method 'onViewClicked'");
    target.mTvTaskEnd = Utils.castView(view, R.id.tv_task_end, "field 'mTvTaskEnd'", TextView.class);
    view2131756938 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlCreatEnd = Utils.findRequiredViewAsType(source, R.id.ll_creat_end, "field 'mLlCreatEnd'", LinearLayout.class);
    // The next four views have no field in the fragment; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.tv_ended, "method 'onViewClicked'");
    view2131756935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_released, "method 'onViewClicked'");
    view2131756936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_creat_task, "method 'onViewClicked'");
    view2131756937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    view2131756446 = view;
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
    TribeTaskFragment target = this.target;
    // A second unbind call arrives here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so any later unbind call fails at the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mLlContent = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;
    target.mTvTaskEnd = null;
    target.mLlCreatEnd = null;

    // Each anonymous listener captured the fragment, so removing it keeps views that outlive the
    // binding from holding the fragment.
    view2131756938.setOnClickListener(null);
    view2131756938 = null;
    view2131756935.setOnClickListener(null);
    view2131756935 = null;
    view2131756936.setOnClickListener(null);
    view2131756936 = null;
    view2131756937.setOnClickListener(null);
    view2131756937 = null;
    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
