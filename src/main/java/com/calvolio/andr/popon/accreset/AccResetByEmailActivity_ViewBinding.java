/*
 * Connects AccResetByEmailActivity's annotated fields to views found under a source view, and
 * routes clicks on the send and continue buttons to its onClick; unbind undoes both.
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

public class AccResetByEmailActivity_ViewBinding implements Unbinder {
  private AccResetByEmailActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View view2131755432;

  private View view2131756058;

  @UiThread
  public AccResetByEmailActivity_ViewBinding(AccResetByEmailActivity target) {
    // Without an explicit source, lookups search the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccResetByEmailActivity_ViewBinding(final AccResetByEmailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mLayAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'mLayAll'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'mTextEmail'", TextInputLayout.class);
    target.mEdtVer = Utils.findRequiredViewAsType(source, R.id.edt_ver, "field 'mEdtVer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ver, "field 'mTvVer' and method 'onClick'");
    target.mTvVer = Utils.castView(view, R.id.tv_ver, "field 'mTvVer'", TextView.class);
    view2131755432 = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, on top of the
    // activity's own fast double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    view2131756058 = view;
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
    AccResetByEmailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayAll = null;
    target.mToolbar = null;
    target.mTextEmail = null;
    target.mEdtVer = null;
    target.mTvVer = null;
    target.mTvContinue = null;

    // Removing the listeners drops the references they hold to the target activity.
    view2131755432.setOnClickListener(null);
    view2131755432 = null;
    view2131756058.setOnClickListener(null);
    view2131756058 = null;
  }
}
