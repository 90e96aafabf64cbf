/*
 * Generated ButterKnife binding that fills the fragment's view fields by layout id. It sends
 * clicks on the two "more" labels and the connect view to onViewClicked. The constructor does
 * every lookup and installs the listeners, keeping the clicked views so that unbind can later null
 * the fields and detach those listeners.
 */
package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class TribeMyTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind fail.
   */
  private TribeMyTaskFragment target;

  /**
   * Kept only so unbind can remove the click listeners it installed.
   */
  private View tvGroupMoreView;
  private View tvCampMoreView;
  private View tvConnectView;

  @UiThread
  public TribeMyTaskFragment_ViewBinding(final TribeMyTaskFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is missing from the layout
    // or the view has the wrong type.
    target.mTvGroupTips = Utils.findRequiredViewAsType(source, R.id.tv_group_tips, "field 'mTvGroupTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_more, "field 'mTvGroupMore' and method 'onViewClicked'");
    target.mTvGroupMore = Utils.castView(view, R.id.tv_group_more, "field 'mTvGroupMore'", TextView.class);
    tvGroupMoreView = view;
    // ButterKnife's debouncing listener forwards the click to the fragment's shared handler, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'mRvGroup'", NoScrollRecyclerView.class);
    target.mTvCampTips = Utils.findRequiredViewAsType(source, R.id.tv_camp_tips, "field 'mTvCampTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_camp_more, "field 'mTvCampMore' and method 'onViewClicked'");
    target.mTvCampMore = Utils.castView(view, R.id.tv_camp_more, "field 'mTvCampMore'", TextView.class);
    tvCampMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvCamp = Utils.findRequiredViewAsType(source, R.id.rv_camp, "field 'mRvCamp'", NoScrollRecyclerView.class);
    target.mImgEmptyGroup = Utils.findRequiredViewAsType(source, R.id.img_empty_group, "field 'mImgEmptyGroup'", ImageView.class);
    target.mCtlContent = Utils.findRequiredViewAsType(source, R.id.ctl_content, "field 'mCtlContent'", ConstraintLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // tv_connect gets a click handler but no field, so only the listener is stored.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeMyTaskFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGroupTips = null;
    target.mTvGroupMore = null;
    target.mRvGroup = null;
    target.mTvCampTips = null;
    target.mTvCampMore = null;
    target.mRvCamp = null;
    target.mImgEmptyGroup = null;
    target.mCtlContent = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    tvGroupMoreView.setOnClickListener(null);
    tvGroupMoreView = null;
    tvCampMoreView.setOnClickListener(null);
    tvCampMoreView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
