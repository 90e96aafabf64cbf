/*
 * Binds MyAdapterActivity's recycler view from a view tree and clears that field again on unbind.
 */
package com.calvolio.andr.popon.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for MyAdapterActivity: finds its views in the screen and wires its clicks.
 */
public class MyAdapterActivity_ViewBinding implements Unbinder {
    private MyAdapterActivity target;

    @UiThread
    public MyAdapterActivity_ViewBinding(MyAdapterActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAdapterActivity_ViewBinding(final MyAdapterActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAdapterActivity target = this.target;
        // The target is dropped on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
