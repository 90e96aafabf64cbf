/*
 * Connects the video trim screen's layout to a VideoTrimActivity. Each required view is looked up
 * by id under a root view, cast to its field's type and stored on the activity. Two image views
 * also route their clicks to the activity's onViewClicked. The one-argument constructor picks the
 * window's decor view as the root and delegates to the two-argument one. unbind reverses all of
 * this by nulling every stored field and removing both click listeners, and it may run only once.
 */
package com.calvolio.andr.popon.video.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.external.qiniu.ObservableHorizontalScrollView;
import com.calvolio.andr.popon.R;

public class VideoTrimActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private VideoTrimActivity target;

  /**
   * The cancel and confirm views are kept here so unbind can detach their listeners after the
   * activity's own fields are already null.
   */
  private View imgCancelView;
  private View icConfirmView;

  @UiThread
  public VideoTrimActivity_ViewBinding(VideoTrimActivity target) {
    // The decor view covers the activity's whole window, so ids anywhere in its content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTrimActivity_ViewBinding(final VideoTrimActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_video_trim, "field 'mToolbar'", Toolbar.class);
    // The description names both the field and the handler, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.img_cancel, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.img_cancel, "field 'mIvCancel'", ImageView.class);
    imgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel and confirm share this handler, so onViewClicked must tell them apart by the
        // clicked view, p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_confirm, "field 'mIvConfirm' and method 'onViewClicked'");
    target.mIvConfirm = Utils.castView(view, R.id.ic_confirm, "field 'mIvConfirm'", ImageView.class);
    icConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get no listeners, so unbind only has to null them.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", VideoView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mFLScroVParent = Utils.findRequiredViewAsType(source, R.id.scroll_view_parent, "field 'mFLScroVParent'", FrameLayout.class);
    target.mScroVVideoFrame = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScroVVideoFrame'", ObservableHorizontalScrollView.class);
    target.mRLRecyclerVParent = Utils.findRequiredViewAsType(source, R.id.rl_recycler_v_parent, "field 'mRLRecyclerVParent'", RelativeLayout.class);
    target.mRecyclerVFrames = Utils.findRequiredViewAsType(source, R.id.recycler_frame_list, "field 'mRecyclerVFrames'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mIvCancel = null;
    target.mIvConfirm = null;
    target.mPreview = null;
    target.mTvDuration = null;
    target.mFLScroVParent = null;
    target.mScroVVideoFrame = null;
    target.mRLRecyclerVParent = null;
    target.mRecyclerVFrames = null;

    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
    icConfirmView.setOnClickListener(null);
    icConfirmView = null;
  }
}
