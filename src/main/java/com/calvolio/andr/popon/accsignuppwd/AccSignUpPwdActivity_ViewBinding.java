/*
 * Binds AccSignUpPwdActivity's toolbar, account label, password field and continue button from the
 * given view tree. Continue taps go through a debouncing listener to the activity's onClick.
 * unbind nulls those fields, removes the listener, and throws if run twice. The constructor needs
 * the layout in place, because each required lookup fails when its id is missing.
 */
package com.calvolio.andr.popon.accsignuppwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for AccSignUpPwdActivity: finds its views in the screen and wires its clicks.
 */
public class AccSignUpPwdActivity_ViewBinding implements Unbinder {
    private AccSignUpPwdActivity target;
    private View viewTvContinue;

    @UiThread
    public AccSignUpPwdActivity_ViewBinding(AccSignUpPwdActivity target) {
        // Searches the whole window, so this must be called after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccSignUpPwdActivity_ViewBinding(final AccSignUpPwdActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mTextPwd = Utils.findRequiredViewAsType(source, R.id.text_pwd, "field 'mTextPwd'", TextInputLayout.class);
        target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);

        // Looked up again as a plain View and held here, so unbind can reach it after mTvContinue
        // has been nulled.
        view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClick'");
        viewTvContinue = view;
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
        AccSignUpPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above reject any later call.
        this.target = null;

        target.mToolbar = null;
        target.mTvAccount = null;
        target.mTextPwd = null;
        target.mTvContinue = null;
        // Removing the listener drops the reference to the activity that it captured.
        viewTvContinue.setOnClickListener(null);
        viewTvContinue = null;
    }
}
