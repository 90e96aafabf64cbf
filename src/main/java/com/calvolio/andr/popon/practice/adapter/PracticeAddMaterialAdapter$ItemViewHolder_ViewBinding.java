/*
 * Binds the three views of an add-material row to the fields of
 * PracticeAddMaterialAdapter.ItemViewHolder and clears them again. ButterKnife.bind, called in the
 * holder's constructor, finds this class by the holder's runtime class name plus the _ViewBinding
 * suffix.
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

public class PracticeAddMaterialAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PracticeAddMaterialAdapter.ItemViewHolder target;

  @UiThread
  public PracticeAddMaterialAdapter$ItemViewHolder_ViewBinding(
      PracticeAddMaterialAdapter.ItemViewHolder target, View source) {
    this.target = target;
    // Each lookup throws, naming the field, if the inflated row has no view with that id or the
    // view has another type. The row layout must therefore keep all three ids.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeAddMaterialAdapter.ItemViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind call fails here
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mTvName = null;
    target.mImgSelect = null;
  }
}
