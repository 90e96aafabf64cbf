/*
 * Connects SettingCoverActivity's fields to views under a source view, the window's decor view by
 * default. The cancel and confirm views get debouncing click listeners that both call
 * onViewClicked, which tells them apart by view id. Every lookup is required, so a missing view
 * fails during construction. unbind nulls the fields, detaches the two listeners, and throws if it
 * is called twice.
 */
package com.calvolio.andr.popon.video.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.external.qiniu.ObservableHorizontalScrollView;
import com.calvolio.andr.popon.R;

public class SettingCoverActivity_ViewBinding implements Unbinder {
  private SettingCoverActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View cancelView;
  private View confirmView;
  @UiThread
  public SettingCoverActivity_ViewBinding(SettingCoverActivity target) {
    // The decor view is searched, so this must run after setContentView, as onCreate does through
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingCoverActivity_ViewBinding(final SettingCoverActivity target, View source) {
    this.target = target;

    target.mToolbarSettingCover = Utils.findRequiredViewAsType(source, R.id.toolbar_setting_cover, "field 'mToolbarSettingCover'", Toolbar.class);
    View cancelView = Utils.findRequiredView(source, R.id.img_cancel, "field 'mIvCancel' and method 'onViewClicked'");
        target.mIvCancel = Utils.castView(cancelView, R.id.img_cancel, "field 'mIvCancel'", ImageView.class);
    this.cancelView = cancelView;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before they reach
    // onViewClicked.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View confirmView = Utils.findRequiredView(source, R.id.ic_confirm, "field 'mIvConfirm' and method 'onViewClicked'");
        target.mIvConfirm = Utils.castView(confirmView, R.id.ic_confirm, "field 'mIvConfirm'", ImageView.class);
    this.confirmView = confirmView;
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.mScrollViewParent = Utils.findRequiredViewAsType(source, R.id.scroll_view_parent, "field 'mScrollViewParent'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableHorizontalScrollView.class);
    target.mFrameListParent = Utils.findRequiredViewAsType(source, R.id.recycler_parent, "field 'mFrameListParent'", RelativeLayout.class);
    target.mFrameList = Utils.findRequiredViewAsType(source, R.id.recycler_frame_list, "field 'mFrameList'", RecyclerView.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mPBCoverLoading = Utils.findRequiredViewAsType(source, R.id.pb_cover_loading, "field 'mPBCoverLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCoverActivity target = this.target;
    // Clearing target first makes a second unbind fail right away, before any fields are touched
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSettingCover = null;
    target.mIvCancel = null;
    target.mIvConfirm = null;
    target.mScrollViewParent = null;
    target.mScrollView = null;
    target.mFrameListParent = null;
    target.mFrameList = null;
    target.mImgCover = null;
    target.mPBCoverLoading = null;

    // Removing the listeners drops their reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
