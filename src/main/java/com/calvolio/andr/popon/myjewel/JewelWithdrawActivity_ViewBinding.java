/*
 * Connects JewelWithdrawActivity to its layout: the constructor looks up each view by id, casts it
 * into the activity's fields and routes clicks on tv_commit_apply and rela_channel to the
 * activity's onClick. unbind reverses all of this and may run only once.
 */
package com.calvolio.andr.popon.myjewel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class JewelWithdrawActivity_ViewBinding implements Unbinder {
    private JewelWithdrawActivity target;

    private View viewTvCommitApply;
    private View viewRelaChannel;

    /**
     * Without an explicit root view, lookups start from the activity window's decor view.
     */
    @UiThread
    public JewelWithdrawActivity_ViewBinding(JewelWithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JewelWithdrawActivity_ViewBinding(final JewelWithdrawActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description when the id is absent or the view has the
        // wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvBalanceTips = Utils.findRequiredViewAsType(source, R.id.tv_balance_tips, "field 'mTvBalanceTips'", TextView.class);
        target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
        target.mEdtAcount = Utils.findRequiredViewAsType(source, R.id.edt_acount, "field 'mEdtAcount'", EditText.class);
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_commit_apply, "field 'mTvCommitApply' and method 'onClick'");
        target.mTvCommitApply = Utils.castView(view, R.id.tv_commit_apply, "field 'mTvCommitApply'", TextView.class);
        // The clickable views are kept so that unbind can remove their listeners.
        viewTvCommitApply = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession,
        // before onClick applies its own CommonUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
        target.mRelaName = Utils.findRequiredViewAsType(source, R.id.rela_name, "field 'mRelaName'", RelativeLayout.class);
        target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
        target.mLLNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLLNotNetwork'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // rela_channel has no field; it is looked up only to receive clicks.
        view = Utils.findRequiredView(source, R.id.rela_channel, "method 'onClick'");
        viewRelaChannel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JewelWithdrawActivity target = this.target;
        // A second call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners drops the references between the views and the
        // activity; any use of these fields after unbind sees null.
        target.mToolbar = null;
        target.mTvBalance = null;
        target.mTvBalanceTips = null;
        target.mTvChannel = null;
        target.mEdtAcount = null;
        target.mEdtName = null;
        target.mTvCommitApply = null;
        target.mTvTimes = null;
        target.mRelaName = null;
        target.mSvContent = null;
        target.mLLNotNetwork = null;
        target.mProgressBar = null;

        viewTvCommitApply.setOnClickListener(null);
        viewTvCommitApply = null;
        viewRelaChannel.setOnClickListener(null);
        viewRelaChannel = null;
    }
}
