/*
 * Connects the activity's annotated view fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one accepts any root view.
 */
package com.calvolio.andr.popon.subscribe.tutortimes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TutorTimesActivity_ViewBinding implements Unbinder {
    private TutorTimesActivity target;

    @UiThread
    public TutorTimesActivity_ViewBinding(TutorTimesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorTimesActivity_ViewBinding(TutorTimesActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has a
        // different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorTimesActivity target = this.target;
        // A second unbind throws because the first call nulled target. Fields are cleared only
        // after target is detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvEmpty = null;
        target.mRecyclerView = null;
        target.mTvDate = null;
        target.mTvWeek = null;
    }
}
