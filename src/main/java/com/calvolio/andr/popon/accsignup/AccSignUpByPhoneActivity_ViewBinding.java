/*
 * Binds AccSignUpByPhoneActivity's seven view fields from the given view tree. Taps on the region
 * label, send-code button, continue button and email sign-up link all go to the activity's single
 * onClick, which tells them apart by view id. Each clickable view is kept in its own field so
 * unbind can detach its listener. unbind clears the activity's fields and those listeners, and
 * throws if called again. The required lookups fail when an id is absent, so the layout must be
 * set first.
 */
package com.calvolio.andr.popon.accsignup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for AccSignUpByPhoneActivity: finds its views in the screen and wires its clicks.
 */
public class AccSignUpByPhoneActivity_ViewBinding implements Unbinder {
    private AccSignUpByPhoneActivity target;
    private View viewTvRegion;
    private View viewTvVer;
    private View viewTvContinue;
    private View viewTvEmailSignup;

    @UiThread
    public AccSignUpByPhoneActivity_ViewBinding(AccSignUpByPhoneActivity target) {
        // Defaults the search root to the window's decor view, which covers the whole content set
        // by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccSignUpByPhoneActivity_ViewBinding(final AccSignUpByPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mTvRegion'", TextView.class);
        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextInputLayout.class);
        target.mEdtVer = Utils.findRequiredViewAsType(source, R.id.edt_ver, "field 'mEdtVer'", EditText.class);
        target.mTvVer = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'mTvVer'", TextView.class);
        target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);

        // tv_region, tv_ver, tv_continue and tv_email_signup each get their own debouncing
        // listener. tv_ver and tv_continue are also fields, while tv_region and tv_email_signup
        // are looked up again here only for clicks.
        view = Utils.findRequiredView(source, R.id.tv_region, "method 'onClick'");
        viewTvRegion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ver, "method 'onClick'");
        viewTvVer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClick'");
        viewTvContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_email_signup, "method 'onClick'");
        viewTvEmailSignup = view;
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
        AccSignUpByPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second call fails at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mTvRegion = null;
        target.mTextPhone = null;
        target.mEdtVer = null;
        target.mTvVer = null;
        target.mTvContinue = null;
        target.mFrameLayout = null;
        // Removing the four listeners drops their captured references to the activity.
        viewTvRegion.setOnClickListener(null);
        viewTvRegion = null;
        viewTvVer.setOnClickListener(null);
        viewTvVer = null;
        viewTvContinue.setOnClickListener(null);
        viewTvContinue = null;
        viewTvEmailSignup.setOnClickListener(null);
        viewTvEmailSignup = null;
    }
}
