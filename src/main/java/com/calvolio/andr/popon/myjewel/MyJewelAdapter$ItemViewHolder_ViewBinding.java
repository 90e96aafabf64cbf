/*
 * Fills and clears the four views of one recharge option row: amount text, reward text, price text
 * and selection mark, each looked up by id in the row view. A missing or wrongly typed view makes
 * the constructor throw. unbind nulls all four fields and works only once.
 */
package com.calvolio.andr.popon.myjewel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyJewelAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private MyJewelAdapter.ItemViewHolder target;

    @UiThread
    public MyJewelAdapter$ItemViewHolder_ViewBinding(MyJewelAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.mTvJewelNum = Utils.findRequiredViewAsType(source, R.id.tv_jewel_num, "field 'mTvJewelNum'", TextView.class);
        target.mTvJewelGive = Utils.findRequiredViewAsType(source, R.id.tv_jewel_give, "field 'mTvJewelGive'", TextView.class);
        target.mTvJewelMoney = Utils.findRequiredViewAsType(source, R.id.tv_jewel_money, "field 'mTvJewelMoney'", TextView.class);
        // The selection mark whose visibility the adapter sets from the option's flag.
        target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyJewelAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.mTvJewelNum = null;
        target.mTvJewelGive = null;
        target.mTvJewelMoney = null;
        target.mImgSelect = null;
    }
}
