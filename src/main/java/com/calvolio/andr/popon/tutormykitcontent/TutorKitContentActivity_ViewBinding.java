/*
 * Binds the activity's toolbar, list and swipe layout to the views with their ids under a given
 * root, and sets them back to null on unbind. The one-argument constructor uses the window's decor
 * view as that root. Each lookup is required, so a layout missing one of these ids fails at bind
 * time.
 */
package com.calvolio.andr.popon.tutormykitcontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TutorKitContentActivity_ViewBinding implements Unbinder {
    private TutorKitContentActivity target;

    @UiThread
    public TutorKitContentActivity_ViewBinding(TutorKitContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorKitContentActivity_ViewBinding(TutorKitContentActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorKitContentActivity target = this.target;
        // unbind works once; a second call throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
