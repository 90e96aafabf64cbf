/*
 * Fills the seven view fields of one gift-record row holder from its inflated item view, and
 * clears them again in unbind(). No listeners are attached, so unbinding only nulls fields. The
 * required lookups throw if the item layout lacks any of these ids or a view has the wrong type.
 */
package com.calvolio.andr.popon.video.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class VideoGiftGiveAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoGiftGiveAdapter.MyViewHolder target;

  @UiThread
  public VideoGiftGiveAdapter$MyViewHolder_ViewBinding(VideoGiftGiveAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvGiftJewel = Utils.findRequiredViewAsType(source, R.id.tv_gift_jewel, "field 'mTvGiftJewel'", TextView.class);
    target.mImgGiftIcon = Utils.findRequiredViewAsType(source, R.id.img_gift_icon, "field 'mImgGiftIcon'", ImageView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mTvGiftTips = Utils.findRequiredViewAsType(source, R.id.tv_gift_tips, "field 'mTvGiftTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGiftGiveAdapter.MyViewHolder target = this.target;
    // A second unbind() throws, because the first one set target to null before clearing the
    // holder's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvGiftJewel = null;
    target.mImgGiftIcon = null;
    target.mTvGiftName = null;
    target.mTvGiftTips = null;
  }
}
