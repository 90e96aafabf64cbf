/*
 * Looks up the six child views of one video search list item inside the item view and stores them
 * on the holder's fields, then clears those fields again when unbinding. The constructor must run
 * before the holder is bound to data, and unbind may run only once.
 */
package com.calvolio.andr.popon.video.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class VideoSearchAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private VideoSearchAdapter.ContentViewHolder target;

  @UiThread
  public VideoSearchAdapter$ContentViewHolder_ViewBinding(VideoSearchAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the inflated
    // layout or the view is not of the requested class.
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img_video_cover, "field 'mGifImageView'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mVRightLine = Utils.findRequiredView(source, R.id.v_right_line, "field 'mVRightLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchAdapter.ContentViewHolder target = this.target;
    // A second call throws, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifImageView = null;
    target.mTvContent = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mVRightLine = null;
  }
}
