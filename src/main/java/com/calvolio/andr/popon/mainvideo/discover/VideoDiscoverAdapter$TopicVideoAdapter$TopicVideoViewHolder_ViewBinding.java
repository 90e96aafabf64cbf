/*
 * Fills the cover image, repeat count and like count fields of a single topic video holder from
 * its inflated item view, and nulls them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, so a missing id or a wrong view class fails right when the holder
 * is built, not later during binding.
 */
package com.calvolio.andr.popon.mainvideo.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoDiscoverAdapter$TopicVideoAdapter$TopicVideoViewHolder_ViewBinding implements Unbinder {
  private VideoDiscoverAdapter.TopicVideoAdapter.TopicVideoViewHolder target;

  @UiThread
  public VideoDiscoverAdapter$TopicVideoAdapter$TopicVideoViewHolder_ViewBinding(
      VideoDiscoverAdapter.TopicVideoAdapter.TopicVideoViewHolder target, View source) {
    this.target = target;

    target.mImgVideoCover = Utils.findRequiredViewAsType(source, R.id.gif_img_video_cover, "field 'mImgVideoCover'", ImageView.class);
    target.mTvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeat_num, "field 'mTvRepeatNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDiscoverAdapter.TopicVideoAdapter.TopicVideoViewHolder target = this.target;
    // unbind may succeed once per binding; the null check and the clearing of target make a second
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgVideoCover = null;
    target.mTvRepeatNum = null;
    target.mTvLikeNum = null;
  }
}
