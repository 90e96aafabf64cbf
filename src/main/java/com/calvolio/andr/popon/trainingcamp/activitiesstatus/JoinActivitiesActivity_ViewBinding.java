/*
 * Connects JoinActivitiesActivity to its layout: the constructor finds each view by id under a
 * root view and stores it in the activity's fields. It also gives the close, coupon and join views
 * debouncing click listeners that all call onViewClicked. Binding must happen before the activity
 * touches those fields. unbind reverses it once by nulling the fields and detaching the listeners.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class JoinActivitiesActivity_ViewBinding implements Unbinder {
  private JoinActivitiesActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View viewImgClose;
  private View viewCouponName;
  private View viewJoin;

  @UiThread
  public JoinActivitiesActivity_ViewBinding(JoinActivitiesActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinActivitiesActivity_ViewBinding(final JoinActivitiesActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, so a missing or wrongly typed view fails with a
    // readable message.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    viewImgClose = view;
    // The listener drops clicks that follow too quickly, on top of the activity's own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'mTvTrainName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName' and method 'onViewClicked'");
    target.mTvCouponName = Utils.castView(view, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
    viewCouponName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mRelaCoupon = Utils.findRequiredViewAsType(source, R.id.rela_coupon, "field 'mRelaCoupon'", RelativeLayout.class);
    target.mTvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'mTvMoneyTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = Utils.castView(view, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLLAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivitiesActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgClose = null;
    target.mTvTrainName = null;
    target.mTvCouponName = null;
    target.mTvCoupon = null;
    target.mRelaCoupon = null;
    target.mTvMoneyTotal = null;
    target.mTvJoin = null;
    target.mLLAll = null;

    // Detaching the listeners drops their references to the activity, so the views no longer call
    // into it.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewCouponName.setOnClickListener(null);
    viewCouponName = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}
