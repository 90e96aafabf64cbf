/*
 * Holds the view lookups for one comment row. It is created when MyViewHolder's constructor calls
 * ButterKnife.bind, and it finds six required views under the row's root and stores them on the
 * holder. No listeners are attached here, so unbind only nulls the fields and then refuses a
 * second call.
 */
package com.calvolio.andr.popon.video.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class VideoRemarkAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the already-cleared flag.
   */
  private VideoRemarkAdapter.MyViewHolder target;

  @UiThread
  public VideoRemarkAdapter$MyViewHolder_ViewBinding(VideoRemarkAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The row layout must contain all six ids with these view types, or binding fails while the
    // holder is being created.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvContentReply = Utils.findRequiredViewAsType(source, R.id.tv_content_reply, "field 'mTvContentReply'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRemarkAdapter.MyViewHolder target = this.target;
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
