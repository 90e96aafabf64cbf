/*
 * Looks up the five views that MyTrainAdapter.MyViewHolder uses by resource id inside the inflated
 * row and stores them in the holder's fields. unbind clears those fields and forgets the holder,
 * and it may run only once.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyTrainAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyTrainAdapter.MyViewHolder target;

  /**
   * Each lookup throws, naming the quoted field, if its id is missing from the row or has another
   * view type.
   */
  @UiThread
  public MyTrainAdapter$MyViewHolder_ViewBinding(MyTrainAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mImgItemCourse = Utils.findRequiredViewAsType(source, R.id.img_item_course, "field 'mImgItemCourse'", ImageView.class);
    target.mTvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'mTvDifficulty'", TextView.class);
    target.mTvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvItemTitle'", TextView.class);
    target.mTvItemPeople = Utils.findRequiredViewAsType(source, R.id.tv_item_people, "field 'mTvItemPeople'", TextView.class);
    target.mTvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'mTvItemNum'", TextView.class);
  }

  /**
   * The target is nulled first, so a repeated call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyTrainAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgItemCourse = null;
    target.mTvDifficulty = null;
    target.mTvItemTitle = null;
    target.mTvItemPeople = null;
    target.mTvItemNum = null;
  }
}
