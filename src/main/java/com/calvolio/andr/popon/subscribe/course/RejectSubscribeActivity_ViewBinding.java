/*
 * Assigns RejectSubscribeActivity's four annotated view fields from the given view and sends
 * clicks on the close icon and the bottom text to its onClick. The one-argument constructor
 * searches the window's decor view. unbind clears the fields and both click listeners and can
 * succeed only once.
 */
package com.calvolio.andr.popon.subscribe.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RejectSubscribeActivity_ViewBinding implements Unbinder {
  private RejectSubscribeActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View viewImgClose;

  private View viewTvButtom;

  @UiThread
  public RejectSubscribeActivity_ViewBinding(RejectSubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RejectSubscribeActivity_ViewBinding(final RejectSubscribeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    viewImgClose = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, which limits repeat
    // cancel requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_buttom, "field 'mTvButtom' and method 'onClick'");
    target.mTvButtom = Utils.castView(view, R.id.tv_buttom, "field 'mTvButtom'", TextView.class);
    viewTvButtom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEdtReject = Utils.findRequiredViewAsType(source, R.id.edt_reject, "field 'mEdtReject'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RejectSubscribeActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgClose = null;
    target.mSpinner = null;
    target.mTvButtom = null;
    target.mEdtReject = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewTvButtom.setOnClickListener(null);
    viewTvButtom = null;
  }
}
