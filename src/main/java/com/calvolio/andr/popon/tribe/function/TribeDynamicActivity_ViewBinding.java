package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for TribeDynamicActivity: finds its views in the screen and wires its clicks.
 */
public class TribeDynamicActivity_ViewBinding implements Unbinder {
    private TribeDynamicActivity target;

    @UiThread
    public TribeDynamicActivity_ViewBinding(TribeDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TribeDynamicActivity_ViewBinding(final TribeDynamicActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TribeDynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
