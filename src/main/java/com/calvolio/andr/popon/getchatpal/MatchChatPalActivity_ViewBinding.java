/*
 * Binds the match screen's views into MatchChatPalActivity's fields and wires four of them to the
 * activity's single onClick handler, then undoes all of it in unbind. The constructor looks up
 * each view by id under a root view and casts it to the field's type. It keeps the clickable views
 * so unbind can detach their listeners later. unbind may run only once, and after it the
 * activity's view fields are null.
 */
package com.calvolio.andr.popon.getchatpal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class MatchChatPalActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  private MatchChatPalActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity's own fields are nulled
   * separately.
   */
  private View couponNameView;
  private View startMatchView;
  private View loadFailView;
  private View closeView;

  @UiThread
  public MatchChatPalActivity_ViewBinding(MatchChatPalActivity target) {
    // For an activity the window's decor view is the root, so any id in the window's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchChatPalActivity_ViewBinding(final MatchChatPalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time when the id is missing or the view has another type; the
    // quoted text only names the field in that error.
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mLayChatpalType = Utils.findRequiredViewAsType(source, R.id.lay_chatpal_type, "field 'mLayChatpalType'", FlowLayout.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    // Clickable views are looked up untyped first, so the same View can be cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName' and method 'onClick'");
    target.mTvCouponName = Utils.castView(view, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
    couponNameView = view;
    // The debouncing listener ignores further clicks until the current one has been handled; all
    // four listeners call the same target.onClick, so the activity must branch on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'mTvMoneyTotal'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_startmatch, "field 'mTvStartmatch' and method 'onClick'");
    target.mTvStartmatch = Utils.castView(view, R.id.tv_startmatch, "field 'mTvStartmatch'", TextView.class);
    startMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSeekbarTime = Utils.findRequiredViewAsType(source, R.id.seekbar_time, "field 'mSeekbarTime'", SeekBar.class);
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    target.mRelaCoupon = Utils.findRequiredViewAsType(source, R.id.rela_coupon, "field 'mRelaCoupon'", RelativeLayout.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mRelaPopcoin = Utils.findRequiredViewAsType(source, R.id.rela_popcoin, "field 'mRelaPopcoin'", RelativeLayout.class);
    target.mLlGetHelp = Utils.findRequiredViewAsType(source, R.id.ll_get_help, "field 'mLlGetHelp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    loadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    closeView = view;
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
    MatchChatPalActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes the check above reject any later call.
    this.target = null;

    // Nulling the fields lets the activity drop its references to these views after unbind.
    target.mRelaAll = null;
    target.mLayChatpalType = null;
    target.mTvCoupon = null;
    target.mTvCouponName = null;
    target.mTvMoneyTotal = null;
    target.mTvTime = null;
    target.mTvStartmatch = null;
    target.mSeekbarTime = null;
    target.mTvSelectTime = null;
    target.mRelaCoupon = null;
    target.mTvLine = null;
    target.mRelaPopcoin = null;
    target.mLlGetHelp = null;
    target.mTvLoadFail = null;
    target.mProgressBar = null;
    target.mTvClose = null;

    // Each listener holds the target, so removing it ends the view's reference back to the
    // activity.
    couponNameView.setOnClickListener(null);
    couponNameView = null;
    startMatchView.setOnClickListener(null);
    startMatchView = null;
    loadFailView.setOnClickListener(null);
    loadFailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
