/*
 * Binds the five views of a series card (cover image, category and difficulty label, title,
 * joined-people count and course count) to the SeriesViewHolder fields, and clears them on unbind.
 * The holder is nested two levels deep. That is why the class name carries both $-separated outer
 * names, the form ButterKnife's lookup by runtime class name expects.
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

public class PracticeDiscoverAdapter$SeriesAdapter$SeriesViewHolder_ViewBinding implements Unbinder {
  private PracticeDiscoverAdapter.SeriesAdapter.SeriesViewHolder target;

  @UiThread
  public PracticeDiscoverAdapter$SeriesAdapter$SeriesViewHolder_ViewBinding(
      PracticeDiscoverAdapter.SeriesAdapter.SeriesViewHolder target, View source) {
    this.target = target;
    // All five lookups are required. If the card layout lacks any of these ids, or a view has a
    // different type, binding fails with the field name in the message.
    target.mImgItemCourse = Utils.findRequiredViewAsType(source, R.id.img_item_course, "field 'mImgItemCourse'", ImageView.class);
    target.mTvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'mTvDifficulty'", TextView.class);
    target.mTvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvItemTitle'", TextView.class);
    target.mTvItemPeople = Utils.findRequiredViewAsType(source, R.id.tv_item_people, "field 'mTvItemPeople'", TextView.class);
    target.mTvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'mTvItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeDiscoverAdapter.SeriesAdapter.SeriesViewHolder target = this.target;
    // A second call throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgItemCourse = null;
    target.mTvDifficulty = null;
    target.mTvItemTitle = null;
    target.mTvItemPeople = null;
    target.mTvItemNum = null;
  }
}
