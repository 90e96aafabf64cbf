/*
 * Binds seven view fields of BindMobileActivity to views in the layout and sends clicks on the
 * send-code button, the confirm button and the region row to the activity's single onClick(View),
 * which branches on the view id. The two-argument constructor does the lookups, and the
 * one-argument form searches from the window's decor view. Each click listener debounces rapid
 * repeats. unbind nulls the fields and detaches all three listeners, and it may run only once
 * because a second call throws.
 */
package com.calvolio.andr.popon.settingaccount.bindmobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
    private BindMobileActivity target;

    /**
     * The three clickable views are stored separately so their listeners can be removed after the
     * fields are cleared. The region row has only this reference and no field.
     */
    private View view2131755427;
    private View view2131755432;
    private View view2131755433;

    @UiThread
    public BindMobileActivity_ViewBinding(BindMobileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the view is missing or of another type, and the quoted
        // text names the field in that error.
        target.mLayAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'mLayAll'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvCityCode = Utils.findRequiredViewAsType(source, R.id.tv_city_code, "field 'mTvCityCode'", TextView.class);
        target.mTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mTextPhoneNumber'", TextInputLayout.class);
        target.mEdtVer = Utils.findRequiredViewAsType(source, R.id.edt_ver, "field 'mEdtVer'", EditText.class);
        // The send-code view is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_ver, "field 'mTvVer' and method 'onClick'");
        target.mTvVer = Utils.castView(view, R.id.tv_ver, "field 'mTvVer'", TextView.class);
        view2131755432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view2131755433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The region row is bound only for clicks, so the label names just the method.
        view = Utils.findRequiredView(source, R.id.layout_city, "method 'onClick'");
        view2131755427 = view;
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
        BindMobileActivity target = this.target;
        // target is nulled on the first call, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before the listeners. This is safe because the clickable views are
        // still held in their own references.
        target.mLayAll = null;
        target.mToolbar = null;
        target.mTvCityCode = null;
        target.mTextPhoneNumber = null;
        target.mEdtVer = null;
        target.mTvVer = null;
        target.mTvConfirm = null;

        // Detaching each listener drops the view's reference back to the activity.
        view2131755432.setOnClickListener(null);
        view2131755432 = null;
        view2131755433.setOnClickListener(null);
        view2131755433 = null;
        view2131755427.setOnClickListener(null);
        view2131755427 = null;
    }
}
