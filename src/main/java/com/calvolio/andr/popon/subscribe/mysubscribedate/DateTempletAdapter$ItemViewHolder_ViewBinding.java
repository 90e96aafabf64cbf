/*
 * Binds the six child views of one grid cell into the fields of a
 * DateTempletAdapter.ItemViewHolder, and clears them again on unbind(). Each lookup is required,
 * so an item layout missing any of these ids fails as soon as it is bound.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class DateTempletAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private DateTempletAdapter.ItemViewHolder target;

    @UiThread
    public DateTempletAdapter$ItemViewHolder_ViewBinding(DateTempletAdapter.ItemViewHolder target,
            View source) {
        this.target = target;

        // The four border views are bound as plain View because only their visibility is changed.
        target.mRelaItem = Utils.findRequiredViewAsType(source, R.id.rela_item, "field 'mRelaItem'", RelativeLayout.class);
        target.mVTop = Utils.findRequiredView(source, R.id.v_top, "field 'mVTop'");
        target.mVLeft = Utils.findRequiredView(source, R.id.v_left, "field 'mVLeft'");
        target.mVRight = Utils.findRequiredView(source, R.id.v_right, "field 'mVRight'");
        target.mVButtom = Utils.findRequiredView(source, R.id.v_buttom, "field 'mVButtom'");
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateTempletAdapter.ItemViewHolder target = this.target;
        // A second call throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRelaItem = null;
        target.mVTop = null;
        target.mVLeft = null;
        target.mVRight = null;
        target.mVButtom = null;
        target.mTvContent = null;
    }
}
