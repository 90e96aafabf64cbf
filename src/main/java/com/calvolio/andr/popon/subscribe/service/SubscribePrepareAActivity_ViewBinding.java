/*
 * Binds SubscribePrepareAActivity's view fields to views found under a root view and routes clicks
 * on the load-failure label to the activity's onClick. unbind undoes both, and a second call
 * throws.
 */
package com.calvolio.andr.popon.subscribe.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * SubscribePrepareAActivity ViewBinding
 */

public class SubscribePrepareAActivity_ViewBinding implements Unbinder {
    /**
     * This is the bound activity, or null once unbind has run.
     */
    private SubscribePrepareAActivity target;

    /**
     * The load-failure view is kept so unbind can remove its click listener.
     */
    private View tvLoadFailView;

    @UiThread
    public SubscribePrepareAActivity_ViewBinding(SubscribePrepareAActivity target) {
        // The window's decor view is used as the root, so this must run after setContentView, as
        // onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribePrepareAActivity_ViewBinding(final SubscribePrepareAActivity target, View view) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout or the view is
        // not of the given type.
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mImgCover = Utils.findRequiredViewAsType(view, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvLoading = Utils.findRequiredViewAsType(view, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
        // The failure label is looked up once as a plain View because it serves both as the field
        // and as the click source. castView then checks its type.
        View loadFailView = Utils.findRequiredView(view, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
        target.mTvLoadFail = Utils.castView(loadFailView, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        tvLoadFailView = loadFailView;
        // The debouncing listener drops a click that comes straight after another. The activity's
        // onClick applies its own fast-click check on top of this.
        loadFailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mLlPeople = Utils.findRequiredViewAsType(view, R.id.ll_people, "field 'mLlPeople'", LinearLayout.class);
        target.mImgAvatarPeople1 = Utils.findRequiredViewAsType(view, R.id.img_avatar_people1, "field 'mImgAvatarPeople1'", CircleImageView.class);
        target.mTvPeople1 = Utils.findRequiredViewAsType(view, R.id.tv_people1, "field 'mTvPeople1'", TextView.class);
        target.mRelaPeople1 = Utils.findRequiredViewAsType(view, R.id.rela_people1, "field 'mRelaPeople1'", RelativeLayout.class);
        target.mImgAvatarPeople2 = Utils.findRequiredViewAsType(view, R.id.img_avatar_people2, "field 'mImgAvatarPeople2'", CircleImageView.class);
        target.mTvPeople2 = Utils.findRequiredViewAsType(view, R.id.tv_people2, "field 'mTvPeople2'", TextView.class);
        target.mRelaPeople2 = Utils.findRequiredViewAsType(view, R.id.rela_people2, "field 'mRelaPeople2'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribePrepareAActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImgCover = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mTvLoading = null;
        target.mTvLoadFail = null;
        target.mLlPeople = null;
        target.mImgAvatarPeople1 = null;
        target.mTvPeople1 = null;
        target.mRelaPeople1 = null;
        target.mImgAvatarPeople2 = null;
        target.mTvPeople2 = null;
        target.mRelaPeople2 = null;

        // Removing the listener means the view no longer reaches the activity through the click
        // callback.
        tvLoadFailView.setOnClickListener(null);
        tvLoadFailView = null;
    }
}
