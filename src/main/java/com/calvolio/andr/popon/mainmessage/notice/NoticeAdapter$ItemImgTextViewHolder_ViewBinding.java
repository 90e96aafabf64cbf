/*
 * Assigns the seven view fields of NoticeAdapter's image-and-text holder from its item view and
 * sets them back to null on unbind.
 */
package com.calvolio.andr.popon.mainmessage.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for NoticeAdapter.ItemImgTextViewHolder: finds its views in the view and wires its clicks.
 */
public class NoticeAdapter$ItemImgTextViewHolder_ViewBinding implements Unbinder {
    private NoticeAdapter.ItemImgTextViewHolder target;

    /**
     * Each lookup is required: a missing id or the wrong view class fails at once with the quoted
     * field name in the message, so a layout change and its field must change together.
     */
    @UiThread
    public NoticeAdapter$ItemImgTextViewHolder_ViewBinding(final NoticeAdapter.ItemImgTextViewHolder target, View source) {
        this.target = target;

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // This field is a LinearLayout, so the llayout_notification view must stay that class or a
        // subclass of it.
        target.mLayoutNoti = Utils.findRequiredViewAsType(source, R.id.llayout_notification, "field 'mLayoutNoti'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'mTvSeeAll'", TextView.class);
        target.mImgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'mImgPicture'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared first, so a second unbind throws instead of clearing a
        // holder twice.
        NoticeAdapter.ItemImgTextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the holder's references to its views.
        target.mTvTime = null;
        target.mLayoutNoti = null;
        target.mTvTitle = null;
        target.mTvSeeAll = null;
        target.mImgPicture = null;
        target.mTvContent = null;
        target.mRecyclerView = null;
    }
}
