/*
 * Fills the ten view fields of MyActivitiesAdapter.MyViewHolder from one inflated item row. The
 * MyViewHolder constructor's ButterKnife.bind(this, view) finds this class by the nested class's
 * binary name, which is why a "$" appears in the class name. The field names and types here must
 * match the @BindView declarations in MyViewHolder, and unbind sets all of them back to null.
 */
package com.calvolio.andr.popon.mainpractice.activities;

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

public class MyActivitiesAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MyActivitiesAdapter.MyViewHolder target;

    @UiThread
    public MyActivitiesAdapter$MyViewHolder_ViewBinding(MyActivitiesAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the item layout lacks the id or the view has another type, naming
        // the field in the error. A layout change that drops or retypes a view therefore fails
        // when the holder is created.
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvActivitiesName = Utils.findRequiredViewAsType(source, R.id.tv_activities_name, "field 'mTvActivitiesName'", TextView.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        // mLlCourse is bound but never read by the adapter, which only toggles mLlCourse1.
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
        MyActivitiesAdapter.MyViewHolder target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
