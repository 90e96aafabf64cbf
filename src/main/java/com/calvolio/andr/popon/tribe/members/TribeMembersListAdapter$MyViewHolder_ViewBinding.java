/*
 * Binds the five row views of a member list entry into the holder's fields and clears them again
 * on unbind. The constructor looks up each view by id inside the row's root view and casts it to
 * the field's type. Each lookup fails if the id is absent or the view has the wrong type. unbind
 * may run only once per binding, because it nulls its own target reference first.
 */
package com.calvolio.andr.popon.tribe.members;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TribeMembersListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TribeMembersListAdapter.MyViewHolder target;

  @UiThread
  public TribeMembersListAdapter$MyViewHolder_ViewBinding(TribeMembersListAdapter.MyViewHolder target,
      View source) {
    // The target reference is kept only so that unbind can reach the holder later; the null check
    // in unbind depends on it.
    this.target = target;

    // The field names in these messages are used only when a required view cannot be found or
    // cast.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvChatpal = Utils.findRequiredViewAsType(source, R.id.tv_chatpal, "field 'mTvChatpal'", TextView.class);
    target.mTvTutor = Utils.findRequiredViewAsType(source, R.id.tv_tutor, "field 'mTvTutor'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeMembersListAdapter.MyViewHolder target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

{
        // Nulling the fields lets the row views be collected while the holder object is still
        // referenced.
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mTvChatpal = null;
        target.mTvTutor = null;
        target.mTvSignature = null;

  }
}
}
