/*
 * Connects SelectStudyLngConfirmActiviry to its layout. The constructor looks up the four views by
 * id and stores them in the activity's fields, and it routes clicks on Cancel and Confirm to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners and may run
 * only once; a second call throws IllegalStateException.
 */
package com.calvolio.andr.popon.accstudylanguage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class SelectStudyLngConfirmActiviry_ViewBinding implements Unbinder {
  private SelectStudyLngConfirmActiviry target;

  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public SelectStudyLngConfirmActiviry_ViewBinding(SelectStudyLngConfirmActiviry target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStudyLngConfirmActiviry_ViewBinding(final SelectStudyLngConfirmActiviry target,
      View source) {
    this.target = target;

    View view;
    target.mTvMotherLng = Utils.findRequiredViewAsType(source, R.id.tv_mother_lng, "field 'mTvMotherLng'", TextView.class);
    target.mTvStudyLng = Utils.findRequiredViewAsType(source, R.id.tv_study_lng, "field 'mTvStudyLng'", TextView.class);
    // A required lookup fails with the quoted description if the id is absent from the view tree.
    // The view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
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
    SelectStudyLngConfirmActiviry target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMotherLng = null;
    target.mTvStudyLng = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
