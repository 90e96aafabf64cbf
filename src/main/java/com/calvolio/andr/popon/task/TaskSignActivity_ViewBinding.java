/*
 * Fills the sign-in activity's view fields from a layout root, wires clicks on the submit and
 * connect views, and undoes both in unbind. The one-argument constructor searches the window's
 * decor view and passes it to the two-argument constructor, which looks up every view by id. A
 * lookup fails if the view is missing or has the wrong type. The two clickable views are also kept
 * in this object's own fields, so unbind can still detach their listeners after it has nulled the
 * activity's fields. unbind works once; a second call throws.
 */
package com.calvolio.andr.popon.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class TaskSignActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. unbind sets this to null, which is how a repeated unbind is
     * detected.
     */
    private TaskSignActivity target;

    /**
     * Raw submit view, kept so unbind can remove its click listener independently of the activity
     * field it nulls first.
     */
    private View mTvSubmitView;

    /**
     * Raw connect view, kept for the same reason as the submit view.
     */
    private View mTvConnectView;

    /**
     * Binds against the whole window, so the activity's content view must already be set when this
     * runs.
     */
    @UiThread
    public TaskSignActivity_ViewBinding(TaskSignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root for every id lookup below. Each view with that id must exist
     * under it and match the requested class.
     */
    @UiThread
    public TaskSignActivity_ViewBinding(final TaskSignActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in the error raised when the lookup fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvSginDate = Utils.findRequiredViewAsType(source, R.id.tv_sgin_date, "field 'mTvSginDate'", TextView.class);
        target.mTvSginTips = Utils.findRequiredViewAsType(source, R.id.tv_sgin_tips, "field 'mTvSginTips'", TextView.class);
        target.mTvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'mTvSunday'", TextView.class);
        target.mTvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'mTvMonday'", TextView.class);
        target.mTvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'mTvTuesday'", TextView.class);
        target.mTvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'mTvWednesday'", TextView.class);
        target.mTvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'mTvThursday'", TextView.class);
        target.mTvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'mTvFriday'", TextView.class);
        target.mTvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'mTvSaturday'", TextView.class);
        target.mRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerViewData'", NoScrollRecyclerView.class);
        target.mTvContinuity = Utils.findRequiredViewAsType(source, R.id.tv_continuity, "field 'mTvContinuity'", TextView.class);
        View view;
        // Lookup and cast are separate steps here so the untyped view can be stored and given a
        // listener. The description names both the field and the click method for error reporting.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        mTvSubmitView = view;
        // Submit and connect both forward to the same onViewClicked, which gets the clicked view
        // and must tell the two apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        mTvConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvExperienceNum = Utils.findRequiredViewAsType(source, R.id.tv_experience_num, "field 'mTvExperienceNum'", TextView.class);
        target.mTvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'mTvExperience'", TextView.class);
        target.mLlExperience = Utils.findRequiredViewAsType(source, R.id.ll_experience, "field 'mLlExperience'", LinearLayout.class);
        target.mTvTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'mTvTicketNum'", TextView.class);
        target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTvTicket'", TextView.class);
        target.mTvTicketPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_ticket_popcoin, "field 'mTvTicketPopcoin'", TextView.class);
        target.mLlTicket = Utils.findRequiredViewAsType(source, R.id.ll_ticket, "field 'mLlTicket'", LinearLayout.class);
        target.mLlPopcoin = Utils.findRequiredViewAsType(source, R.id.ll_popcoin, "field 'mLlPopcoin'", LinearLayout.class);
        target.mTvPopcoinNum = Utils.findRequiredViewAsType(source, R.id.tv_popcoin_num, "field 'mTvPopcoinNum'", TextView.class);
        target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
        target.mLayReward = Utils.findRequiredViewAsType(source, R.id.lay_reward, "field 'mLayReward'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskSignActivity target = this.target;
        // Reading and nulling target before clearing the fields makes unbind one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvSginDate = null;
        target.mTvSginTips = null;
        target.mTvSunday = null;
        target.mTvMonday = null;
        target.mTvTuesday = null;
        target.mTvWednesday = null;
        target.mTvThursday = null;
        target.mTvFriday = null;
        target.mTvSaturday = null;
        target.mRecyclerViewData = null;
        target.mTvContinuity = null;
        target.mTvSubmit = null;
        target.mNestedScrollView = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;
        target.mProgressBar = null;
        target.mTvExperienceNum = null;
        target.mTvExperience = null;
        target.mLlExperience = null;
        target.mTvTicketNum = null;
        target.mTvTicket = null;
        target.mTvTicketPopcoin = null;
        target.mLlTicket = null;
        target.mLlPopcoin = null;
        target.mTvPopcoinNum = null;
        target.mTvPopcoin = null;
        target.mLayReward = null;

        // Listeners are detached through the stored views because the anonymous listeners hold the
        // activity. Without this, the views would keep it reachable.
        mTvSubmitView.setOnClickListener(null);
        mTvSubmitView = null;
        mTvConnectView.setOnClickListener(null);
        mTvConnectView = null;
    }
}
