/*
 * Looks up the five views of a draft row by resource id, checks each one's type and stores it in
 * the item view holder's fields. unbind later sets those fields to null and drops the holder, and
 * it may succeed only once.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class WeikeDraftsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WeikeDraftsAdapter.ItemViewHolder target;

  @UiThread
  public WeikeDraftsAdapter$ItemViewHolder_ViewBinding(
      WeikeDraftsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is of another class. The
    // quoted field name appears in that error message.
    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
    target.mCivCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'mCivCover'", CircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvStuNum = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'mTvStuNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeikeDraftsAdapter.ItemViewHolder target = this.target;
    // A second unbind fails here instead of clearing a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSelect = null;
    target.mCivCover = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvStuNum = null;
  }
}
