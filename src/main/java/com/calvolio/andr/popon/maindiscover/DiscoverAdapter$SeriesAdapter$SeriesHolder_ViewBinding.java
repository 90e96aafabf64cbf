/*
 * Connects a series card holder's five fields to views found by id in a source view: cover image,
 * difficulty label, title, people count and course count. unbind nulls all five and drops the
 * target. Each binding object therefore serves one bind and then one unbind, in that order.
 */
package com.calvolio.andr.popon.maindiscover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class DiscoverAdapter$SeriesAdapter$SeriesHolder_ViewBinding implements Unbinder {
  private DiscoverAdapter.SeriesAdapter.SeriesHolder target;

  @UiThread
  public DiscoverAdapter$SeriesAdapter$SeriesHolder_ViewBinding(final DiscoverAdapter.SeriesAdapter.SeriesHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not the requested class;
    // the quoted text names the field in that error.
    target.mImgItemCourse = Utils.findRequiredViewAsType(source, R.id.img_item_course, "field 'mImgItemCourse'", ImageView.class);
    target.mTvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'mTvDifficulty'", TextView.class);
    target.mTvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvItemTitle'", TextView.class);
    target.mTvItemPeople = Utils.findRequiredViewAsType(source, R.id.tv_item_people, "field 'mTvItemPeople'", TextView.class);
    target.mTvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'mTvItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.SeriesAdapter.SeriesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above.
    this.target = null;

    target.mImgItemCourse = null;
    target.mTvDifficulty = null;
    target.mTvItemTitle = null;
    target.mTvItemPeople = null;
    target.mTvItemNum = null;
  }
}
