/*
 * Connects each view field of the adapter's item holder to its child view in the row layout, and
 * clears those fields again on unbind. The constructor looks up each id under source and casts the
 * view to the field's type. Butter Knife's Utils fails when a view is missing or has another type.
 * Unbinding works once; the next call finds target null and throws.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TaskCreatAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private TaskCreatAdapter.ItemViewHolder target;

    @UiThread
    public TaskCreatAdapter$ItemViewHolder_ViewBinding(TaskCreatAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when this lookup fails.
        target.mCivCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'mCivCover'", CircleImageView.class);
        target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_num, "field 'mTvCompleteNum'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
        target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskCreatAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a second unbind hits the null
        // check above.
        this.target = null;

        target.mCivCover = null;
        target.mImgPlay = null;
        target.mTvTitle = null;
        target.mTvCompleteNum = null;
        target.mTvDesc = null;
        target.mTvStart = null;
        target.mImgDelete = null;
    }
}
