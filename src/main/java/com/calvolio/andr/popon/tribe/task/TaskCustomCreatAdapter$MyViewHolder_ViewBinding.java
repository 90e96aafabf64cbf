/*
 * Fills a MyViewHolder's fields with the views of a content row, found by id in the row view, and
 * clears them on unbind. The fields cover an image with its progress and failure icons, a text
 * view, and a voice section with state, line and animation icons, bubble, duration text and
 * progress. They also cover a video frame with its player, progress and failure icon. unbind may
 * run once; a second call throws.
 */
package com.calvolio.andr.popon.tribe.task;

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

import com.calvolio.andr.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.popon.R;

public class TaskCustomCreatAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose 17 view fields are filled here; unbind sets this to null so that a repeated call
   * is detected.
   */
  private TaskCustomCreatAdapter.MyViewHolder target;

  @UiThread
  public TaskCustomCreatAdapter$MyViewHolder_ViewBinding(TaskCustomCreatAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row layout or the view
    // has another class, so the layout must contain all 17 ids with matching view types.
    target.mImgTask = Utils.findRequiredViewAsType(source, R.id.img_task, "field 'mImgTask'", ImageView.class);
    target.mProImg = Utils.findRequiredViewAsType(source, R.id.pro_img, "field 'mProImg'", ProgressBar.class);
    target.mImgDefeatImg = Utils.findRequiredViewAsType(source, R.id.img_defeat_img, "field 'mImgDefeatImg'", ImageView.class);
    target.mTvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'mTvTask'", TextView.class);
    target.mImgVoiceState = Utils.findRequiredViewAsType(source, R.id.img_voice_state, "field 'mImgVoiceState'", ImageView.class);
    target.mImgVoiceLine = Utils.findRequiredViewAsType(source, R.id.img_voice_line, "field 'mImgVoiceLine'", ImageView.class);
    target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", ImageView.class);
    target.mRelaVoiceContent = Utils.findRequiredViewAsType(source, R.id.rela_voice_content, "field 'mRelaVoiceContent'", RelativeLayout.class);
    target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    target.mLlVoicePlay = Utils.findRequiredViewAsType(source, R.id.ll_voice_play, "field 'mLlVoicePlay'", LinearLayout.class);
    target.mProAudio = Utils.findRequiredViewAsType(source, R.id.pro_audio, "field 'mProAudio'", ProgressBar.class);
    target.mImgDefeatAudio = Utils.findRequiredViewAsType(source, R.id.img_defeat_audio, "field 'mImgDefeatAudio'", ImageView.class);
    target.mRelaTaskVoice = Utils.findRequiredViewAsType(source, R.id.rela_task_voice, "field 'mRelaTaskVoice'", RelativeLayout.class);
    target.mFraVideo = Utils.findRequiredViewAsType(source, R.id.fra_video, "field 'mFraVideo'", FrameLayout.class);
    // The player is cast to NicePLVideoPlayer, so the view with this id must be that class or a
    // subclass of it.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_plvideo_player, "field 'mVideoPlayer'", NicePLVideoPlayer.class);
    target.mImgDefeatVideo = Utils.findRequiredViewAsType(source, R.id.img_defeat_video, "field 'mImgDefeatVideo'", ImageView.class);
    target.mProVideo = Utils.findRequiredViewAsType(source, R.id.pro_video, "field 'mProVideo'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCustomCreatAdapter.MyViewHolder target = this.target;
    // Once the first unbind has cleared the target, any further call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 17 view fields are nulled so the holder no longer references the row's views.
    target.mImgTask = null;
    target.mProImg = null;
    target.mImgDefeatImg = null;
    target.mTvTask = null;
    target.mImgVoiceState = null;
    target.mImgVoiceLine = null;
    target.mImgVoiceAnim = null;
    target.mRelaVoiceContent = null;
    target.mTvVoiceTime = null;
    target.mLlVoicePlay = null;
    target.mProAudio = null;
    target.mImgDefeatAudio = null;
    target.mRelaTaskVoice = null;
    target.mFraVideo = null;
    target.mVideoPlayer = null;
    target.mImgDefeatVideo = null;
    target.mProVideo = null;
  }
}
