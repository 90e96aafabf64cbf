/*
 * Connects a ChatPalContentHolder to its inflated row. The constructor looks up each required
 * child by id under source, casts it to the field's class and stores it in the holder. unbind
 * clears those same fields again. ButterKnife.bind in the holder's constructor creates this
 * object. If a view is missing or has the wrong class, the lookup fails and its message quotes the
 * field name.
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

public class TaskDetailsAdapter$ChatPalContentHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs; null afterwards marks the binding as spent.
   */
  private TaskDetailsAdapter.ChatPalContentHolder target;

  @UiThread
  public TaskDetailsAdapter$ChatPalContentHolder_ViewBinding(
      TaskDetailsAdapter.ChatPalContentHolder target, View source) {
    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvContentMore = Utils.findRequiredViewAsType(source, R.id.tv_content_more, "field 'mTvContentMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsAdapter.ChatPalContentHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvNickName = null;
    target.mTvPublishTime = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvContentMore = null;
  }
}
