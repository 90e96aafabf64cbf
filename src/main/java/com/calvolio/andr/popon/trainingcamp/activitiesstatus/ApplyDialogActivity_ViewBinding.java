/*
 * Connects ApplyDialogActivity's annotated fields to the views of its dialog layout. The
 * constructor looks up each view by id and casts it to the field's type. It gives the left and
 * right buttons debouncing listeners that both call onViewClicked with the clicked view, and the
 * activity tells them apart by id. unbind nulls every field and removes both listeners. A repeated
 * unbind throws.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ApplyDialogActivity_ViewBinding implements Unbinder {
  private ApplyDialogActivity target;

  private View viewTvLeft;

  private View viewTvRight;

  @UiThread
  public ApplyDialogActivity_ViewBinding(ApplyDialogActivity target) {
    // The activity's decor view serves as the search root for all lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDialogActivity_ViewBinding(final ApplyDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStu = Utils.findRequiredViewAsType(source, R.id.tv_stu, "field 'mTvStu'", TextView.class);
    target.mTvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'mTvTrain'", TextView.class);
    target.mTvWeike = Utils.findRequiredViewAsType(source, R.id.tv_weike, "field 'mTvWeike'", TextView.class);
    // The lookup fails if tv_left is absent from the layout, so a layout change that drops it
    // breaks the screen at bind time.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    // The reference is kept so unbind can clear the listener after the activity's field is set to
    // null.
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the shared handler pick the branch by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // Like the left button, the right view is kept for unbind.
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDialogActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so the check above catches reentry.
    this.target = null;

    target.mImgAvatar = null;
    target.mTvTitle = null;
    target.mTvData = null;
    target.mTvTime = null;
    target.mTvStu = null;
    target.mTvTrain = null;
    target.mTvWeike = null;
    target.mTvLeft = null;
    target.mTvRight = null;

    // Removing both listeners keeps stray clicks from reaching the released activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
