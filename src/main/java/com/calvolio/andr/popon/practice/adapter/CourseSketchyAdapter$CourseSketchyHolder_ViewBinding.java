/*
 * Connects the five view fields of a CourseSketchyAdapter.CourseSketchyHolder to views looked up
 * by id in a row layout, and clears them again later. The constructor does every lookup once, and
 * unbind drops the holder and nulls its fields. Each binding object can be unbound only once.
 */
package com.calvolio.andr.popon.practice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class CourseSketchyAdapter$CourseSketchyHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which marks this binding as
   * cleared.
   */
  private CourseSketchyAdapter.CourseSketchyHolder target;

  @UiThread
  public CourseSketchyAdapter$CourseSketchyHolder_ViewBinding(
      CourseSketchyAdapter.CourseSketchyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with the id or the view is not of the
    // given class. The quoted text names the field in that error.
    target.mImgItemCourse = Utils.findRequiredViewAsType(source, R.id.img_item_course, "field 'mImgItemCourse'", ImageView.class);
    target.mTvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'mTvDifficulty'", TextView.class);
    target.mTvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvItemTitle'", TextView.class);
    target.mTvItemPeople = Utils.findRequiredViewAsType(source, R.id.tv_item_people, "field 'mTvItemPeople'", TextView.class);
    target.mTvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'mTvItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSketchyAdapter.CourseSketchyHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding keeps no reference to the holder.
    this.target = null;

    target.mImgItemCourse = null;
    target.mTvDifficulty = null;
    target.mTvItemTitle = null;
    target.mTvItemPeople = null;
    target.mTvItemNum = null;
  }
}
