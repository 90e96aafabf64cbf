/*
 * Assigns the views in CheckSubscribeActivity's layout to the activity's bound fields and routes
 * taps on tv_buttom to its onClick; unbind later undoes both. The one-argument constructor uses
 * the window's decor view as the root for the lookups. Each required lookup throws if the id is
 * missing or the view has the wrong type. unbind may be called only once.
 */
package com.calvolio.andr.popon.subscribe.checksubscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class CheckSubscribeActivity_ViewBinding implements Unbinder {
  private CheckSubscribeActivity target;

  /**
   * The button is kept here so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View tvButtomView;

  @UiThread
  public CheckSubscribeActivity_ViewBinding(CheckSubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckSubscribeActivity_ViewBinding(final CheckSubscribeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buttom, "field 'mTvButtom' and method 'onClick'");
    target.mTvButtom = Utils.castView(view, R.id.tv_buttom, "field 'mTvButtom'", TextView.class);
    tvButtomView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before calling doClick, so one burst
    // of taps opens the tutor list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSubscribeActivity target = this.target;
    // A second unbind finds the target already null and fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFraContainer = null;
    target.mTvButtom = null;

    // Removing the listener stops the view from calling back into an unbound activity.
    tvButtomView.setOnClickListener(null);
    tvButtomView = null;
  }
}
