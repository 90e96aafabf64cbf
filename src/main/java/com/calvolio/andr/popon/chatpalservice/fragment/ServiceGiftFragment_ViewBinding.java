/*
 * Wires a ServiceGiftFragment to its inflated layout. The constructor looks up each required view
 * by resource id and stores it in the fragment's fields. It also attaches debounced click
 * listeners to the confirm, load-fail and close views, and all three forward to the fragment's
 * single onViewClicked handler. unbind reverses this once, nulling the fragment fields and
 * detaching the listeners from the views this class kept.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ServiceGiftFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private ServiceGiftFragment target;

    /**
     * Clickable views kept separately from the fragment fields so unbind can remove their
     * listeners; the close view has no fragment field, so this is its only reference.
     */
    private View viewTvConfirm;
    private View viewTvLoadFail;
    private View viewImgClose;

    /**
     * Each findRequired call throws if the id is absent from source or the view has the wrong
     * type, so a layout missing any of these ids fails at bind time.
     */
    @UiThread
    public ServiceGiftFragment_ViewBinding(final ServiceGiftFragment target, View source) {
        this.target = target;

        View view;
        target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mRvGift'", RecyclerView.class);
        target.mRvGiftNum = Utils.findRequiredViewAsType(source, R.id.rv_gift_num, "field 'mRvGiftNum'", RecyclerView.class);
        // Looked up as a plain View first so one reference can serve both the typed field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        // The debouncing listener drops a click that arrives right after another, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method, and the passed view is what tells them
                // apart.
                target.onViewClicked(p0);
            }
        });
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onViewClicked'");
        target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        viewTvLoadFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        // Click target only: no fragment field is assigned for the close view.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceGiftFragment target = this.target;
        // A second unbind fails here instead of dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvGift = null;
        target.mRvGiftNum = null;
        target.mTvConfirm = null;
        target.mLlAll = null;
        target.mLlContent = null;
        target.mTvLoadFail = null;
        target.mProgressBar = null;

        // Removing the listeners means the views no longer hold anonymous listeners that capture
        // the fragment.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvLoadFail.setOnClickListener(null);
        viewTvLoadFail = null;
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
