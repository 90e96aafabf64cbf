/*
 * Binds the five views of NoticeAdapter's text holder (the time, the message content, a loading
 * image and two more text lines) and clears them on unbind.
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
 * ButterKnife binding for NoticeAdapter.ItemTextViewHolder: finds its views in the view and wires its clicks.
 */
public class NoticeAdapter$ItemTextViewHolder_ViewBinding implements Unbinder {
    private NoticeAdapter.ItemTextViewHolder target;

    @UiThread
    public NoticeAdapter$ItemTextViewHolder_ViewBinding(final NoticeAdapter.ItemTextViewHolder target, View source) {
        this.target = target;

        // Every id must be present with its declared class, or construction fails with an
        // IllegalStateException naming the field, so any layout used with this holder needs all
        // five.
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'mTvMsgContent'", TextView.class);
        target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImgLoading'", ImageView.class);
        target.mTvMsgLine = Utils.findRequiredViewAsType(source, R.id.tv_msg_line, "field 'mTvMsgLine'", TextView.class);
        target.mTvMsgTrans = Utils.findRequiredViewAsType(source, R.id.tv_msg_trans, "field 'mTvMsgTrans'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeAdapter.ItemTextViewHolder target = this.target;
        // The null check makes unbind a one-time call; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's fields are null, so code that touches them later must check them
        // first.
        target.mTvTime = null;
        target.mTvMsgContent = null;
        target.mImgLoading = null;
        target.mTvMsgLine = null;
        target.mTvMsgTrans = null;
    }
}
