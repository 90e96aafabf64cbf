/*
 * Binds PrepareTutorActivity's views by id when built and releases them in unbind. The constructor
 * looks up the toolbar, the message text, the message row and the content frame; the findRequired
 * calls fail if a view is missing or has the wrong type. A debouncing listener on the message row
 * forwards taps to target.onClick.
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

public class PrepareTutorActivity_ViewBinding implements Unbinder {
    private PrepareTutorActivity target;

    private View llMessageView;

    @UiThread
    public PrepareTutorActivity_ViewBinding(PrepareTutorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrepareTutorActivity_ViewBinding(final PrepareTutorActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        // The message row is kept as a field so that unbind can remove its click listener.
        llMessageView = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
        target.mLlMessage = Utils.castView(llMessageView, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        llMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mFraContent = Utils.findRequiredViewAsType(source, R.id.fra_content, "field 'mFraContent'", FrameLayout.class);
    }

    /**
     * Clears target before nulling the view fields, so a second call throws IllegalStateException
     * instead of running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        PrepareTutorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvMessage = null;
        target.mLlMessage = null;
        target.mFraContent = null;

        llMessageView.setOnClickListener(null);
        llMessageView = null;
    }
}
