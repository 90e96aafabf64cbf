/*
 * Binds eight views of an OrderTakingActivity into its fields by resource id and clears them again
 * on unbind. No click listeners are attached, so unbinding only nulls the fields.
 */
package com.calvolio.andr.popon.mainearth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class OrderTakingActivity_ViewBinding implements Unbinder {
    /**
     * Null only after unbind, which is how a second unbind is detected.
     */
    private OrderTakingActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public OrderTakingActivity_ViewBinding(OrderTakingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderTakingActivity_ViewBinding(OrderTakingActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the stated type, so the
        // layout must contain all eight views.
        target.mRelaEarth = Utils.findRequiredViewAsType(source, R.id.rela_earth, "field 'mRelaEarth'", RelativeLayout.class);
        target.mLlayoutCardBack4 = Utils.findRequiredViewAsType(source, R.id.llayout_card_back4, "field 'mLlayoutCardBack4'", LinearLayout.class);
        target.mLlayoutCardBack3 = Utils.findRequiredViewAsType(source, R.id.llayout_card_back3, "field 'mLlayoutCardBack3'", LinearLayout.class);
        target.mLlayoutCardBack2 = Utils.findRequiredViewAsType(source, R.id.llayout_card_back2, "field 'mLlayoutCardBack2'", LinearLayout.class);
        target.mLlayoutCardBack1 = Utils.findRequiredViewAsType(source, R.id.llayout_card_back1, "field 'mLlayoutCardBack1'", LinearLayout.class);
        target.mFramelayoutBG = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFramelayoutBG'", FrameLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mFraCard = Utils.findRequiredViewAsType(source, R.id.fra_card, "field 'mFraCard'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are nulled, so
        // calling unbind twice throws IllegalStateException.
        OrderTakingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mRelaEarth = null;
        target.mLlayoutCardBack4 = null;
        target.mLlayoutCardBack3 = null;
        target.mLlayoutCardBack2 = null;
        target.mLlayoutCardBack1 = null;
        target.mFramelayoutBG = null;
        target.mPager = null;
        target.mFraCard = null;
    }
}
