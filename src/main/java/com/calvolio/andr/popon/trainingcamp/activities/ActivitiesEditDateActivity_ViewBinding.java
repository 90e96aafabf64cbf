/*
 * Wires an ActivitiesEditDateActivity to its layout. The constructor looks up each view by id
 * under a root view and stores typed references in the activity's fields. It also attaches
 * debounced click listeners that all forward to the activity's single onViewClicked method.
 * Clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind must be called once, after binding; it clears every field and listener
 * set here, and a second call throws.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesEditDateActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private ActivitiesEditDateActivity target;

    /**
     * Clicked views are kept here, apart from the activity's fields, because three of them (the
     * back button and the two tips labels) have no activity field, and unbind still needs all of
     * them to remove their listeners.
     */
    private View viewTvApplyNext;
    private View viewTvDateStart;
    private View viewTvDateEnd;
    private View viewFraWeikeAdd;
    private View viewRelaWeike;
    private View viewIvApplyBack;
    private View viewTvDateStartTips;
    private View viewTvDateEndTips;

    @UiThread
    public ActivitiesEditDateActivity_ViewBinding(ActivitiesEditDateActivity target) {
        // Searches from the window's decor view, so every id below must already be in the
        // activity's window; lookups only succeed once the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesEditDateActivity_ViewBinding(final ActivitiesEditDateActivity target,
            View source) {
        this.target = target;

        View view;
        // Every lookup is required: if the id is absent from the tree or the view is not of the
        // given class, Butter Knife's Utils throws, using the quoted text to name the field or
        // method.
        target.mTvNavbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_navbar_title, "field 'mTvNavbarTitle'", TextView.class);
        target.mTvApplyOne = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApplyOne'", TextView.class);
        target.mTvApplyTwo = Utils.findRequiredViewAsType(source, R.id.tv_apply_two, "field 'mTvApplyTwo'", TextView.class);
        // For a view with both a field and a click handler, the view is found once, cast for the
        // activity's field, then kept here so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onViewClicked'");
        target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
        viewTvApplyNext = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's reset
        // is posted back to the main thread, so a fast double tap calls onViewClicked once; the
        // activity must tell sources apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvDateNum = Utils.findRequiredViewAsType(source, R.id.tv_date_num, "field 'mTvDateNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'mTvDateStart' and method 'onViewClicked'");
        target.mTvDateStart = Utils.castView(view, R.id.tv_date_start, "field 'mTvDateStart'", TextView.class);
        viewTvDateStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'mTvDateEnd' and method 'onViewClicked'");
        target.mTvDateEnd = Utils.castView(view, R.id.tv_date_end, "field 'mTvDateEnd'", TextView.class);
        viewTvDateEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fra_weike_add, "field 'mFraWeikeAdd' and method 'onViewClicked'");
        target.mFraWeikeAdd = Utils.castView(view, R.id.fra_weike_add, "field 'mFraWeikeAdd'", FrameLayout.class);
        viewFraWeikeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", CircleImageView.class);
        target.mTvWeikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_weike_title, "field 'mTvWeikeTitle'", TextView.class);
        target.mTvWeikeDesc = Utils.findRequiredViewAsType(source, R.id.tv_weike_desc, "field 'mTvWeikeDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_weike, "field 'mRelaWeike' and method 'onViewClicked'");
        target.mRelaWeike = Utils.castView(view, R.id.rela_weike, "field 'mRelaWeike'", RelativeLayout.class);
        viewRelaWeike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button and the two tips labels bind only a listener, since the activity has no
        // field for them.
        view = Utils.findRequiredView(source, R.id.iv_apply_back, "method 'onViewClicked'");
        viewIvApplyBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_start_tips, "method 'onViewClicked'");
        viewTvDateStartTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_end_tips, "method 'onViewClicked'");
        viewTvDateEndTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and nulls the field before anything else, so a second unbind
        // fails fast with IllegalStateException instead of touching the views again.
        ActivitiesEditDateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view reference this binding put on the activity.
        target.mTvNavbarTitle = null;
        target.mTvApplyOne = null;
        target.mTvApplyTwo = null;
        target.mTvApplyNext = null;
        target.mTvDateNum = null;
        target.mTvDateStart = null;
        target.mTvDateEnd = null;
        target.mFraWeikeAdd = null;
        target.mImgCover = null;
        target.mTvWeikeTitle = null;
        target.mTvWeikeDesc = null;
        target.mRelaWeike = null;

        // Each anonymous listener captures the final target, so removing listeners breaks the
        // view-to-activity reference as well as the stored view.
        viewTvApplyNext.setOnClickListener(null);
        viewTvApplyNext = null;
        viewTvDateStart.setOnClickListener(null);
        viewTvDateStart = null;
        viewTvDateEnd.setOnClickListener(null);
        viewTvDateEnd = null;
        viewFraWeikeAdd.setOnClickListener(null);
        viewFraWeikeAdd = null;
        viewRelaWeike.setOnClickListener(null);
        viewRelaWeike = null;
        viewIvApplyBack.setOnClickListener(null);
        viewIvApplyBack = null;
        viewTvDateStartTips.setOnClickListener(null);
        viewTvDateStartTips = null;
        viewTvDateEndTips.setOnClickListener(null);
        viewTvDateEndTips = null;
    }
}
