/*
 * Fills the cover image, the like count, the three divider lines and the status and select icons
 * of one VideoListAdapter.MyViewHolder from its item view by id, and sets them all back to null on
 * unbind.
 */
package com.calvolio.andr.popon.tribe.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.MyViewHolder target;

  @UiThread
  public VideoListAdapter$MyViewHolder_ViewBinding(VideoListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mImgVideoCover = Utils.findRequiredViewAsType(source, R.id.img_video_cover, "field 'mImgVideoCover'", ImageView.class);
    target.mTvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'mTvLikeNumber'", TextView.class);
    // The divider lines are bound as plain View with no type check, since the adapter only changes
    // their visibility.
    target.mVLineTop = Utils.findRequiredView(source, R.id.v_line_top, "field 'mVLineTop'");
    target.mVLineRight = Utils.findRequiredView(source, R.id.v_line_right, "field 'mVLineRight'");
    target.mVLineButtom = Utils.findRequiredView(source, R.id.v_line_buttom, "field 'mVLineButtom'");
    target.mImgVideoStatus = Utils.findRequiredViewAsType(source, R.id.img_video_status, "field 'mImgVideoStatus'", ImageView.class);
    target.mImgVideoSelect = Utils.findRequiredViewAsType(source, R.id.img_video_select, "field 'mImgVideoSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.MyViewHolder target = this.target;
    // Clearing target on the first call makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the item views be released while the holder object remains.
    target.mImgVideoCover = null;
    target.mTvLikeNumber = null;
    target.mVLineTop = null;
    target.mVLineRight = null;
    target.mVLineButtom = null;
    target.mImgVideoStatus = null;
    target.mImgVideoSelect = null;
  }
}
