/*
 * Binds the toolbar, the recycler view and the answer text view from the activity's view tree into
 * the activity's fields. Clicks on the answer view are sent to the activity's onViewClicked
 * through a debouncing listener. The one-argument constructor uses the window's decor view as the
 * lookup root. unbind undoes all of this and may run only once per binding.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TaskCustomDetailsActivity_ViewBinding implements Unbinder {
    private TaskCustomDetailsActivity target;

    /**
     * Kept separately so unbind can still detach the click listener after the activity's mTvAnswer
     * field has been cleared.
     */
    private View viewTvAnswer;

    @UiThread
    public TaskCustomDetailsActivity_ViewBinding(TaskCustomDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCustomDetailsActivity_ViewBinding(final TaskCustomDetailsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click handler, and the description text names
        // both in the error if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer' and method 'onViewClicked'");
        target.mTvAnswer = Utils.castView(view, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
        viewTvAnswer = view;
        // The debouncing listener ignores clicks that arrive right after an accepted one, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskCustomDetailsActivity target = this.target;
        // this.target is nulled first, so a second unbind throws here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvAnswer = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        viewTvAnswer.setOnClickListener(null);
        viewTvAnswer = null;
    }
}
