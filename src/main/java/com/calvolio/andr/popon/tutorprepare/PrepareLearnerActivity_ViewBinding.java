/*
 * Binds the layout's views into PrepareLearnerActivity's fields and routes taps on ll_message to
 * its onClick through a debouncing listener; unbind clears those fields and the listener and may
 * be called only once.
 */
package com.calvolio.andr.popon.tutorprepare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PrepareLearnerActivity_ViewBinding implements Unbinder {
    private PrepareLearnerActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131755469;

    @UiThread
    public PrepareLearnerActivity_ViewBinding(PrepareLearnerActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrepareLearnerActivity_ViewBinding(final PrepareLearnerActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        // One lookup serves both the field and the click target.
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
        target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        view2131755469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mFraContent = Utils.findRequiredViewAsType(source, R.id.fra_content, "field 'mFraContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrepareLearnerActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvMessage = null;
        target.mLlMessage = null;
        target.mFraContent = null;

        view2131755469.setOnClickListener(null);
        view2131755469 = null;
    }
}
