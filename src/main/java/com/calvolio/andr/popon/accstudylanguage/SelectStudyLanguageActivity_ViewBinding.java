/*
 * Finds the language screen's wheel, progress bar and three text views in a view tree and stores
 * them in the activity's fields. Taps on the retry, back and next views are routed to the
 * activity's onClick through debouncing listeners. Those three views are also kept here, so that
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.calvolio.andr.popon.accstudylanguage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.wheelview.WheelVerticalView;
import com.calvolio.andr.popon.R;

public class SelectStudyLanguageActivity_ViewBinding implements Unbinder {
  private SelectStudyLanguageActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View tvLoadFailView;
  private View tvBackView;
  private View tvNextView;
  @UiThread
  public SelectStudyLanguageActivity_ViewBinding(SelectStudyLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStudyLanguageActivity_ViewBinding(final SelectStudyLanguageActivity target, View source) {
    this.target = target;

    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'mWheelView'", WheelVerticalView.class);
    View view;
    // findRequiredView throws if the id is not found, and the field-and-method text names what
    // needed the view in that error.
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    tvLoadFailView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself. This is on top of the activity's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStudyLanguageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;
    target.mTvLoadFail = null;
    target.mProgressBar = null;
    target.mTvBack = null;
    target.mTvNext = null;

    // Clearing the listeners means these views no longer reach the activity through them.
    tvLoadFailView.setOnClickListener(null);
    tvLoadFailView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
