/*
 * Connects the activity's annotated fields to views in its layout, attaches the confirm click
 * handler, and clears all of this again in unbind. Each lookup is a required find. It fails with
 * the quoted field description if the id is absent or the view has another type. unbind nulls
 * every field and detaches the listener, and it may run only once per binding.
 */
package com.calvolio.andr.popon.mywallet.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class WalletWithdrawResultActivity_ViewBinding implements Unbinder {
  private WalletWithdrawResultActivity target;

  /**
   * Holds the confirm view so that unbind can remove its click listener.
   */
  private View view2131755433;

  @UiThread
  public WalletWithdrawResultActivity_ViewBinding(WalletWithdrawResultActivity target) {
    // Uses the window's decor view as the search root, so every id inside the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletWithdrawResultActivity_ViewBinding(final WalletWithdrawResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mImgFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'mImgFirst'", ImageView.class);
    target.mTvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'mTvFirstTitle'", TextView.class);
    target.mTvFirstContent = Utils.findRequiredViewAsType(source, R.id.tv_first_content, "field 'mTvFirstContent'", TextView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
    target.mTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'mTvSecondTitle'", TextView.class);
    target.mTvSecondContent = Utils.findRequiredViewAsType(source, R.id.tv_second_content, "field 'mTvSecondContent'", TextView.class);
    target.mImgThird = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'mImgThird'", ImageView.class);
    target.mTvThirdTitle = Utils.findRequiredViewAsType(source, R.id.tv_third_title, "field 'mTvThirdTitle'", TextView.class);
    target.mTvThirdContent = Utils.findRequiredViewAsType(source, R.id.tv_third_content, "field 'mTvThirdContent'", TextView.class);
    // Fetched once as a plain View so it can serve both the field cast and the listener. The
    // description names both field and method, so an error for a missing id points to both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131755433 = view;
    // The debouncing listener drops rapid repeat clicks. Each accepted click calls onClick, which
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletWithdrawResultActivity target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mImgFirst = null;
    target.mTvFirstTitle = null;
    target.mTvFirstContent = null;
    target.mImgSecond = null;
    target.mTvSecondTitle = null;
    target.mTvSecondContent = null;
    target.mImgThird = null;
    target.mTvThirdTitle = null;
    target.mTvThirdContent = null;
    target.mTvConfirm = null;
    target.mLayoutContent = null;

    // Detaching the listener drops the anonymous listener's reference to the activity held by the
    // view.
    view2131755433.setOnClickListener(null);
    view2131755433 = null;
  }
}
