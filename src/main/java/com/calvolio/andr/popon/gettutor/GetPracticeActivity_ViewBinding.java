/*
 * Binds views from a layout to fields of a GetPracticeActivity and routes taps on four of them to
 * the activity's onClick. The constructor looks up each view by id in a root view and casts it
 * into the matching activity field. For the clickable views it also keeps the view in this object
 * so unbind can later detach the listener. unbind may run only once; it clears every field it set
 * on the activity and removes the four listeners.
 */
package com.calvolio.andr.popon.gettutor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class GetPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private GetPracticeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View viewTvCouponName;

  private View viewTvLoadFail;

  private View viewTvStartmatch;

  private View viewTvClose;

  @UiThread
  public GetPracticeActivity_ViewBinding(GetPracticeActivity target) {
    // Uses the window's decor view as the root, so each id is searched for anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPracticeActivity_ViewBinding(final GetPracticeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has the wrong type, so a layout that drops one of these ids breaks construction.
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mLayChatpalType = Utils.findRequiredViewAsType(source, R.id.lay_chatpal_type, "field 'mLayChatpalType'", FlowLayout.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    // Clickable views are fetched once as a plain View and then cast for the field, so the same
    // instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName' and method 'onClick'");
    target.mTvCouponName = Utils.castView(view, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
    viewTvCouponName = view;
    // The debouncing listener ignores a click that arrives right after another. All four clickable
    // views share the activity's single onClick, which receives the tapped view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'mTvMoneyTotal'", TextView.class);
    target.mTvMoneyDiscount = Utils.findRequiredViewAsType(source, R.id.tv_money_discount, "field 'mTvMoneyDiscount'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_startmatch, "field 'mTvStartmatch' and method 'onClick'");
    target.mTvStartmatch = Utils.castView(view, R.id.tv_startmatch, "field 'mTvStartmatch'", TextView.class);
    viewTvStartmatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRelaCoupon = Utils.findRequiredViewAsType(source, R.id.rela_coupon, "field 'mRelaCoupon'", RelativeLayout.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mRelaPopcoin = Utils.findRequiredViewAsType(source, R.id.rela_popcoin, "field 'mRelaPopcoin'", RelativeLayout.class);
    target.mLlGetHelp = Utils.findRequiredViewAsType(source, R.id.ll_get_help, "field 'mLlGetHelp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    viewTvLoadFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    viewTvClose = view;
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
    GetPracticeActivity target = this.target;
    // A second call to unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above catches any later call.
    this.target = null;

    target.mRelaAll = null;
    target.mLayChatpalType = null;
    target.mTvCoupon = null;
    target.mTvCouponName = null;
    target.mTvMoneyTotal = null;
    target.mTvMoneyDiscount = null;
    target.mTvTime = null;
    target.mTvStartmatch = null;
    target.mRelaCoupon = null;
    target.mTvLine = null;
    target.mRelaPopcoin = null;
    target.mLlGetHelp = null;
    target.mTvLoadFail = null;
    target.mTvClose = null;

    // Removing the listeners stops the kept views from routing clicks to the activity after
    // unbinding.
    viewTvCouponName.setOnClickListener(null);
    viewTvCouponName = null;
    viewTvStartmatch.setOnClickListener(null);
    viewTvStartmatch = null;
    viewTvLoadFail.setOnClickListener(null);
    viewTvLoadFail = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
