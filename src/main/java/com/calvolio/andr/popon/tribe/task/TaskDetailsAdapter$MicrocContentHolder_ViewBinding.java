/*
 * Connects a MicrocContentHolder to its row. The constructor finds the avatar, nickname, publish
 * time, content and score views by id under source and stores them in the holder. unbind nulls the
 * same five fields. ButterKnife.bind in the holder's constructor creates this binding. A missing
 * or wrongly typed view fails the lookup, and the message names the field.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TaskDetailsAdapter$MicrocContentHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws.
   */
  private TaskDetailsAdapter.MicrocContentHolder target;

  @UiThread
  public TaskDetailsAdapter$MicrocContentHolder_ViewBinding(
      TaskDetailsAdapter.MicrocContentHolder target, View source) {
    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsAdapter.MicrocContentHolder target = this.target;
    // A repeated unbind is treated as a usage error and throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvNickName = null;
    target.mTvPublishTime = null;
    target.mTvContent = null;
    target.mTvScore = null;
  }
}
