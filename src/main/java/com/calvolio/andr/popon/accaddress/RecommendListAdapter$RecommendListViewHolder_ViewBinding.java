/*
 * Connects the avatar, select icon and name views of a recommended-friend row to the holder's
 * fields and later clears them. Each id is looked up under the row view and cast, so a missing or
 * mistyped view fails during construction. unbind nulls the fields and may be called only once.
 */
package com.calvolio.andr.popon.accaddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class RecommendListAdapter$RecommendListViewHolder_ViewBinding implements Unbinder {
    private RecommendListAdapter.RecommendListViewHolder target;

    @UiThread
    public RecommendListAdapter$RecommendListViewHolder_ViewBinding(RecommendListAdapter.RecommendListViewHolder target, View source) {
        this.target = target;

        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendListAdapter.RecommendListViewHolder target = this.target;
        // The first unbind clears target, so any later call throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAvatar = null;
        target.mImgSelect = null;
        target.mTvName = null;
    }
}
