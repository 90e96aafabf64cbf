/*
 * Assigns TransFragment's four view fields from the inflated layout by resource id and clears them
 * in unbind; no listeners are attached. The target reference doubles as the bound flag, so unbind
 * may run only once.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TransFragment_ViewBinding implements Unbinder {
    private TransFragment target;

    @UiThread
    public TransFragment_ViewBinding(TransFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, so layout
        // changes surface at bind time.
        target.mTvTransQuery = Utils.findRequiredViewAsType(source, R.id.tv_trans_query, "field 'mTvTransQuery'", TextView.class);
        target.mTvTransPhonetic = Utils.findRequiredViewAsType(source, R.id.tv_trans_phonetic, "field 'mTvTransPhonetic'", TextView.class);
        target.mTvTransContent = Utils.findRequiredViewAsType(source, R.id.tv_trans_content, "field 'mTvTransContent'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTransQuery = null;
        target.mTvTransPhonetic = null;
        target.mTvTransContent = null;
        target.mProgressBar = null;
    }
}
