/*
 * Looks up sixteen views of TutorContentActivity by id and writes them into its fields. It then
 * attaches a debounced click to tv_call, tv_connect and tv_check_more, and each click ends in the
 * activity's single onClick(View). Because the three share one handler, onClick receives the
 * tapped view and can only tell them apart by it. The one-argument constructor searches the
 * window's decor view. unbind nulls the fields, detaches the three listeners and may run only
 * once.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for TutorContentActivity: finds its views in the screen and wires its clicks.
 */
public class TutorContentActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value afterwards marks the binding as spent.
     */
    private TutorContentActivity target;
    /**
     * The views that hold the three click listeners, kept so unbind can detach them; tv_connect
     * has no activity field of its own.
     */
    private View viewTvCall;
    private View viewTvConnect;
    private View viewTvCheckMore;

    @UiThread
    public TutorContentActivity_ViewBinding(TutorContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorContentActivity_ViewBinding(final TutorContentActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup throws when the id is absent or the view's class does not match; the string
        // names the field for that message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mLlContentTop = Utils.findRequiredViewAsType(source, R.id.ll_content_top, "field 'mLlContentTop'", LinearLayout.class);
        // iv_class_img must be an ImageView in the layout, matching the declared type of
        // mTvClassImg.
        target.mTvClassImg = Utils.findRequiredViewAsType(source, R.id.iv_class_img, "field 'mTvClassImg'", ImageView.class);
        target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
        target.mTvClassIncludeInfo = Utils.findRequiredViewAsType(source, R.id.tv_class_include_info, "field 'mTvClassIncludeInfo'", TextView.class);
        target.mTvMemeberInfo = Utils.findRequiredViewAsType(source, R.id.tv_member_info, "field 'mTvMemeberInfo'", TextView.class);
        target.mRecyclerViewStudent = Utils.findRequiredViewAsType(source, R.id.recycler_view_student, "field 'mRecyclerViewStudent'", RecyclerView.class);
        target.mTvRecordsNull = Utils.findRequiredViewAsType(source, R.id.tv_records_null, "field 'mTvRecordsNull'", TextView.class);
        // recycler_view_records must be a NoScrollRecyclerView in the layout, not a plain
        // RecyclerView, or this lookup throws.
        target.mRecyclerViewRecords = Utils.findRequiredViewAsType(source, R.id.recycler_view_records, "field 'mRecyclerViewRecords'", NoScrollRecyclerView.class);
        target.mScroolViewDetail = Utils.findRequiredViewAsType(source, R.id.scroll_view_detail, "field 'mScroolViewDetail'", NestedScrollView.class);
        // tv_call is stored in mTvCall here and is also given a click listener below; both lookups
        // return the same view.
        target.mTvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'mTvCall'", TextView.class);
        target.mFraCheckMore = Utils.findRequiredViewAsType(source, R.id.fra_check_more, "field 'mFraCheckMore'", FrameLayout.class);
        target.mTvCheckMore = Utils.findRequiredViewAsType(source, R.id.tv_check_more, "field 'mTvCheckMore'", TextView.class);
        target.mPBLoadAnimateMore = Utils.findRequiredViewAsType(source, R.id.pb_load_animate, "field 'mPBLoadAnimateMore'", ProgressBar.class);

        // Debounced clicks: a tap that arrives before the main thread clears the shared guard is
        // dropped, so rapid taps on any of these views reach onClick only once.
        view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
        viewTvCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_connect is wired for clicks only; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_more, "method 'onClick'");
        viewTvCheckMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorContentActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProgressBar = null;
        target.mLlNotNetwork = null;
        target.mLlContentTop = null;
        target.mTvClassImg = null;
        target.mTvClassName = null;
        target.mTvClassIncludeInfo = null;
        target.mTvMemeberInfo = null;
        target.mRecyclerViewStudent = null;
        target.mTvRecordsNull = null;
        target.mRecyclerViewRecords = null;
        target.mScroolViewDetail = null;
        target.mTvCall = null;
        target.mFraCheckMore = null;
        target.mTvCheckMore = null;
        target.mPBLoadAnimateMore = null;
        // The listeners are removed so the kept views no longer call back into the activity after
        // unbind.
        viewTvCall.setOnClickListener(null);
        viewTvCall = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
        viewTvCheckMore.setOnClickListener(null);
        viewTvCheckMore = null;
    }
}
