/*
 * Sets and clears the time text field of one adapter row holder, found by id under that row's root
 * view.
 */
package com.calvolio.andr.popon.subscribe.tutortimes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TutorTimesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private TutorTimesAdapter.ItemViewHolder target;

    @UiThread
    public TutorTimesAdapter$ItemViewHolder_ViewBinding(TutorTimesAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout has no TextView with this id.
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorTimesAdapter.ItemViewHolder target = this.target;
        // Calling unbind twice throws, since the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTime = null;
    }
}
