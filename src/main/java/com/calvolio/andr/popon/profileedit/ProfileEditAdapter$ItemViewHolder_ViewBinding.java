/*
 * Looks up the title, content and red-marker views inside an item row by id, stores them in the
 * given holder's fields, and clears those fields again on unbind. Each lookup is required, so a
 * row layout without one of the three ids fails at construction instead of leaving a null field.
 */
package com.calvolio.andr.popon.profileedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ProfileEditAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ProfileEditAdapter.ItemViewHolder target;

  @UiThread
  public ProfileEditAdapter$ItemViewHolder_ViewBinding(ProfileEditAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImgRed = Utils.findRequiredViewAsType(source, R.id.img_red, "field 'mImgRed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mImgRed = null;
  }
}
