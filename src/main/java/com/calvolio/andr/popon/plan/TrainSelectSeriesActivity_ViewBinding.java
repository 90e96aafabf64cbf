/*
 * Connects the TrainSelectSeriesActivity fields to the views in its layout, and sends clicks on
 * the back, next and retry views to the activity's onClick. The constructor resolves each id under
 * a source view, failing fast if one is missing or of the wrong type. The three clickable views
 * are also kept here, so unbind can strip their listeners after the activity's fields are cleared.
 * A binder can be unbound only once.
 */
package com.calvolio.andr.popon.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class TrainSelectSeriesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and then refuses to run again.
   */
  private TrainSelectSeriesActivity target;

  /**
   * References to the three views that got click listeners, so unbind can detach them.
   */
  private View ivApplyBackView;
  private View tvApplyNextView;
  private View tvConnectView;

  @UiThread
  public TrainSelectSeriesActivity_ViewBinding(TrainSelectSeriesActivity target) {
    // Searches from the decor view, so any id in the window content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainSelectSeriesActivity_ViewBinding(final TrainSelectSeriesActivity target,
      View source) {
    this.target = target;

    View view;
    // mLaySeries and the other typed lookups throw if the id is absent or its view is not of the
    // stated class.
    target.mLaySeries = Utils.findRequiredViewAsType(source, R.id.lay_series, "field 'mLaySeries'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "field 'mIvApplyBack' and method 'onClick'");
    target.mIvApplyBack = Utils.castView(view, R.id.iv_apply_back, "field 'mIvApplyBack'", ImageView.class);
    ivApplyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onClick'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    tvApplyNextView = view;
    // Each clickable view gets its own debouncing listener, and all of them call the same onClick,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvEmpty has no listener, so it is bound with a typed lookup only.
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainSelectSeriesActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity keeps no view references after unbinding.
    target.mLaySeries = null;
    target.mIvApplyBack = null;
    target.mTvApplyNext = null;
    target.mTvEmpty = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;
    target.mProgressBar = null;

    // Listeners are cleared before the references are dropped, so late clicks cannot reach the
    // activity.
    ivApplyBackView.setOnClickListener(null);
    ivApplyBackView = null;
    tvApplyNextView.setOnClickListener(null);
    tvApplyNextView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
