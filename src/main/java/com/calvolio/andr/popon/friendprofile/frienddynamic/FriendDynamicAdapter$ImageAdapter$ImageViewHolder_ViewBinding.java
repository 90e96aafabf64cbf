/*
 * Connects an ImageViewHolder's one image field to the img_show view in its item layout, and
 * unbind releases it again. The lookup throws if that view is missing or is not an ImageView.
 */
package com.calvolio.andr.popon.friendprofile.frienddynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class FriendDynamicAdapter$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private FriendDynamicAdapter.ImageAdapter.ImageViewHolder target;

    @UiThread
    public FriendDynamicAdapter$ImageAdapter$ImageViewHolder_ViewBinding(FriendDynamicAdapter.ImageAdapter.ImageViewHolder target, View source) {
        this.target = target;

        target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendDynamicAdapter.ImageAdapter.ImageViewHolder target = this.target;
        // A second unbind on the same binding throws here, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgShow = null;
    }
}
