/*
 * Connects the toolbar, tab strip and pager fields of NoticeOtherActivity to views looked up by
 * id, and clears them on unbind. Each lookup throws if the view is missing or has another type.
 */
package com.calvolio.andr.popon.mainmessage.noticeother;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class NoticeOtherActivity_ViewBinding implements Unbinder {
  private NoticeOtherActivity target;

  @UiThread
  public NoticeOtherActivity_ViewBinding(NoticeOtherActivity target) {
    // Searches from the decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeOtherActivity_ViewBinding(NoticeOtherActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTabs = null;
    target.mViewpager = null;
  }
}
