/*
 * Fills and clears the header row holder's total field: the constructor requires tv_total in the
 * row view to be a TextView, and unbind nulls the field.
 */
package com.calvolio.andr.popon.myjewel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyJewelAdapter$ItemHeadHolder_ViewBinding implements Unbinder {
    private MyJewelAdapter.ItemHeadHolder target;

    @UiThread
    public MyJewelAdapter$ItemHeadHolder_ViewBinding(MyJewelAdapter.ItemHeadHolder target, View source) {
        this.target = target;

        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyJewelAdapter.ItemHeadHolder target = this.target;
        // target is cleared on the first unbind, so any later call throws instead of nulling
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTotal = null;
    }
}
