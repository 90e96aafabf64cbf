/*
 * Connects AccSignUpByEmailActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each view by id under the given root and stores it in the
 * matching activity field. It gives the three clickable views debouncing listeners that forward to
 * the activity's onClick, and keeps references to those views. unbind reverses all of this: it
 * nulls the fields, detaches the listeners and clears the target, and it may run only once.
 */
package com.calvolio.andr.popon.accsignup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class AccSignUpByEmailActivity_ViewBinding implements Unbinder {
    private AccSignUpByEmailActivity target;

    /**
     * Held separately from the activity fields so unbind can still detach listeners after those
     * fields are nulled.
     */
    private View viewTvPhoneSignup;
    private View viewTvContinue;
    private View viewTvVer;

    @UiThread
    public AccSignUpByEmailActivity_ViewBinding(AccSignUpByEmailActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's content layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccSignUpByEmailActivity_ViewBinding(final AccSignUpByEmailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not found or the view has a different type, so
        // a layout change surfaces at bind time rather than as a later null.
        target.mLayAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'mLayAll'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTextEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'mTextEmail'", TextInputLayout.class);
        target.mTvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'mTvPrivatePolicy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone_signup, "field 'mTvPhoneSignup' and method 'onClick'");
        target.mTvPhoneSignup = Utils.castView(view, R.id.tv_phone_signup, "field 'mTvPhoneSignup'", TextView.class);
        viewTvPhoneSignup = view;
        // All three clickable views route to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
        target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
        viewTvContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEdtVer = Utils.findRequiredViewAsType(source, R.id.edt_ver, "field 'mEdtVer'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ver, "field 'mTvVer' and method 'onClick'");
        target.mTvVer = Utils.castView(view, R.id.tv_ver, "field 'mTvVer'", TextView.class);
        viewTvVer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccSignUpByEmailActivity target = this.target;
        // A second call fails fast, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayAll = null;
        target.mToolbar = null;
        target.mTextEmail = null;
        target.mTvPrivatePolicy = null;
        target.mTvPhoneSignup = null;
        target.mTvContinue = null;
        target.mEdtVer = null;
        target.mTvVer = null;
        target.mFrameLayout = null;

        // Removing the listeners drops the anonymous classes' hold on the activity once the views
        // are unbound.
        viewTvPhoneSignup.setOnClickListener(null);
        viewTvPhoneSignup = null;
        viewTvContinue.setOnClickListener(null);
        viewTvContinue = null;
        viewTvVer.setOnClickListener(null);
        viewTvVer = null;
    }
}
