/*
 * Wires the six views of one creator-list row into a CreatorListAdapter.MywViewHolder and later
 * clears them. The constructor looks up each view by id under the row's root and assigns it to the
 * matching holder field. unbind drops its own reference to the holder first and then nulls every
 * field, so a second unbind throws instead of running twice.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class CreatorListAdapter$MywViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a repeat call is
   * detected.
   */
  private CreatorListAdapter.MywViewHolder target;

  @UiThread
  public CreatorListAdapter$MywViewHolder_ViewBinding(CreatorListAdapter.MywViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name appears in the message.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgChatpal = Utils.findRequiredViewAsType(source, R.id.img_chatpal, "field 'mImgChatpal'", ImageView.class);
    target.mImgTutor = Utils.findRequiredViewAsType(source, R.id.img_tutor, "field 'mImgTutor'", ImageView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatorListAdapter.MywViewHolder target = this.target;
    // Because target doubles as the cleared flag, unbind may run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivAvatar = null;
    target.mTvName = null;
    target.mImgChatpal = null;
    target.mImgTutor = null;
    target.mTvSignature = null;
    target.mImgSelect = null;
  }
}
