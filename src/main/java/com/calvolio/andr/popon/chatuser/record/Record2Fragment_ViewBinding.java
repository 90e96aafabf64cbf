/*
 * Connects the views of Record2Fragment's layout to that fragment's fields and routes clicks on
 * the voice-content area to its onClick. The constructor does all the binding in one pass. unbind
 * undoes it and can run only once.
 */
package com.calvolio.andr.popon.chatuser.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.popon.R;

public class Record2Fragment_ViewBinding implements Unbinder {
  private Record2Fragment target;

  /**
   * Holds the view that has the click listener, so unbind can detach the listener after the target
   * field has been cleared.
   */
  private View viewRelaVoiceContent;

  @UiThread
  public Record2Fragment_ViewBinding(final Record2Fragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has the wrong type.
    // The quoted text names the field in that error message.
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mTvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'mTvRecordTips'", TextView.class);
    target.mRelaRecord = Utils.findRequiredViewAsType(source, R.id.rela_record, "field 'mRelaRecord'", RelativeLayout.class);
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    target.mIvRecordBg = Utils.findRequiredViewAsType(source, R.id.circleview, "field 'mIvRecordBg'", CirclePercentView.class);
    target.mImgVoiceState = Utils.findRequiredViewAsType(source, R.id.img_voice_state, "field 'mImgVoiceState'", ImageView.class);
    target.mImgVoiceLine = Utils.findRequiredViewAsType(source, R.id.img_voice_line, "field 'mImgVoiceLine'", ImageView.class);
    target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", ImageView.class);
    // This view is looked up once as a plain View so that one instance serves both the typed field
    // cast and the click listener.
    View view = Utils.findRequiredView(source, R.id.rela_voice_content, "field 'mRelaVoiceContent' and method 'onClick'");
    target.mRelaVoiceContent = Utils.castView(view, R.id.rela_voice_content, "field 'mRelaVoiceContent'", RelativeLayout.class);
    viewRelaVoiceContent = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    target.mLlVoicePlay = Utils.findRequiredViewAsType(source, R.id.ll_voice_play, "field 'mLlVoicePlay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Record2Fragment target = this.target;
    // A second unbind call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRecord = null;
    target.mTvRecordTime = null;
    target.mTvRecordTips = null;
    target.mRelaRecord = null;
    target.mIvRecord = null;
    target.mIvRecordBg = null;
    target.mImgVoiceState = null;
    target.mImgVoiceLine = null;
    target.mImgVoiceAnim = null;
    target.mRelaVoiceContent = null;
    target.mTvVoiceTime = null;
    target.mLlVoicePlay = null;

    // Removing the listener drops the anonymous listener, which captures the fragment.
    viewRelaVoiceContent.setOnClickListener(null);
    viewRelaVoiceContent = null;
  }
}
