/*
 * Wires the views of one activity card into an ActivitiesSeriesAdapter.MyViewHolder and later
 * releases them. The constructor looks up each of the ten views by resource id in the inflated row
 * and stores it in the matching holder field, failing at once if a view is missing or has the
 * wrong type. unbind drops those references again and can succeed only once per binding.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesseries;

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

public class ActivitiesSeriesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and that is how a repeated unbind is detected.
   */
  private ActivitiesSeriesAdapter.MyViewHolder target;

  @UiThread
  public ActivitiesSeriesAdapter$MyViewHolder_ViewBinding(ActivitiesSeriesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the id lookup fails.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvActivitiesName = Utils.findRequiredViewAsType(source, R.id.tv_activities_name, "field 'mTvActivitiesName'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mLlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'mLlCourse'", LinearLayout.class);
    target.mImgAvatar1 = Utils.findRequiredViewAsType(source, R.id.img_avatar_1, "field 'mImgAvatar1'", CircleImageView.class);
    target.mTvCourseName1 = Utils.findRequiredViewAsType(source, R.id.tv_course_name_1, "field 'mTvCourseName1'", TextView.class);
    target.mLlCourse1 = Utils.findRequiredViewAsType(source, R.id.ll_course_1, "field 'mLlCourse1'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesSeriesAdapter.MyViewHolder target = this.target;
    // A second unbind call stops here with an exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be garbage-collected even while the holder object itself
    // is still referenced.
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
