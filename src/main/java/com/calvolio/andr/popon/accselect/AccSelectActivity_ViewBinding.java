/*
 * Connects AccSelectActivity to its views by looking up three required views in a root view and
 * casting them into the activity's fields. It also wires the two text buttons to the activity's
 * onClick through DebouncingOnClickListener. unbind reverses this once, clearing the fields and
 * the listeners. The two button views are kept only so that unbind can detach their listeners.
 */
package com.calvolio.andr.popon.accselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class AccSelectActivity_ViewBinding implements Unbinder {
    private AccSelectActivity target;

    private View tvLoginView;
    private View tvSignupView;

    @UiThread
    public AccSelectActivity_ViewBinding(AccSelectActivity target) {
        // When only the activity is given, the window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccSelectActivity_ViewBinding(final AccSelectActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error that findRequiredView or castView throws when
        // the ID is missing or the view has the wrong type. A missing view therefore fails at once
        // rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_signup, "field 'mTvSignup' and method 'onClick'");
        target.mTvSignup = Utils.castView(view, R.id.tv_signup, "field 'mTvSignup'", TextView.class);
        tvSignupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mImgSelectEarth = Utils.findRequiredViewAsType(source, R.id.img_select_earth, "field 'mImgSelectEarth'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccSelectActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLogin = null;
        target.mTvSignup = null;
        target.mImgSelectEarth = null;

        // Removing the listeners stops the button views from keeping the activity reachable
        // through the anonymous listener classes.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvSignupView.setOnClickListener(null);
        tvSignupView = null;
    }
}
