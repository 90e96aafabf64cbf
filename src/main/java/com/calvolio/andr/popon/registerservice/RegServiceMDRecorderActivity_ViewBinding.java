/*
 * Attaches RegServiceMDRecorderActivity's layout views to the activity's fields and sends clicks
 * on four of them to the activity's onClick. It is built on the UI thread. The constructor looks
 * up each view by id under a root view and casts it to the field's type, failing with an exception
 * that quotes the description string if a view is absent or of the wrong type. The four clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after
 * clearing the activity's fields. unbind may run only once.
 */
package com.calvolio.andr.popon.registerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RegServiceMDRecorderActivity_ViewBinding implements Unbinder {
  private RegServiceMDRecorderActivity target;

  /**
   * Held only so unbind can remove the listener set on this view; the next three view fields play
   * the same role for their views.
   */
  private View viewIvApplyBack;

  private View viewTvApplyNext;

  private View viewRelaRecord;

  private View viewIvCamera;

  @UiThread
  public RegServiceMDRecorderActivity_ViewBinding(RegServiceMDRecorderActivity target) {
    // The lookup root is the window's decor view, so the activity must already have its content
    // view set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegServiceMDRecorderActivity_ViewBinding(final RegServiceMDRecorderActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the view is missing, naming
    // both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "field 'mIvApplyBack' and method 'onClick'");
    target.mIvApplyBack = Utils.castView(view, R.id.iv_apply_back, "field 'mIvApplyBack'", ImageView.class);
    viewIvApplyBack = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share the activity's single onClick, which must tell them apart
        // by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onClick'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    viewTvApplyNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here, since
    // unbind only has to null the activity's field.
    target.mSurfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'mSurfaceview'", SurfaceView.class);
    target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress_bar, "field 'mPbProgressBar'", ProgressBar.class);
    target.mTvRedTip = Utils.findRequiredViewAsType(source, R.id.tv_red_tip, "field 'mTvRedTip'", TextView.class);
    target.mTvRedTip2 = Utils.findRequiredViewAsType(source, R.id.tv_red_tip2, "field 'mTvRedTip2'", TextView.class);
    target.mCtVideoTime = Utils.findRequiredViewAsType(source, R.id.ct_video_time, "field 'mCtVideoTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.rela_record, "field 'mRelaRecord' and method 'onClick'");
    target.mRelaRecord = Utils.castView(view, R.id.rela_record, "field 'mRelaRecord'", RelativeLayout.class);
    viewRelaRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mIvCamera' and method 'onClick'");
    target.mIvCamera = Utils.castView(view, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRelaApplyBottom = Utils.findRequiredViewAsType(source, R.id.rela_apply_bottom, "field 'mRelaApplyBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegServiceMDRecorderActivity target = this.target;
    // A second unbind lands here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if a later step threw, a repeat call would
    // still be refused.
    this.target = null;

    target.mIvApplyBack = null;
    target.mTvApplyNext = null;
    target.mSurfaceview = null;
    target.mPbProgressBar = null;
    target.mTvRedTip = null;
    target.mTvRedTip2 = null;
    target.mCtVideoTime = null;
    target.mRelaRecord = null;
    target.mIvRecord = null;
    target.mIvCamera = null;
    target.mRelaApplyBottom = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity through its captured target.
    viewIvApplyBack.setOnClickListener(null);
    viewIvApplyBack = null;
    viewTvApplyNext.setOnClickListener(null);
    viewTvApplyNext = null;
    viewRelaRecord.setOnClickListener(null);
    viewRelaRecord = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
  }
}
