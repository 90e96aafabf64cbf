/*
 * ButterKnife binding for WeikeTrainDetailsActivity. The constructor looks up eight required views
 * by id and writes them into the activity's fields. It hooks the submit text and the rank image to
 * the activity's shared onViewClicked handler. unbind reverses all of this exactly once. The
 * stored target doubles as the "still bound" flag that unbind checks.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for WeikeTrainDetailsActivity: finds its views in the screen and wires its clicks.
 */
public class WeikeTrainDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind checks it and then nulls it, so a second unbind is detected.
     */
    private WeikeTrainDetailsActivity target;
    /**
     * Kept only so unbind can detach the click listener from the submit view.
     */
    private View viewTvSubmit;
    /**
     * Kept only so unbind can detach the click listener from the rank image.
     */
    private View viewImgRank;

    @UiThread
    public WeikeTrainDetailsActivity_ViewBinding(WeikeTrainDetailsActivity target) {
        // Activity form: uses the window's decor view as the root, so every id is searched across
        // the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeikeTrainDetailsActivity_ViewBinding(final WeikeTrainDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar, "field 'mCvAvatar'", CircleImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvScoreAverage = Utils.findRequiredViewAsType(source, R.id.tv_score_average, "field 'mTvScoreAverage'", TextView.class);
        target.mTvScoreDesc = Utils.findRequiredViewAsType(source, R.id.tv_score_desc, "field 'mTvScoreDesc'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        target.mFraBottom = Utils.findRequiredViewAsType(source, R.id.fra_bottom, "field 'mFraBottom'", FrameLayout.class);

        // tv_submit is looked up a second time, apart from its field binding, so the listener can
        // be attached and remembered here.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewTvSubmit = view;
        // Debounced listener: rapid repeat taps do not call onViewClicked again before the earlier
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views call the same handler, so onViewClicked must tell them apart by the
                // view passed in.
                target.onViewClicked(p0);
            }
        });
        // img_rank has no field in the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.img_rank, "method 'onViewClicked'");
        viewImgRank = view;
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
        WeikeTrainDetailsActivity target = this.target;
        // A second unbind fails here, after the first one has already cleared everything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCvAvatar = null;
        target.mProgressBar = null;
        target.mTvScoreAverage = null;
        target.mTvScoreDesc = null;
        target.mRecyclerView = null;
        target.mTvSubmit = null;
        target.mFraBottom = null;
        // Removing the listeners drops the anonymous callbacks, which hold the activity through
        // the final target parameter.
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewImgRank.setOnClickListener(null);
        viewImgRank = null;
    }
}
