/*
 * Connects FriendAliceActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id and assigns it to its field. For the five clickable
 * views it installs a debouncing listener that forwards to the activity's onClick. Those views are
 * also kept in fields so unbind can remove their listeners. unbind may run once; it clears the
 * activity's fields and the listeners, and a second call throws.
 */
package com.calvolio.andr.popon.friendprofile.friendalice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class FriendAliceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private FriendAliceActivity target;

  /**
   * This field and the four below hold the img_navbar_left, tv_chat, tv_connect, img_back and
   * img_navbar_right views, in that order, so unbind can detach their listeners.
   */
  private View view2131755583;

  private View view2131755582;

  private View view2131756446;

  private View view2131755442;

  private View view2131755584;

  @UiThread
  public FriendAliceActivity_ViewBinding(FriendAliceActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendAliceActivity_ViewBinding(final FriendAliceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, naming the field in
    // the message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    // tv_chat is both a field and a click source, so it is found once, then cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'onClick'");
    target.mTvChat = Utils.castView(view, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    view2131755582 = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled. The activity then applies its own isNotFastDoubleClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mLayoutNetworkError = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'mLayoutNetworkError'", LinearLayout.class);
    // This view and the three after it have no field; they only route clicks to the same onClick.
    view = Utils.findRequiredView(source, R.id.img_navbar_left, "method 'onClick'");
    view2131755583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_navbar_right, "method 'onClick'");
    view2131755584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    view2131756446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131755442 = view;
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
    FriendAliceActivity target = this.target;
    // A repeated call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds its views after unbinding.
    target.appBarLayout = null;
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mCollapsingToolbarLayout = null;
    target.mLayoutContent = null;
    target.mTvNickname = null;
    target.mTvIntroduce = null;
    target.mTvChat = null;
    target.mTabs = null;
    target.mViewpager = null;
    target.mCoordinatorLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mLlNotNetwork = null;
    target.mLayoutNetworkError = null;

    // Each listener removed here is an anonymous object that refers to the activity, so detaching
    // it drops that reference from the view.
    view2131755583.setOnClickListener(null);
    view2131755583 = null;
    view2131755582.setOnClickListener(null);
    view2131755582 = null;
    view2131756446.setOnClickListener(null);
    view2131756446 = null;
    view2131755442.setOnClickListener(null);
    view2131755442 = null;
    view2131755584.setOnClickListener(null);
    view2131755584 = null;
  }
}
