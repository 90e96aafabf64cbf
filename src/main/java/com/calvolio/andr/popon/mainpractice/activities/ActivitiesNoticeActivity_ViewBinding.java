/*
 * Binds ActivitiesNoticeActivity's three view fields to the views found by id, and clears them
 * again in unbind. findRequiredViewAsType fails with the quoted field name when a view is missing
 * or has the wrong type. unbind nulls its stored target first, so a second call throws
 * IllegalStateException.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesNoticeActivity_ViewBinding implements Unbinder {
    private ActivitiesNoticeActivity target;

    @UiThread
    public ActivitiesNoticeActivity_ViewBinding(ActivitiesNoticeActivity target) {
        // Searches the window's decor view, so the content view must be set before binding, as
        // onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesNoticeActivity_ViewBinding(ActivitiesNoticeActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFraEmpty = Utils.findRequiredViewAsType(source, R.id.fra_empty, "field 'mFraEmpty'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mFraEmpty = null;
    }
}
