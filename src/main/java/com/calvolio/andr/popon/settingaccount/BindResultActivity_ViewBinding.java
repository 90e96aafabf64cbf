/*
 * Binds BindResultActivity's toolbar and confirm-button fields to views in the layout and sends
 * confirm clicks to the activity's onClick through a debouncing listener. The two-argument
 * constructor does the lookups. The one-argument form uses the window's decor view as the search
 * root. unbind clears the fields and the listener and may run only once.
 */
package com.calvolio.andr.popon.settingaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class BindResultActivity_ViewBinding implements Unbinder {
    private BindResultActivity target;

    /**
     * Keeps the confirm view so unbind can still detach its listener after the activity field has
     * been nulled.
     */
    private View view2131755433;

    @UiThread
    public BindResultActivity_ViewBinding(BindResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindResultActivity_ViewBinding(final BindResultActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the view is missing or of another type, and the quoted text names
        // the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // One lookup serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view2131755433 = view;
        // The debouncing listener suppresses rapid repeated clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindResultActivity target = this.target;
        // A second unbind throws, because target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvConfirm = null;

        // Removing the listener drops the view's reference back to the activity.
        view2131755433.setOnClickListener(null);
        view2131755433 = null;
    }
}
