/*
 * Wires each view field of a dynamic-feed row holder to its view in the row layout, and later
 * releases those references. The constructor runs once per holder from ButterKnife.bind and finds
 * every view under the given root view by its resource id. unbind reverses this: it nulls the
 * stored holder and then every field it set. The holder must be bound before its fields are read,
 * and unbind may run only once per binding.
 */
package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class TribeDynamicAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written here. Null after unbind, which is how a repeated unbind is
   * detected.
   */
  private TribeDynamicAdapter.NewsViewHolder target;

  /**
   * Must run on the UI thread because it reads the view tree. The holder's fields are assigned in
   * the order listed, and a failure on any lookup leaves the later fields unset.
   */
  @UiThread
  public TribeDynamicAdapter$NewsViewHolder_ViewBinding(TribeDynamicAdapter.NewsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field description in
    // its message, when the id is missing from the layout. It also casts the found view to the
    // given class, so a layout whose view has another type fails here instead of at first use.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvFollowed = Utils.findRequiredViewAsType(source, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mRelaLevelName = Utils.findRequiredViewAsType(source, R.id.rela_level_name, "field 'mRelaLevelName'", RelativeLayout.class);
    target.mTvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mTvLevelName'", TextView.class);
    target.mImgLevelName = Utils.findRequiredViewAsType(source, R.id.img_level_name, "field 'mImgLevelName'", ImageView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_view_detail, "field 'mTvViewDetail'", TextView.class);
    target.mTvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mTvLink'", TextView.class);
    target.mLayoutVoiceContent = Utils.findRequiredViewAsType(source, R.id.layout_voice_content, "field 'mLayoutVoiceContent'", LinearLayout.class);
    target.mRelaVoiceContent = Utils.findRequiredViewAsType(source, R.id.rela_voice_content, "field 'mRelaVoiceContent'", RelativeLayout.class);
    target.mImgVoiceState = Utils.findRequiredViewAsType(source, R.id.img_voice_state, "field 'mImgVoiceState'", ImageView.class);
    target.mImgVoiceLine = Utils.findRequiredViewAsType(source, R.id.img_voice_line, "field 'mImgVoiceLine'", ImageView.class);
    target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", ImageView.class);
    target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    target.mImgOnlyOne = Utils.findRequiredViewAsType(source, R.id.img_only_one, "field 'mImgOnlyOne'", ImageView.class);
    // The image grid is looked up as the project's NoScrollRecyclerView, so the layout must use
    // that class (or a subclass) for this id.
    target.mRecyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recycler_view_images, "field 'mRecyclerViewImages'", NoScrollRecyclerView.class);
    target.mRelaCourseShow = Utils.findRequiredViewAsType(source, R.id.rela_course_show, "field 'mRelaCourseShow'", RelativeLayout.class);
    target.mImgCourse = Utils.findRequiredViewAsType(source, R.id.img_course, "field 'mImgCourse'", ImageView.class);
    target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvCourseTitle'", TextView.class);
    target.mTvCourseContent = Utils.findRequiredViewAsType(source, R.id.tv_course_content, "field 'mTvCourseContent'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'mLayoutStatus'", LinearLayout.class);
    target.mTvPublishStatus = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'mTvPublishStatus'", TextView.class);
    target.mTvPublishStatusDelete = Utils.findRequiredViewAsType(source, R.id.tv_publish_status_delete, "field 'mTvPublishStatusDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeDynamicAdapter.NewsViewHolder target = this.target;
    // Guards against unbinding twice: the stored target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even if a later assignment failed the binding
    // would still count as released.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no views after
    // unbinding. A field added to one list must be added to the other.
    target.mTvTitle = null;
    target.mImgAvatar = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
    target.mTvNickName = null;
    target.mRelaLevelName = null;
    target.mTvLevelName = null;
    target.mImgLevelName = null;
    target.mTvPublishTime = null;
    target.mTvCity = null;
    target.mTvLocation = null;
    target.mTvContent = null;
    target.mTvViewDetail = null;
    target.mTvLink = null;
    target.mLayoutVoiceContent = null;
    target.mRelaVoiceContent = null;
    target.mImgVoiceState = null;
    target.mImgVoiceLine = null;
    target.mImgVoiceAnim = null;
    target.mTvVoiceTime = null;
    target.mImgOnlyOne = null;
    target.mRecyclerViewImages = null;
    target.mRelaCourseShow = null;
    target.mImgCourse = null;
    target.mTvCourseTitle = null;
    target.mTvCourseContent = null;
    target.mLayoutContent = null;
    target.mTvComment = null;
    target.mTvLike = null;
    target.mLayoutStatus = null;
    target.mTvPublishStatus = null;
    target.mTvPublishStatusDelete = null;
  }
}
