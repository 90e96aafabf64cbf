/*
 * Connects AccResetByPhoneActivity to its layout views: each bound field is looked up in a source
 * view and cast to its declared type. The send-code and continue views get click listeners that
 * forward to the activity's onClick. unbind reverses this by clearing the fields and listeners,
 * and it refuses a second call.
 */
package com.calvolio.andr.popon.accreset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class AccResetByPhoneActivity_ViewBinding implements Unbinder {
  private AccResetByPhoneActivity target;

  private View verClickView;
  private View continueClickView;

  @UiThread
  public AccResetByPhoneActivity_ViewBinding(AccResetByPhoneActivity target) {
    // Without an explicit source, the activity's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccResetByPhoneActivity_ViewBinding(final AccResetByPhoneActivity target, View source) {
    this.target = target;

    target.mLayAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'mLayAll'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mTextPhoneNumber'", TextInputLayout.class);
    target.mEdtVer = Utils.findRequiredViewAsType(source, R.id.edt_ver, "field 'mEdtVer'", EditText.class);
    View view;
    // findRequiredView fails when the id is absent. The string names the field and method that
    // need the view, for that error.
    view = Utils.findRequiredView(source, R.id.tv_ver, "field 'mTvVer' and method 'onClick'");
    target.mTvVer = Utils.castView(view, R.id.tv_ver, "field 'mTvVer'", TextView.class);
    // Kept so unbind can remove this view's listener.
    verClickView = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession. doClick passes the
    // clicked view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    continueClickView = view;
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
    AccResetByPhoneActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayAll = null;
    target.mToolbar = null;
    target.mTextPhoneNumber = null;
    target.mEdtVer = null;
    target.mTvVer = null;
    target.mTvContinue = null;

    // Removing the listeners means the views no longer reach back to the activity.
    verClickView.setOnClickListener(null);
    verClickView = null;
    continueClickView.setOnClickListener(null);
    continueClickView = null;
  }
}
