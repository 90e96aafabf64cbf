/*
 * Binds and clears the five views of one recommended-user cell: the avatar, nickname, city and the
 * two follow labels. The constructor finds each id in the cell and assigns it to the holder. It
 * throws IllegalStateException if an id is missing or has the wrong class. unbind nulls the fields
 * and the stored target, and a second unbind throws.
 */
package com.calvolio.andr.popon.maindynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class DynamicAdapter$UsersAdapter$UserItemViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.UsersAdapter.UserItemViewHolder target;

  @UiThread
  public DynamicAdapter$UsersAdapter$UserItemViewHolder_ViewBinding(DynamicAdapter.UsersAdapter.UserItemViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a CircleImageView, or a subclass of it, in the cell layout; a plain
    // ImageView fails this lookup.
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvFollowed = Utils.findRequiredViewAsType(source, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.UsersAdapter.UserItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUser = null;
    target.mTvNickName = null;
    target.mTvCity = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
  }
}
