/*
 * Fills the seven view fields of one adapter row holder from that row's view, and sets them back
 * to null on unbind. Lookups fail when an id is missing or a view has an unexpected type. There
 * are no click listeners, so unbind only clears fields and the target reference.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.popon.R;

public class WeikeEditAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WeikeEditAdapter.MyViewHolder target;

  /**
   * The holder passes its own row view as source. This class has no overload that reads from a
   * window.
   */
  @UiThread
  public WeikeEditAdapter$MyViewHolder_ViewBinding(WeikeEditAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mImgWeike = Utils.findRequiredViewAsType(source, R.id.img_weike, "field 'mImgWeike'", ImageView.class);
    target.mTvWeike = Utils.findRequiredViewAsType(source, R.id.tv_weike, "field 'mTvWeike'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_plvideo_player, "field 'mVideoPlayer'", NicePLVideoPlayer.class);
    target.mImgDefeatImg = Utils.findRequiredViewAsType(source, R.id.img_defeat_img, "field 'mImgDefeatImg'", ImageView.class);
    target.mImgDefeatVideo = Utils.findRequiredViewAsType(source, R.id.img_defeat_video, "field 'mImgDefeatVideo'", ImageView.class);
    target.mProImg = Utils.findRequiredViewAsType(source, R.id.pro_img, "field 'mProImg'", ProgressBar.class);
    target.mProVideo = Utils.findRequiredViewAsType(source, R.id.pro_video, "field 'mProVideo'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeikeEditAdapter.MyViewHolder target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgWeike = null;
    target.mTvWeike = null;
    target.mVideoPlayer = null;
    target.mImgDefeatImg = null;
    target.mImgDefeatVideo = null;
    target.mProImg = null;
    target.mProVideo = null;
  }
}
