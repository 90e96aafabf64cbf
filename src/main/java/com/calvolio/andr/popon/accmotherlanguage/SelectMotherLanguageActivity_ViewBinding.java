/*
 * Looks up the activity's four views by id and routes taps on the load-fail and next views to the
 * activity's onClick through debouncing listeners. unbind reverses this by clearing the fields and
 * removing the listeners.
 */
package com.calvolio.andr.popon.accmotherlanguage;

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

public class SelectMotherLanguageActivity_ViewBinding implements Unbinder {
  private SelectMotherLanguageActivity target;

  private View tvLoadFailView;

  private View tvNextView;

  @UiThread
  public SelectMotherLanguageActivity_ViewBinding(SelectMotherLanguageActivity target) {
    // The one-argument form binds against the window's decor view as its root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMotherLanguageActivity_ViewBinding(final SelectMotherLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails when the layout lacks the id, so a missing view surfaces at bind
    // time.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'mWheelView'", WheelVerticalView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    // The clickable views are kept so that unbind can remove their listeners.
    tvLoadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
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
    SelectMotherLanguageActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;
    target.mTvLoadFail = null;
    target.mProgressBar = null;
    target.mTvNext = null;

    // Removing the listeners drops the references to the activity that they hold.
    tvLoadFailView.setOnClickListener(null);
    tvLoadFailView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
