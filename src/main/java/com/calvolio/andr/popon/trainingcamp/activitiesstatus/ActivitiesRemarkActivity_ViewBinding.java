/*
 * Fills the activity's view fields with views found by id under a source view, and sends clicks on
 * the submit and close views to target.onClick. The one-argument constructor uses the activity's
 * window decor view as the source. unbind clears the fields and click listeners; calling it a
 * second time throws IllegalStateException.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class ActivitiesRemarkActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ActivitiesRemarkActivity target;

    /**
     * Kept so unbind can remove the click listeners set in the constructor.
     */
    private View tvSubmitView;
    private View imgCloseView;

    @UiThread
    public ActivitiesRemarkActivity_ViewBinding(ActivitiesRemarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesRemarkActivity_ViewBinding(final ActivitiesRemarkActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the given description if the id is missing or the view has the
        // wrong type.
        target.mRatbar = Utils.findRequiredViewAsType(source, R.id.ratbar, "field 'mRatbar'", RatingBar.class);
        target.mTvRatbarTips = Utils.findRequiredViewAsType(source, R.id.tv_ratbar_tips, "field 'mTvRatbarTips'", TextView.class);
        target.mLayFields = Utils.findRequiredViewAsType(source, R.id.lay_fields, "field 'mLayFields'", FlowLayout.class);
        target.mEdtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'mEdtRemark'", EditText.class);
        target.mTvNumofwords = Utils.findRequiredViewAsType(source, R.id.tv_numofwords, "field 'mTvNumofwords'", TextView.class);
        target.mRelaFields = Utils.findRequiredViewAsType(source, R.id.rela_fields, "field 'mRelaFields'", RelativeLayout.class);
        // The submit view is looked up once, then cast for the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        tvSubmitView = view;
        // The debouncing listener drops further clicks until the current one is handled; the
        // activity's own fast double click check also applies.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSvRemark = Utils.findRequiredViewAsType(source, R.id.sv_remark, "field 'mSvRemark'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesRemarkActivity target = this.target;
        // Clearing target first makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRatbar = null;
        target.mTvRatbarTips = null;
        target.mLayFields = null;
        target.mEdtRemark = null;
        target.mTvNumofwords = null;
        target.mRelaFields = null;
        target.mTvSubmit = null;
        target.mSvRemark = null;
        target.mImgClose = null;

        // Removing the listeners stops the views from calling the activity after unbind.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
