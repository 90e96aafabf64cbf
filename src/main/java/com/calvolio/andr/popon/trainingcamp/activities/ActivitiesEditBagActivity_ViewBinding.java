/*
 * Connects the four @BindView fields of ActivitiesEditBagActivity to views found under the
 * activity's decor view. Each lookup throws if its id is missing or the view has another type.
 * unbind() nulls those fields and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ActivitiesEditBagActivity_ViewBinding
 */
public class ActivitiesEditBagActivity_ViewBinding implements Unbinder {
    @UiThread
    public ActivitiesEditBagActivity_ViewBinding(ActivitiesEditBagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesEditBagActivity_ViewBinding(ActivitiesEditBagActivity target, View source) {
        // This stored target is what unbind() clears; until then it marks the binding as live.
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_kit_name, "field 'mEdtName'", EditText.class);
        target.mEdtDesc = Utils.findRequiredViewAsType(source, R.id.edt_kit_desc, "field 'mEdtDesc'", EditText.class);
        target.mTvNumOfWords = Utils.findRequiredViewAsType(source, R.id.tv_num_of_words, "field 'mTvNumOfWords'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesEditBagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a repeated unbind() fail at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mEdtName = null;
        target.mEdtDesc = null;
        target.mTvNumOfWords = null;
    }

    private ActivitiesEditBagActivity target;
}
