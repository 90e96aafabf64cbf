/*
 * Connects the avatar and delete image views of a member row holder to views found under a source
 * view, and clears those references again on unbind.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class PeopleAvatarAdapter$MemberItemHolder_ViewBinding implements Unbinder {
  private PeopleAvatarAdapter.MemberItemHolder target;

  @UiThread
  public PeopleAvatarAdapter$MemberItemHolder_ViewBinding(PeopleAvatarAdapter.MemberItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found has another type.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleAvatarAdapter.MemberItemHolder target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mImgDelete = null;
  }
}
