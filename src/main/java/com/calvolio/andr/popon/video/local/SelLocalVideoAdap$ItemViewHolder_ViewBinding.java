/*
 * Binds the image, delete icon and duration label of one item layout into a
 * SelLocalVideoAdap.ItemViewHolder's fields when constructed. unbind nulls those fields again, and
 * a second call throws.
 */
package com.calvolio.andr.popon.video.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class SelLocalVideoAdap$ItemViewHolder_ViewBinding implements Unbinder {
    private SelLocalVideoAdap.ItemViewHolder target;

    @UiThread
    public SelLocalVideoAdap$ItemViewHolder_ViewBinding(SelLocalVideoAdap.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type, so a layout mismatch shows up as soon as the holder is bound.
        target.mIvItemImage = Utils.findRequiredViewAsType(source, R.id.id_item_image, "field 'mIvItemImage'", ImageView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        target.mTvVideoDura = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mTvVideoDura'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelLocalVideoAdap.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvItemImage = null;
        target.mIvDelete = null;
        target.mTvVideoDura = null;
    }
}
