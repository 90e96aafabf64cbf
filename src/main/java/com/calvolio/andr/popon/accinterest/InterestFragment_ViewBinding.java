/*
 * Binds InterestFragment's three view fields from the inflated layout and routes taps on the
 * load-fail text to onClick. unbind clears those fields and the listener, and may run only once
 * per binding, because target is nulled on the first call.
 */
package com.calvolio.andr.popon.accinterest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class InterestFragment_ViewBinding implements Unbinder {
    private InterestFragment target;

    private View loadFailView;

    @UiThread
    public InterestFragment_ViewBinding(final InterestFragment target, View source) {
        this.target = target;

        target.mRvInterest = Utils.findRequiredViewAsType(source, R.id.rv_interest, "field 'mRvInterest'", NoScrollRecyclerView.class);
        View view;
        // Kept in loadFailView so unbind can remove the click listener afterwards.
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
        target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        loadFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every tap reaching here still passes onClick's own double-click filter before a
                // reload.
                target.onClick(clicked);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestFragment target = this.target;
        // A second unbind fails here, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvInterest = null;
        target.mTvLoadFail = null;
        target.mProgressBar = null;

        // Removing the listener stops later taps from calling into a fragment whose view fields
        // are now null.
        loadFailView.setOnClickListener(null);
        loadFailView = null;
    }
}
