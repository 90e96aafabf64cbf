/*
 * Binds the views of a voice-recording registration layout into fields of its fragment and sends
 * clicks on four of them to the fragment's onClick(View). The constructor looks up each view by id
 * under the source view, casts it to the field's type and assigns it to the target. For each
 * clickable view it also keeps the view in a field of this binder so that the listener can be
 * removed later. unbind must follow construction exactly once: it nulls the target's view fields
 * and clears the four listeners, and any later call throws.
 */
package com.calvolio.andr.popon.registerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.popon.R;

public class RegServiceVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private RegServiceVoiceFragment target;

  /**
   * Each click* field keeps the view that got a listener, so unbind can detach it without
   * searching the layout again.
   */
  private View clickFraCircleview;

  private View clickImgVoice;

  private View clickIvApplyBack;

  private View clickTvApplyNext;

  @UiThread
  public RegServiceVoiceFragment_ViewBinding(final RegServiceVoiceFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the Butter Knife error raised when the id is missing
    // or the view has the wrong type.
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found first and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.fra_circleview, "field 'mFraCircleview' and method 'onClick'");
    target.mFraCircleview = Utils.castView(view, R.id.fra_circleview, "field 'mFraCircleview'", FrameLayout.class);
    clickFraCircleview = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks before handing the click
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same target.onClick(v), so the fragment must tell them apart
        // by the clicked view's id.
        target.onClick(v);
      }
    });
    // The circleview id is bound as a CirclePercentView with no listener; only its frame,
    // fra_circleview, takes clicks.
    target.mIvRecordBg = Utils.findRequiredViewAsType(source, R.id.circleview, "field 'mIvRecordBg'", CirclePercentView.class);
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'mImgVoice' and method 'onClick'");
    target.mImgVoice = Utils.castView(view, R.id.img_voice, "field 'mImgVoice'", ImageView.class);
    clickImgVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "field 'mIvApplyBack' and method 'onClick'");
    target.mIvApplyBack = Utils.castView(view, R.id.iv_apply_back, "field 'mIvApplyBack'", ImageView.class);
    clickIvApplyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onClick'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    clickTvApplyNext = view;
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
    RegServiceVoiceFragment target = this.target;
    // A second unbind fails here instead of touching a fragment that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so that the guard above trips on any repeat call.
    this.target = null;

    target.mIvContent = null;
    target.mTvContent = null;
    target.mTvNum = null;
    target.mTvVoiceTime = null;
    target.mFraCircleview = null;
    target.mIvRecordBg = null;
    target.mImgVoice = null;
    target.mIvApplyBack = null;
    target.mTvApplyNext = null;

    // Removing each listener drops the anonymous class that holds the fragment, and the click
    // reference is nulled right after.
    clickFraCircleview.setOnClickListener(null);
    clickFraCircleview = null;
    clickImgVoice.setOnClickListener(null);
    clickImgVoice = null;
    clickIvApplyBack.setOnClickListener(null);
    clickIvApplyBack = null;
    clickTvApplyNext.setOnClickListener(null);
    clickTvApplyNext = null;
  }
}
