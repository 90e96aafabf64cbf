/*
 * Looks up each view field of Search2Activity by id in the given root view and routes cancel
 * clicks to onViewClicked; unbind reverses this.
 */
package com.calvolio.andr.popon.video.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class Search2Activity_ViewBinding implements Unbinder {
  private Search2Activity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewTvCancel;

  @UiThread
  public Search2Activity_ViewBinding(Search2Activity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Search2Activity_ViewBinding(final Search2Activity target, View source) {
    this.target = target;

    View view;
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    // The required lookups throw an exception naming the field when the id is missing or the view
    // has another type.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'mLlHot'", LinearLayout.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mLayHotType = Utils.findRequiredViewAsType(source, R.id.lay_hot_type, "field 'mLayHotType'", FlowLayout.class);
    target.mLayHistoryType = Utils.findRequiredViewAsType(source, R.id.lay_history_type, "field 'mLayHistoryType'", FlowLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Search2Activity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSearch = null;
    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mLlHot = null;
    target.mLlHistory = null;
    target.mLayHotType = null;
    target.mLayHistoryType = null;
    target.mTabs = null;
    target.mViewpager = null;

    // Removing the listener stops the view from holding a reference to the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
