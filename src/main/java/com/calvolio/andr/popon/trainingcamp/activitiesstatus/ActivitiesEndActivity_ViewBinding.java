/*
 * Binds only the toolbar, from the decor view by default, and unbind clears it. unbind works once;
 * a second call throws.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.Toolbar;
import com.calvolio.andr.popon.R;

/**
 * Binds ActivitiesEndActivity's views and click handlers; unbind clears them.
 */
public class ActivitiesEndActivity_ViewBinding implements Unbinder {
    private ActivitiesEndActivity target;

    @UiThread
    public ActivitiesEndActivity_ViewBinding(ActivitiesEndActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesEndActivity_ViewBinding(final ActivitiesEndActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout has no toolbar id or the view there is not a
        // Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesEndActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
