/*
 * Binds the four views of a notice row to the holder's fields when constructed and nulls them
 * again on unbind. The holder reference is kept only between those two calls.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesNoticeAdapter$MyItemHolder_ViewBinding implements Unbinder {
  private ActivitiesNoticeAdapter.MyItemHolder target;

  @UiThread
  public ActivitiesNoticeAdapter$MyItemHolder_ViewBinding(ActivitiesNoticeAdapter.MyItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mImgRed = Utils.findRequiredViewAsType(source, R.id.img_red, "field 'mImgRed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesNoticeAdapter.MyItemHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so unbind works only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mTvDate = null;
    target.mImgRed = null;
  }
}
