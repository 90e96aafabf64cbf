/*
 * Connects the certificate-score activity's annotated fields to the views in its layout. It looks
 * up the toolbar, score field and check button by id. It gives the check button a debouncing
 * listener that calls the activity's onViewClicked. unbind reverses this: it nulls those fields
 * and detaches the listener.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesSetCertificateActivity_ViewBinding implements Unbinder {
  private ActivitiesSetCertificateActivity target;

  private View viewTvCheck;

  @UiThread
  public ActivitiesSetCertificateActivity_ViewBinding(ActivitiesSetCertificateActivity target) {
    // The activity's decor view is used as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesSetCertificateActivity_ViewBinding(final ActivitiesSetCertificateActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEdtScore = Utils.findRequiredViewAsType(source, R.id.edt_score, "field 'mEdtScore'", EditText.class);
    // One lookup serves both the field and the click method, and it fails if the layout lacks
    // tv_check.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'onViewClicked'");
    target.mTvCheck = Utils.castView(view, R.id.tv_check, "field 'mTvCheck'", TextView.class);
    // The view is kept here so unbind can remove the listener even after the activity's field is
    // nulled.
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesSetCertificateActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mToolbar = null;
    target.mEdtScore = null;
    target.mTvCheck = null;

    // Detaching the listener stops later clicks from calling into the released activity.
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
  }
}
