/*
 * Binds RegServiceFailedActivity's toolbar, labels and layout into its fields and sends taps on
 * the retry and back labels to its onClick. The constructor finds every view from one source view
 * and fails if any id is missing. unbind later clears the same fields and listeners, so the two
 * must list the same views, and it may run only once per binding.
 */
package com.calvolio.andr.popon.registerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for RegServiceFailedActivity: finds its views in the screen and wires its clicks.
 */
public class RegServiceFailedActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it and uses that null to detect a second call.
     */
    private RegServiceFailedActivity target;
    /**
     * Kept so unbind can remove the click listener set on this view.
     */
    private View viewTvAgain;
    private View viewTvBack;

    @UiThread
    public RegServiceFailedActivity_ViewBinding(RegServiceFailedActivity target) {
        // With no source given, the whole window's decor view is searched, so the activity's
        // content must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegServiceFailedActivity_ViewBinding(final RegServiceFailedActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is of another type; the string names
        // the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'mTvAgain'", TextView.class);
        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
        target.mTvApplyOne = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApplyOne'", TextView.class);
        target.mTvApplyTwo = Utils.findRequiredViewAsType(source, R.id.tv_apply_two, "field 'mTvApplyTwo'", TextView.class);
        target.mTvApplyThree = Utils.findRequiredViewAsType(source, R.id.tv_apply_three, "field 'mTvApplyThree'", TextView.class);
        target.mTvApplyFour = Utils.findRequiredViewAsType(source, R.id.tv_apply_four, "field 'mTvApplyFour'", TextView.class);
        target.mLayApplyThree = Utils.findRequiredViewAsType(source, R.id.lay_apply_three, "field 'mLayApplyThree'", LinearLayout.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);

        // The view bound to mTvAgain is looked up again for its click. Both taps go to one
        // onClick, which tells them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.tv_again, "method 'onClick'");
        viewTvAgain = view;
        // The debouncing listener drops further taps until the main thread has run once more, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegServiceFailedActivity target = this.target;
        // A second unbind fails here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvAgain = null;
        target.mTvBack = null;
        target.mTvApplyOne = null;
        target.mTvApplyTwo = null;
        target.mTvApplyThree = null;
        target.mTvApplyFour = null;
        target.mLayApplyThree = null;
        target.mTvTips = null;
        // Listeners are removed as well, so the views no longer reach the activity through the
        // anonymous classes.
        viewTvAgain.setOnClickListener(null);
        viewTvAgain = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
    }
}
