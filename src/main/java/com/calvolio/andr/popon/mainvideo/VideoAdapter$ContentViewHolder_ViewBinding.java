/*
 * Stores each view of a VideoAdapter.ContentViewHolder in the matching holder field, and clears
 * those fields again on unbind. The constructor looks up every id under the given root view,
 * checks its type, and writes it straight into the holder's package-visible fields. unbind then
 * nulls the same fields and the stored target. Binding must happen once per holder before any of
 * those fields is read, and unbind may be called only once per binding.
 */
package com.calvolio.andr.popon.mainvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class VideoAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private VideoAdapter.ContentViewHolder target;

  @UiThread
  public VideoAdapter$ContentViewHolder_ViewBinding(VideoAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view is not of the requested type. A layout change therefore fails at bind time
    // instead of leaving a null field to fail later.
    target.mPlVideoView = Utils.findRequiredViewAsType(source, R.id.pl_video_texture_view, "field 'mPlVideoView'", PLVideoTextureView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mImgStop = Utils.findRequiredViewAsType(source, R.id.img_stop, "field 'mImgStop'", ImageView.class);
    target.mPbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'mPbVideoLoading'", ProgressBar.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", VideoCoverImageView.class);
    target.mFraTopView = Utils.findRequiredViewAsType(source, R.id.fra_top_view, "field 'mFraTopView'", FrameLayout.class);
    target.mLlRepeatComment = Utils.findRequiredViewAsType(source, R.id.ll_repeat_comment, "field 'mLlRepeatComment'", LinearLayout.class);
    target.mImgRepeatComment = Utils.findRequiredViewAsType(source, R.id.img_repeat_comment, "field 'mImgRepeatComment'", ImageView.class);
    target.mTvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeat_num, "field 'mTvRepeatNum'", TextView.class);
    target.mLlTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'mLlTopic'", LinearLayout.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mLlTopicDesc = Utils.findRequiredViewAsType(source, R.id.ll_topic_desc, "field 'mLlTopicDesc'", LinearLayout.class);
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'mTvGift'", TextView.class);
    target.mTvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'mTvMatch'", TextView.class);
    target.mLayUserTag = Utils.findRequiredViewAsType(source, R.id.lay_user_tag, "field 'mLayUserTag'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ContentViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above already holds for any later
    // call.
    this.target = null;

    // Nulling every view reference lets the holder outlive its views without keeping the item
    // layout reachable through these fields.
    target.mPlVideoView = null;
    target.mTvName = null;
    target.mTvDescribe = null;
    target.mTvMusic = null;
    target.mCivAvatar = null;
    target.mImgFollow = null;
    target.mTvLike = null;
    target.mTvShare = null;
    target.mImgStop = null;
    target.mPbVideoLoading = null;
    target.mImgCover = null;
    target.mFraTopView = null;
    target.mLlRepeatComment = null;
    target.mImgRepeatComment = null;
    target.mTvRepeatNum = null;
    target.mLlTopic = null;
    target.mTvTopic = null;
    target.mLlTopicDesc = null;
    target.mTvGift = null;
    target.mTvMatch = null;
    target.mLayUserTag = null;
  }
}
