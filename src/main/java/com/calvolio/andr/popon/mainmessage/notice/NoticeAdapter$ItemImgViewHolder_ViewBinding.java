/*
 * Sets the time label and the rounded image of NoticeAdapter's image-only holder from its item
 * view, and clears both on unbind.
 */
package com.calvolio.andr.popon.mainmessage.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.RoundAngleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for NoticeAdapter.ItemImgViewHolder: finds its views in the view and wires its clicks.
 */
public class NoticeAdapter$ItemImgViewHolder_ViewBinding implements Unbinder {
    private NoticeAdapter.ItemImgViewHolder target;

    @UiThread
    public NoticeAdapter$ItemImgViewHolder_ViewBinding(final NoticeAdapter.ItemImgViewHolder target, View source) {
        this.target = target;

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The image comes from the sendImage id and must be a RoundAngleImageView, or binding
        // fails with an error naming mImageView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.sendImage, "field 'mImageView'", RoundAngleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeAdapter.ItemImgViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTime = null;
        target.mImageView = null;
    }
}
