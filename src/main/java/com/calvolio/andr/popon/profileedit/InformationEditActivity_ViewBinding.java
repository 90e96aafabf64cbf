/*
 * Fills three view fields of InformationEditActivity by id from a given root view, and unbind
 * clears them again so the activity no longer holds its views.
 */
package com.calvolio.andr.popon.profileedit;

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
 * ButterKnife binding for InformationEditActivity: finds its views in the screen and wires its clicks.
 */
public class InformationEditActivity_ViewBinding implements Unbinder {
    private InformationEditActivity target;

    @UiThread
    public InformationEditActivity_ViewBinding(InformationEditActivity target) {
        // Without a root, the window's decor view is searched, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformationEditActivity_ViewBinding(final InformationEditActivity target, View source) {
        this.target = target;

        // A missing or mistyped view fails here with a message naming the field, rather than
        // leaving it null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtInformation = Utils.findRequiredViewAsType(source, R.id.edt_information, "field 'mEdtInformation'", EditText.class);
        target.mTvNumOfWords = Utils.findRequiredViewAsType(source, R.id.tv_num_of_words, "field 'mTvNumOfWords'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InformationEditActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEdtInformation = null;
        target.mTvNumOfWords = null;
    }
}
