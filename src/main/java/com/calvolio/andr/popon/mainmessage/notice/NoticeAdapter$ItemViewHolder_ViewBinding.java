/*
 * Stores the title text and picture view of a notice row into the holder when built, and clears
 * both fields on unbind. A second unbind throws because target is already null.
 */
package com.calvolio.andr.popon.mainmessage.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for NoticeAdapter.ItemViewHolder: finds its views in the view and wires its clicks.
 */
public class NoticeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private NoticeAdapter.ItemViewHolder target;

    @UiThread
    public NoticeAdapter$ItemViewHolder_ViewBinding(final NoticeAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Throws at construction if either id is missing from source or names a view of another
        // type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'mImgPicture'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind is stopped by the check above and never touches the
        // holder.
        this.target = null;

        target.mTvTitle = null;
        target.mImgPicture = null;
    }
}
