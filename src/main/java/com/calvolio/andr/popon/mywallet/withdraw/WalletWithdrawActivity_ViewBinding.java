/*
 * Binds WalletWithdrawActivity's annotated fields to views found under a root view, and routes
 * clicks on the submit button and the channel row to the activity's onClick, which switches on the
 * view id. Each lookup names the field or method it serves, for use in the error raised when a
 * view is missing or of the wrong type. unbind undoes all of this, and it can run only once for
 * each instance.
 */
package com.calvolio.andr.popon.mywallet.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class WalletWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks this binding as already cleared; unbind relies on that.
   */
  private WalletWithdrawActivity target;

  /**
   * These two views are kept only so that unbind can remove their click listeners.
   */
  private View channelView;

  private View commitApplyView;

  @UiThread
  public WalletWithdrawActivity_ViewBinding(WalletWithdrawActivity target) {
    // The window's decor view is used as the root, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletWithdrawActivity_ViewBinding(final WalletWithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
    target.mEdtAcount = Utils.findRequiredViewAsType(source, R.id.edt_acount, "field 'mEdtAcount'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    // The submit view is looked up once and then serves both as the mTvCommitApply field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_commit_apply, "field 'mTvCommitApply' and method 'onClick'");
    target.mTvCommitApply = Utils.castView(view, R.id.tv_commit_apply, "field 'mTvCommitApply'", TextView.class);
    commitApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mRelaName = Utils.findRequiredViewAsType(source, R.id.rela_name, "field 'mRelaName'", RelativeLayout.class);
    // The channel row has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.rela_channel, "method 'onClick'");
    channelView = view;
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
    WalletWithdrawActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvBalance = null;
    target.mTvChannel = null;
    target.mEdtMoney = null;
    target.mEdtAcount = null;
    target.mEdtName = null;
    target.mTvCommitApply = null;
    target.mTvTimes = null;
    target.mRelaName = null;

    // The listeners are cleared so the views no longer hold the closures that refer to the
    // activity.
    commitApplyView.setOnClickListener(null);
    commitApplyView = null;
    channelView.setOnClickListener(null);
    channelView = null;
  }
}
