/*
 * Connects a HeadHolder to the task header layout. The constructor looks up fourteen required
 * views by id under source and assigns them to the holder. These are the creator's avatar and
 * name, the dates, the cover with its play badge, the title and description, the completed-count
 * block with its avatar strip, and two divider lines. unbind sets each of those fields back to
 * null. ButterKnife.bind in the holder's constructor creates this binding. Lookups fail
 * immediately when a view is absent or of another class, and the quoted field name identifies
 * which one.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TaskDetailsAdapter$HeadHolder_ViewBinding implements Unbinder {
  /**
   * Holds the header holder until unbind runs; null afterwards.
   */
  private TaskDetailsAdapter.HeadHolder target;

  @UiThread
  public TaskDetailsAdapter$HeadHolder_ViewBinding(TaskDetailsAdapter.HeadHolder target,
      View source) {
    this.target = target;

    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlAvatarName = Utils.findRequiredViewAsType(source, R.id.ll_avatar_name, "field 'mLlAvatarName'", LinearLayout.class);
    target.mCivCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'mCivCover'", CircleImageView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mFraCover = Utils.findRequiredViewAsType(source, R.id.fra_cover, "field 'mFraCover'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // The divider fields are plain View, so they use findRequiredView with no type cast; any view
    // with that id is accepted.
    target.mVLineAvatarName = Utils.findRequiredView(source, R.id.v_line_avatar_name, "field 'mVLineAvatarName'");
    target.mTvCompleteInfo = Utils.findRequiredViewAsType(source, R.id.tv_complete_info, "field 'mTvCompleteInfo'", TextView.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'mLlAvatar'", LinearLayout.class);
    target.mLlCompleteNum = Utils.findRequiredViewAsType(source, R.id.ll_complete_num, "field 'mLlCompleteNum'", LinearLayout.class);
    target.mVLineCompleteNum = Utils.findRequiredView(source, R.id.v_line_complete_num, "field 'mVLineCompleteNum'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsAdapter.HeadHolder target = this.target;
    // Throws if unbind has already run, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any later unbind hits the check above.
    this.target = null;

    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mLlAvatarName = null;
    target.mCivCover = null;
    target.mImgPlay = null;
    target.mFraCover = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mVLineAvatarName = null;
    target.mTvCompleteInfo = null;
    target.mLlAvatar = null;
    target.mLlCompleteNum = null;
    target.mVLineCompleteNum = null;
  }
}
