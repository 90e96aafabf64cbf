/*
 * Binds views from a PrologueActivity layout to the activity's fields and sends clicks on four of
 * them to its onClick, then undoes both in unbind. The constructor looks up each view by id in a
 * source view and fails if one is missing or has the wrong type. It keeps the four clickable views
 * in its own fields so unbind can later remove their listeners. unbind runs after the constructor,
 * and a second call throws.
 */
package com.calvolio.andr.popon.registerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.popon.R;

public class PrologueActivity_ViewBinding implements Unbinder {
  private PrologueActivity target;

  /**
   * Held apart from the target's field so unbind can still reach the view to clear its listener
   * after the target's fields are nulled.
   */
  private View mImgVoiceView;

  private View mFraCircleviewView;

  private View mIvApplyBackView;

  private View mTvApplyNextView;

  @UiThread
  public PrologueActivity_ViewBinding(PrologueActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrologueActivity_ViewBinding(final PrologueActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPbProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress_bar, "field 'mPbProgressBar'", ProgressBar.class);
    target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    // Fetched untyped first because one reference is both cast for the field and given the click
    // listener; the description text appears in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'mImgVoice' and method 'onClick'");
    target.mImgVoice = Utils.castView(view, R.id.img_voice, "field 'mImgVoice'", ImageView.class);
    mImgVoiceView = view;
    // DebouncingOnClickListener drops a click arriving before the previous one has been handled,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvRecordBg = Utils.findRequiredViewAsType(source, R.id.circleview, "field 'mIvRecordBg'", CirclePercentView.class);
    view = Utils.findRequiredView(source, R.id.fra_circleview, "field 'mFraCircleview' and method 'onClick'");
    target.mFraCircleview = Utils.castView(view, R.id.fra_circleview, "field 'mFraCircleview'", FrameLayout.class);
    mFraCircleviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "field 'mIvApplyBack' and method 'onClick'");
    target.mIvApplyBack = Utils.castView(view, R.id.iv_apply_back, "field 'mIvApplyBack'", ImageView.class);
    mIvApplyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onClick'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    mTvApplyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRelaApplyBottom = Utils.findRequiredViewAsType(source, R.id.rela_apply_bottom, "field 'mRelaApplyBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrologueActivity target = this.target;
    // A null target marks the bindings as already cleared, so a repeated unbind fails loudly
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPbProgressBar = null;
    target.mTvVoiceTime = null;
    target.mImgVoice = null;
    target.mIvRecordBg = null;
    target.mFraCircleview = null;
    target.mIvApplyBack = null;
    target.mTvApplyNext = null;
    target.mRelaApplyBottom = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding the
    // activity after unbinding.
    mImgVoiceView.setOnClickListener(null);
    mImgVoiceView = null;
    mFraCircleviewView.setOnClickListener(null);
    mFraCircleviewView = null;
    mIvApplyBackView.setOnClickListener(null);
    mIvApplyBackView = null;
    mTvApplyNextView.setOnClickListener(null);
    mTvApplyNextView = null;
  }
}
