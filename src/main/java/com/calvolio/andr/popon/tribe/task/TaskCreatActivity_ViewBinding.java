/*
 * Binds TaskCreatActivity's layout. Five views become fields: the toolbar, the date count label,
 * the start and end date labels and the recycler view. Nine clickable views all forward to the
 * single onViewClicked handler. Each clickable view is kept in its own field so unbind can reach
 * it again. unbind clears the activity's fields first, then detaches and drops the nine listeners.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TaskCreatActivity_ViewBinding implements Unbinder {
  private TaskCreatActivity target;

  private View view2131755313;

  private View view2131755314;

  private View view2131755310;

  private View view2131755312;

  private View view2131756143;

  private View view2131755720;

  private View view2131756144;

  private View view2131756145;

  private View view2131756146;

  @UiThread
  public TaskCreatActivity_ViewBinding(TaskCreatActivity target) {
    // With the decor view as root, every id below is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCreatActivity_ViewBinding(final TaskCreatActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mTvDateNum is looked up as a field only and gets no click listener.
    target.mTvDateNum = Utils.findRequiredViewAsType(source, R.id.tv_date_num, "field 'mTvDateNum'", TextView.class);
    // The start date label is both a field and a click source. The found view is cast for the
    // field, which throws if it is not a TextView, and the same view is reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'mTvDateStart' and method 'onViewClicked'");
    target.mTvDateStart = Utils.castView(view, R.id.tv_date_start, "field 'mTvDateStart'", TextView.class);
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'mTvDateEnd' and method 'onViewClicked'");
    target.mTvDateEnd = Utils.castView(view, R.id.tv_date_end, "field 'mTvDateEnd'", TextView.class);
    view2131755314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The tips labels beside each date have no fields. Taps on them reach the same handler as the
    // date labels, but arrive with their own ids.
    view = Utils.findRequiredView(source, R.id.tv_date_start_tips, "method 'onViewClicked'");
    view2131755310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_end_tips, "method 'onViewClicked'");
    view2131755312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The views from tv_custom through tv_tutor are click-only. onViewClicked receives the tapped
    // view, so its id is all that tells these five apart.
    view = Utils.findRequiredView(source, R.id.tv_custom, "method 'onViewClicked'");
    view2131756143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
    view2131755720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chatpal, "method 'onViewClicked'");
    view2131756144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weike, "method 'onViewClicked'");
    view2131756145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tutor, "method 'onViewClicked'");
    view2131756146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCreatActivity target = this.target;
    // target doubles as the already-cleared flag, so unbind may run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvDateNum = null;
    target.mTvDateStart = null;
    target.mTvDateEnd = null;
    target.mRecyclerView = null;

    // Each anonymous listener holds target. Clearing it from its view stops that view from keeping
    // the activity reachable after unbind.
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755314.setOnClickListener(null);
    view2131755314 = null;
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755312.setOnClickListener(null);
    view2131755312 = null;
    view2131756143.setOnClickListener(null);
    view2131756143 = null;
    view2131755720.setOnClickListener(null);
    view2131755720 = null;
    view2131756144.setOnClickListener(null);
    view2131756144 = null;
    view2131756145.setOnClickListener(null);
    view2131756145 = null;
    view2131756146.setOnClickListener(null);
    view2131756146 = null;
  }
}
