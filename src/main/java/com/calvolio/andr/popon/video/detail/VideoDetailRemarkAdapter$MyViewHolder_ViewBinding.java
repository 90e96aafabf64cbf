/*
 * Binds the six views of one comment row to the fields of VideoDetailRemarkAdapter.MyViewHolder,
 * looking each one up by id under the row's root view. Every lookup is required and fails on a
 * missing id. No click listeners are attached here. unbind nulls the holder fields and rejects a
 * second call.
 */
package com.calvolio.andr.popon.video.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

@SuppressWarnings("ConstantConditions")
public class VideoDetailRemarkAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private VideoDetailRemarkAdapter.MyViewHolder target;

  /**
   * Reached through ButterKnife.bind in the holder's constructor, with the inflated row as source,
   * on the UI thread.
   */
  @UiThread
  public VideoDetailRemarkAdapter$MyViewHolder_ViewBinding(VideoDetailRemarkAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvContentReply = Utils.findRequiredViewAsType(source, R.id.tv_content_reply, "field 'mTvContentReply'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
  }

  /**
   * Nulls the target first so a repeated unbind throws; overriding subclasses must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoDetailRemarkAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvContentReply = null;
    target.mImgLike = null;
  }
}
