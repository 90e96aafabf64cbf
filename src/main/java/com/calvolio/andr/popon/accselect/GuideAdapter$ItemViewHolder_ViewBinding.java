/*
 * Fills the five view fields of a GuideAdapter.ItemViewHolder from one inflated guide item,
 * failing at once if any ID is missing or has the wrong type. unbind clears those fields. Only the
 * holder is tracked here, because this binding attaches no listeners.
 */
package com.calvolio.andr.popon.accselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class GuideAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private GuideAdapter.ItemViewHolder target;

    @UiThread
    public GuideAdapter$ItemViewHolder_ViewBinding(GuideAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup searches the item view handed to the holder, not a window, so every ID must
        // exist in the item layout itself.
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
        target.mLLInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLLInfo'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideAdapter.ItemViewHolder target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBg = null;
        target.mTvStart = null;
        target.mLLInfo = null;
        target.mTvTitle = null;
        target.mTvInfo = null;
    }
}
