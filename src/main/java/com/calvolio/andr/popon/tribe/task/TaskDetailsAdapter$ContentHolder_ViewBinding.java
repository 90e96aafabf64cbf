/*
 * Connects a ContentHolder to its generic completion row. The constructor finds eleven required
 * views by id under source, casts each one and assigns it to the holder. These cover the user
 * line, the text with its "more" label, the audio block and the image inside the media block.
 * unbind drops every reference so the holder no longer points into the view tree. ButterKnife.bind
 * in the holder's constructor creates this binding. A missing view or a wrong class fails at once,
 * and the message quotes the field name.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TaskDetailsAdapter$ContentHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; nulled on unbind so that a repeated call can be detected.
   */
  private TaskDetailsAdapter.ContentHolder target;

  @UiThread
  public TaskDetailsAdapter$ContentHolder_ViewBinding(TaskDetailsAdapter.ContentHolder target,
      View source) {
    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mImgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'mImgMark'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvContentMore = Utils.findRequiredViewAsType(source, R.id.tv_content_more, "field 'mTvContentMore'", TextView.class);
    target.mImgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'mImgAudio'", ImageView.class);
    target.mTvAudioDura = Utils.findRequiredViewAsType(source, R.id.tv_audio_dura, "field 'mTvAudioDura'", TextView.class);
    target.mLLAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mLLAudio'", LinearLayout.class);
    target.mImgImg = Utils.findRequiredViewAsType(source, R.id.img_img, "field 'mImgImg'", ImageView.class);
    target.mLLMediaInfo = Utils.findRequiredViewAsType(source, R.id.ll_media_info, "field 'mLLMediaInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsAdapter.ContentHolder target = this.target;
    // Guards against a double unbind, which throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding counts as spent even though the
    // holder is still reachable through the local variable.
    this.target = null;

    target.mImgAvatar = null;
    target.mTvNickName = null;
    target.mTvPublishTime = null;
    target.mImgMark = null;
    target.mTvContent = null;
    target.mTvContentMore = null;
    target.mImgAudio = null;
    target.mTvAudioDura = null;
    target.mLLAudio = null;
    target.mImgImg = null;
    target.mLLMediaInfo = null;
  }
}
