/*
 * Fills the five view fields of a search-row holder from its row view, and unbind clears them
 * again, throwing if called a second time. The ItemViewHolder constructor runs this through
 * ButterKnife.bind, so the fields are set before any row data is bound.
 */
package com.calvolio.andr.popon.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class SearchAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ItemViewHolder target;

  @UiThread
  public SearchAdapter$ItemViewHolder_ViewBinding(SearchAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each id is looked up in the row view passed as source and cast to its field's type.
    target.mImgSearchAvatar = Utils.findRequiredViewAsType(source, R.id.img_search_avatar, "field 'mImgSearchAvatar'", CircleImageView.class);
    target.mTvSearchName = Utils.findRequiredViewAsType(source, R.id.tv_search_name, "field 'mTvSearchName'", TextView.class);
    target.mImgIdentityChatpal = Utils.findRequiredViewAsType(source, R.id.img_identity_chatpal, "field 'mImgIdentityChatpal'", ImageView.class);
    target.mImgIdentityTutor = Utils.findRequiredViewAsType(source, R.id.img_identity_tutor, "field 'mImgIdentityTutor'", ImageView.class);
    target.mTvTribeApply = Utils.findRequiredViewAsType(source, R.id.tv_tribe_apply, "field 'mTvTribeApply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mImgSearchAvatar = null;
    target.mTvSearchName = null;
    target.mImgIdentityChatpal = null;
    target.mImgIdentityTutor = null;
    target.mTvTribeApply = null;
  }
}
