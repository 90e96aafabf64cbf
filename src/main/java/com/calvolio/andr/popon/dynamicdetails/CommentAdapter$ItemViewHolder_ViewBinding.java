/*
 * Wires a CommentAdapter.ItemViewHolder, which backs one comment row, to the views of its inflated
 * row layout, and undoes that wiring on request. The constructor resolves each view by id under
 * source, casts it to the field's declared type and stores it on the holder. unbind detaches the
 * holder first, then nulls every field the constructor set. Construction must come before any
 * field access, and unbind works once: a second call throws IllegalStateException.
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

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class CommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ItemViewHolder target;

  /**
   * Called on the UI thread with the row's root view. A missing or mistyped view makes the library
   * throw, leaving earlier fields assigned and later ones unset.
   */
  @UiThread
  public CommentAdapter$ItemViewHolder_ViewBinding(CommentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    // The avatar is cast to CircleImageView here, where the header holder uses a plain ImageView.
    // The class must stay equal to this holder's field type.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
    target.mTvCommentLiving = Utils.findRequiredViewAsType(source, R.id.tv_comment_living, "field 'mTvCommentLiving'", TextView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    target.mLayoutVoiceContent = Utils.findRequiredViewAsType(source, R.id.layout_voice_content, "field 'mLayoutVoiceContent'", LinearLayout.class);
    target.mRelaVoiceContent = Utils.findRequiredViewAsType(source, R.id.rela_voice_content, "field 'mRelaVoiceContent'", RelativeLayout.class);
    target.mImgVoiceState = Utils.findRequiredViewAsType(source, R.id.img_voice_state, "field 'mImgVoiceState'", ImageView.class);
    target.mImgVoiceLine = Utils.findRequiredViewAsType(source, R.id.img_voice_line, "field 'mImgVoiceLine'", ImageView.class);
    target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", ImageView.class);
    target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    target.mRelaParentComment = Utils.findRequiredViewAsType(source, R.id.rela_parent_comment, "field 'mRelaParentComment'", RelativeLayout.class);
    // The id and the field name differ on this line. The quoted text names the field, so an error
    // reports mTvParentContent even though the id searched for is tv_parent_comment.
    target.mTvParentContent = Utils.findRequiredViewAsType(source, R.id.tv_parent_comment, "field 'mTvParentContent'", TextView.class);
    target.mLayoutParentVoice = Utils.findRequiredViewAsType(source, R.id.layout_parent_voice, "field 'mLayoutParentVoice'", LinearLayout.class);
    target.mRelaParentVoice = Utils.findRequiredViewAsType(source, R.id.rela_parent_voice, "field 'mRelaParentVoice'", RelativeLayout.class);
    target.mTvParentVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_parent_voice_time, "field 'mTvParentVoiceTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the shared reference be cleared at once, while the fields
    // are still nulled through the local.
    CommentAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order; keep the two lists
    // in step when views are added or removed.
    target.mLayoutContent = null;
    target.mImgAvatar = null;
    target.mTvNickname = null;
    target.mTvCommentTime = null;
    target.mTvCommentLiving = null;
    target.mImgComment = null;
    target.mTvCommentContent = null;
    target.mLayoutVoiceContent = null;
    target.mRelaVoiceContent = null;
    target.mImgVoiceState = null;
    target.mImgVoiceLine = null;
    target.mImgVoiceAnim = null;
    target.mTvVoiceTime = null;
    target.mRelaParentComment = null;
    target.mTvParentContent = null;
    target.mLayoutParentVoice = null;
    target.mRelaParentVoice = null;
    target.mTvParentVoiceTime = null;
  }
}
