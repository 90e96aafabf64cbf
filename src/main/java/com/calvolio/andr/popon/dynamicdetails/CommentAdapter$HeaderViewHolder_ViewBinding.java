/*
 * Connects a CommentAdapter.HeaderViewHolder to the views of its inflated layout, and later
 * disconnects it, through ButterKnife's Unbinder contract. The constructor finds each view by
 * resource id under the given source view, casts it to the field's type and stores it on the
 * holder. unbind drops the holder reference and then sets every one of those fields back to null.
 * Binding must happen before any holder field is read, and unbind works once: a second call finds
 * no target and throws.
 */
package com.calvolio.andr.popon.dynamicdetails;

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

public class CommentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.HeaderViewHolder target;

  /**
   * Runs on the UI thread because it queries the view tree. Every lookup is required, so a missing
   * id or a view of another class makes the library throw an IllegalStateException naming the
   * field in the quoted text. When that happens, fields assigned earlier stay set and later ones
   * stay unset.
   */
  @UiThread
  public CommentAdapter$HeaderViewHolder_ViewBinding(CommentAdapter.HeaderViewHolder target,
      View source) {
    // Kept so unbind can reach the same holder; a non-null target is what marks this binding as
    // live.
    this.target = target;

    // Each lookup searches only below source, so ids that other row layouts also use resolve to
    // this header's own views.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvFollowed = Utils.findRequiredViewAsType(source, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
    target.mTvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'mTvReadNum'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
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
    // The class passed to each lookup must equal the holder field's declared type; changing one
    // without the other breaks either compilation or the cast at run time.
    target.mRecyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recycler_view_images, "field 'mRecyclerViewImages'", NoScrollRecyclerView.class);
    target.mImgCourse = Utils.findRequiredViewAsType(source, R.id.img_course, "field 'mImgCourse'", ImageView.class);
    target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvCourseTitle'", TextView.class);
    target.mTvCourseContent = Utils.findRequiredViewAsType(source, R.id.tv_course_content, "field 'mTvCourseContent'", TextView.class);
    target.mRelaCourseShow = Utils.findRequiredViewAsType(source, R.id.rela_course_show, "field 'mRelaCourseShow'", RelativeLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mRelaContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'mRelaContent'", RelativeLayout.class);
    target.mRelaAvatars = Utils.findRequiredViewAsType(source, R.id.rela_avatars, "field 'mRelaAvatars'", LinearLayout.class);
    target.mTvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'mTvLikeNumber'", TextView.class);
  }

  /**
   * Clears the holder's view references so this binding no longer keeps the header's views
   * reachable. CallSuper obliges any overriding subclass to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.HeaderViewHolder target = this.target;
    // Guards against double unbinding: after the first call target is null, so any further call
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the nulling below goes through the
    // local copy.
    this.target = null;

    // Nulls each field the constructor assigned, in the same order. A field added to the
    // constructor but not here would keep its view after unbind.
    target.mImgAvatar = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
    target.mTvReadNum = null;
    target.mTvNickName = null;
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
    target.mImgCourse = null;
    target.mTvCourseTitle = null;
    target.mTvCourseContent = null;
    target.mRelaCourseShow = null;
    target.mLayoutContent = null;
    target.mRelaContent = null;
    target.mRelaAvatars = null;
    target.mTvLikeNumber = null;
  }
}
