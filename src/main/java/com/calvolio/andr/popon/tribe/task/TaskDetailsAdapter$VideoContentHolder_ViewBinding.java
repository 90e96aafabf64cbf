/*
 * Connects a VideoContentHolder to its dubbing row. The constructor finds ten required views by id
 * under source and assigns them to the holder. These are the user line, the play button, the
 * progress seek bar, the bottom bar holding start and end times, and the comment and like labels.
 * unbind nulls each field. ButterKnife.bind in the holder's constructor creates this binding. A
 * missing view or a wrong class fails the lookup, and the message names the field.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TaskDetailsAdapter$VideoContentHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; cleared on unbind so a repeated call can be detected.
   */
  private TaskDetailsAdapter.VideoContentHolder target;

  @UiThread
  public TaskDetailsAdapter$VideoContentHolder_ViewBinding(
      TaskDetailsAdapter.VideoContentHolder target, View source) {
    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    // The seek bar's id name differs from the field name; the quoted string names the field, so
    // error messages refer to mSeekbarPlayPro.
    target.mSeekbarPlayPro = Utils.findRequiredViewAsType(source, R.id.sb_detail_play_progress, "field 'mSeekbarPlayPro'", SeekBar.class);
    target.mClayBottom = Utils.findRequiredViewAsType(source, R.id.clay_bottom, "field 'mClayBottom'", ConstraintLayout.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsAdapter.VideoContentHolder target = this.target;
    // Throws when unbind is called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked spent first.
    this.target = null;

    target.mImgAvatar = null;
    target.mTvNickName = null;
    target.mTvPublishTime = null;
    target.mImgPlay = null;
    target.mSeekbarPlayPro = null;
    target.mClayBottom = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvComment = null;
    target.mTvLike = null;
  }
}
