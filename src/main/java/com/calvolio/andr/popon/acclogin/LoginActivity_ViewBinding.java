/*
 * Attaches a LoginActivity to its views. The two-argument constructor resolves six ids into the
 * activity's fields and installs debouncing click listeners on four ids. Each listener forwards to
 * the activity's one onClick, which tells them apart by view id. tv_region and tv_login are looked
 * up both as fields and as click sources, while tv_forgot_pwd and tv_signup are kept only here as
 * listener holders. unbind clears every field and listener in one pass and throws on a second
 * call.
 */
package com.calvolio.andr.popon.acclogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for LoginActivity: finds its views in the screen and wires its clicks.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * References to the four clicked views, held only so unbind can remove their listeners.
     */
    private View viewTvRegion;
    private View viewTvLogin;
    private View viewTvForgotPwd;
    private View viewTvSignup;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the root, so ids anywhere in the activity's window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws at once, naming the field, if the id is missing or has
        // another view type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mTvRegion'", TextView.class);
        target.mTextAccount = Utils.findRequiredViewAsType(source, R.id.text_account, "field 'mTextAccount'", TextInputLayout.class);
        target.mTextPwd = Utils.findRequiredViewAsType(source, R.id.text_pwd, "field 'mTextPwd'", TextInputLayout.class);
        target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);

        // tv_region is fetched again as a plain View because the click wiring needs no cast.
        view = Utils.findRequiredView(source, R.id.tv_region, "method 'onClick'");
        viewTvRegion = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly; onClick then
        // applies its own check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onClick'");
        viewTvForgotPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_signup, "method 'onClick'");
        viewTvSignup = view;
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
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind throws instead of touching views already
        // released.
        this.target = null;

        target.mToolbar = null;
        target.mTvRegion = null;
        target.mTextAccount = null;
        target.mTextPwd = null;
        target.mTvLogin = null;
        target.mFrameLayout = null;
        // Removing the listeners lets the views drop the anonymous classes that hold the activity.
        viewTvRegion.setOnClickListener(null);
        viewTvRegion = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewTvForgotPwd.setOnClickListener(null);
        viewTvForgotPwd = null;
        viewTvSignup.setOnClickListener(null);
        viewTvSignup = null;
    }
}
