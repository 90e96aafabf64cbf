/*
 * Binds CouponSelectActivity's toolbar into its mToolbar field and clears it again on unbind. The
 * lookup happens once, in the constructor, and unbind may run only once for each binding.
 */
package com.calvolio.andr.popon.mywallet.couponselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for CouponSelectActivity: finds its views in the screen and wires its clicks.
 */
public class CouponSelectActivity_ViewBinding implements Unbinder {
    private CouponSelectActivity target;

    @UiThread
    public CouponSelectActivity_ViewBinding(CouponSelectActivity target) {
        // The one-argument form searches the activity's whole window, so the content view must
        // already be set, or the required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponSelectActivity_ViewBinding(final CouponSelectActivity target, View source) {
        this.target = target;

        // A toolbar that is missing, or is not a Toolbar, makes ButterKnife throw here instead of
        // leaving the field null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponSelectActivity target = this.target;
        // A second unbind throws here instead of passing silently, because the target has already
        // been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
