/*
 * Connects a message row's views to the fields of MyWeikeAdapter.MyViewHolder through ButterKnife,
 * and disconnects them again. The constructor runs when the holder calls ButterKnife.bind and
 * fills the avatar, text, voice, repeat and picture containers by id from the row. The voice
 * bubbles' inner icons and duration labels are not set here, because the holder looks them up
 * itself inside each container afterwards. unbind reverses every one of the fifteen assignments,
 * so the holder no longer references the row.
 */
package com.calvolio.andr.popon.trainingcamp.myweike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.RoundAngleImageView;
import com.calvolio.andr.popon.R;

public class MyWeikeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyWeikeAdapter.MyViewHolder target;

  @UiThread
  public MyWeikeAdapter$MyViewHolder_ViewBinding(MyWeikeAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field from its description string if the id is
    // absent from the row or its view is not of the requested class. A layout change therefore
    // shows up when the holder is created, not later when a row is bound.
    target.mCivTargetAvatar = Utils.findRequiredViewAsType(source, R.id.civ_target_avatar, "field 'mCivTargetAvatar'", CircleImageView.class);
    target.mIvLoadimg = Utils.findRequiredViewAsType(source, R.id.iv_loadimg, "field 'mIvLoadimg'", ImageView.class);
    target.mTvTextContent = Utils.findRequiredViewAsType(source, R.id.tv_text_content, "field 'mTvTextContent'", TextView.class);
    target.mTvTextLine = Utils.findRequiredViewAsType(source, R.id.tv_text_line, "field 'mTvTextLine'", TextView.class);
    target.mTvTextTrans = Utils.findRequiredViewAsType(source, R.id.tv_text_trans, "field 'mTvTextTrans'", TextView.class);
    target.mLlMsgText = Utils.findRequiredViewAsType(source, R.id.ll_msg_text, "field 'mLlMsgText'", LinearLayout.class);
    target.mTvVoiceCheckRepeat = Utils.findRequiredViewAsType(source, R.id.tv_voice_check_repeat, "field 'mTvVoiceCheckRepeat'", TextView.class);
    target.mTvVoiceRepeat = Utils.findRequiredViewAsType(source, R.id.tv_voice_repeat, "field 'mTvVoiceRepeat'", TextView.class);
    target.mRelaMsgVoiceRepeat = Utils.findRequiredViewAsType(source, R.id.rela_msg_voice_repeat, "field 'mRelaMsgVoiceRepeat'", RelativeLayout.class);
    target.mRelaMsgVoice = Utils.findRequiredViewAsType(source, R.id.rela_msg_voice, "field 'mRelaMsgVoice'", RelativeLayout.class);
    target.mRivPicContent = Utils.findRequiredViewAsType(source, R.id.riv_pic_content, "field 'mRivPicContent'", RoundAngleImageView.class);
    target.mFlPicContent = Utils.findRequiredViewAsType(source, R.id.fl_pic_content, "field 'mFlPicContent'", FrameLayout.class);
    target.mPbUploadPic = Utils.findRequiredViewAsType(source, R.id.pb_upload_pic, "field 'mPbUploadPic'", ProgressBar.class);
    target.mTvUploadPic = Utils.findRequiredViewAsType(source, R.id.tv_upload_pic, "field 'mTvUploadPic'", TextView.class);
    target.mRelaMsgPic = Utils.findRequiredViewAsType(source, R.id.rela_msg_pic, "field 'mRelaMsgPic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWeikeAdapter.MyViewHolder target = this.target;
    // Reading target into a local and nulling the field first means a repeated unbind finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be collected even if the holder object
    // lives on.
    target.mCivTargetAvatar = null;
    target.mIvLoadimg = null;
    target.mTvTextContent = null;
    target.mTvTextLine = null;
    target.mTvTextTrans = null;
    target.mLlMsgText = null;
    target.mTvVoiceCheckRepeat = null;
    target.mTvVoiceRepeat = null;
    target.mRelaMsgVoiceRepeat = null;
    target.mRelaMsgVoice = null;
    target.mRivPicContent = null;
    target.mFlPicContent = null;
    target.mPbUploadPic = null;
    target.mTvUploadPic = null;
    target.mRelaMsgPic = null;
  }
}
