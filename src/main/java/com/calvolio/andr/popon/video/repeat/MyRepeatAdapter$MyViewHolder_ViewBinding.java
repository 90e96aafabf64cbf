/*
 * Looks up the nineteen views of one repeat list row inside the row's view and stores them in the
 * holder's fields, then clears them again on unbind. The constructor must run first, on the UI
 * thread, with the row view as source. unbind nulls the same fields and may be called only once: a
 * second call finds the target already cleared and throws.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class MyRepeatAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MyRepeatAdapter.MyViewHolder target;

  @UiThread
  public MyRepeatAdapter$MyViewHolder_ViewBinding(MyRepeatAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view check. A layout that lacks one of these ids, or
    // holds a view of another type, fails here with the quoted field name in the error, instead of
    // leaving a null field for the adapter's bind code.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgVoiceState = Utils.findRequiredViewAsType(source, R.id.img_voice_state, "field 'mImgVoiceState'", ImageView.class);
    target.mImgVoiceLine = Utils.findRequiredViewAsType(source, R.id.img_voice_line, "field 'mImgVoiceLine'", ImageView.class);
    target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", ImageView.class);
    target.mRelaVoiceContent = Utils.findRequiredViewAsType(source, R.id.rela_voice_content, "field 'mRelaVoiceContent'", RelativeLayout.class);
    target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    target.mLayoutVoiceContent = Utils.findRequiredViewAsType(source, R.id.layout_voice_content, "field 'mLayoutVoiceContent'", LinearLayout.class);
    target.mImgVideoCover = Utils.findRequiredViewAsType(source, R.id.img_video_cover, "field 'mImgVideoCover'", ImageView.class);
    target.mImgVideoPlay = Utils.findRequiredViewAsType(source, R.id.img_video_play, "field 'mImgVideoPlay'", ImageView.class);
    target.mTvVideoDes = Utils.findRequiredViewAsType(source, R.id.tv_video_des, "field 'mTvVideoDes'", TextView.class);
    target.mLlVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
    target.mTvActivitiesTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_title, "field 'mTvActivitiesTitle'", TextView.class);
    target.mTvActivitiesDes = Utils.findRequiredViewAsType(source, R.id.tv_activities_des, "field 'mTvActivitiesDes'", TextView.class);
    target.mLlActivities = Utils.findRequiredViewAsType(source, R.id.ll_activities, "field 'mLlActivities'", LinearLayout.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mRelaCommentLike = Utils.findRequiredViewAsType(source, R.id.rela_comment_like, "field 'mRelaCommentLike'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRepeatAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above rejects any later call even
    // though the field clearing below has not run yet.
    this.target = null;

    // After this the holder no longer keeps any of the row's views reachable through these fields.
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mImgVoiceState = null;
    target.mImgVoiceLine = null;
    target.mImgVoiceAnim = null;
    target.mRelaVoiceContent = null;
    target.mTvVoiceTime = null;
    target.mLayoutVoiceContent = null;
    target.mImgVideoCover = null;
    target.mImgVideoPlay = null;
    target.mTvVideoDes = null;
    target.mLlVideo = null;
    target.mTvActivitiesTitle = null;
    target.mTvActivitiesDes = null;
    target.mLlActivities = null;
    target.mTvComment = null;
    target.mTvLike = null;
    target.mRelaCommentLike = null;
  }
}
