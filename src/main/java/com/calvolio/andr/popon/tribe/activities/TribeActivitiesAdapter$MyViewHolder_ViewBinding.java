/*
 * Connects the ten view fields of one TribeActivitiesAdapter row holder to the views inside that
 * row. It fills the status and name texts, two avatar/course-name/container groups (a first course
 * row and a second one) and the progress bar and its label. unbind nulls every one of them. Each
 * lookup is required, so the row layout must contain all ten ids with matching widget types.
 */
package com.calvolio.andr.popon.tribe.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TribeActivitiesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TribeActivitiesAdapter.MyViewHolder target;

  @UiThread
  public TribeActivitiesAdapter$MyViewHolder_ViewBinding(TribeActivitiesAdapter.MyViewHolder target,
      View source) {
    // source is the inflated row, so every id is resolved inside that row and never across the
    // whole list.
    this.target = target;

    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvActivitiesName = Utils.findRequiredViewAsType(source, R.id.tv_activities_name, "field 'mTvActivitiesName'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mLlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'mLlCourse'", LinearLayout.class);
    // These three fields belong to the second course row, which the adapter hides unless an
    // activity has two or more tracked items.
    target.mImgAvatar1 = Utils.findRequiredViewAsType(source, R.id.img_avatar_1, "field 'mImgAvatar1'", CircleImageView.class);
    target.mTvCourseName1 = Utils.findRequiredViewAsType(source, R.id.tv_course_name_1, "field 'mTvCourseName1'", TextView.class);
    target.mLlCourse1 = Utils.findRequiredViewAsType(source, R.id.ll_course_1, "field 'mLlCourse1'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeActivitiesAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so calling unbind again throws rather than touching a released
    // holder.
    this.target = null;

    target.mTvStatus = null;
    target.mTvActivitiesName = null;
    target.mImgAvatar = null;
    target.mTvCourseName = null;
    target.mLlCourse = null;
    target.mImgAvatar1 = null;
    target.mTvCourseName1 = null;
    target.mLlCourse1 = null;
    target.mProgressBar = null;
    target.mTvProgress = null;
  }
}
