/*
 * Binds PlanOverviewActivity's views into its fields and sends clicks on five of them to the
 * activity's one onClick method. The constructor does every lookup. unbind nulls all the fields
 * and removes the five click listeners, and it may run only once for each binding. tv_customized,
 * ll_switch_remind, lay_remind_time and tv_out_plan are bound both as fields and as click sources,
 * while tv_connect is bound only for its click.
 */
package com.calvolio.andr.popon.plan.planoverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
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

/**
 * ButterKnife binding for PlanOverviewActivity: finds its views in the screen and wires its clicks.
 */
public class PlanOverviewActivity_ViewBinding implements Unbinder {
    private PlanOverviewActivity target;
    /**
     * These five views are kept only so unbind can take their click listeners off. Four of them
     * are the same objects also held in the activity's fields.
     */
    private View viewTvCustomized;
    private View viewLlSwitchRemind;
    private View viewLayRemindTime;
    private View viewTvOutPlan;
    private View viewTvConnect;

    @UiThread
    public PlanOverviewActivity_ViewBinding(PlanOverviewActivity target) {
        // The one-argument form searches the activity's whole window, so the content view must
        // already be set; otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlanOverviewActivity_ViewBinding(final PlanOverviewActivity target, View source) {
        this.target = target;

        View view;
        // Every required lookup throws if the id is missing from the layout or the view has a
        // different type. A field rename or layout change therefore fails here at bind time, not
        // later when the field is used.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTotalTips = Utils.findRequiredViewAsType(source, R.id.tv_total_tips, "field 'mTvTotalTips'", TextView.class);
        target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
        target.mTvTrainTips = Utils.findRequiredViewAsType(source, R.id.tv_train_tips, "field 'mTvTrainTips'", TextView.class);
        target.mTvTrainNum = Utils.findRequiredViewAsType(source, R.id.tv_train_num, "field 'mTvTrainNum'", TextView.class);
        target.mTvDayTips = Utils.findRequiredViewAsType(source, R.id.tv_day_tips, "field 'mTvDayTips'", TextView.class);
        target.mTvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'mTvDayNum'", TextView.class);
        target.mLlLearnTime = Utils.findRequiredViewAsType(source, R.id.ll_learn_time, "field 'mLlLearnTime'", LinearLayout.class);
        target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
        // The seven weekday labels are bound one field each, from Sunday through Saturday, in the
        // same order as their ids.
        target.mTvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'mTvSunday'", TextView.class);
        target.mTvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'mTvMonday'", TextView.class);
        target.mTvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'mTvTuesday'", TextView.class);
        target.mTvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'mTvWednesday'", TextView.class);
        target.mTvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'mTvThursday'", TextView.class);
        target.mTvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'mTvFriday'", TextView.class);
        target.mTvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'mTvSaturday'", TextView.class);
        // Both list fields use NoScrollRecyclerView; a plain RecyclerView in the layout would fail
        // the type check.
        target.mRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerViewData'", NoScrollRecyclerView.class);
        target.mSwitchRemind = Utils.findRequiredViewAsType(source, R.id.switch_remind, "field 'mSwitchRemind'", SwitchCompat.class);
        target.mTvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'mTvRemindTime'", TextView.class);
        target.mLLSwitchRemind = Utils.findRequiredViewAsType(source, R.id.ll_switch_remind, "field 'mLLSwitchRemind'", LinearLayout.class);
        target.mLayRemindTime = Utils.findRequiredViewAsType(source, R.id.lay_remind_time, "field 'mLayRemindTime'", LinearLayout.class);
        target.mTvCustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'mTvCustomized'", TextView.class);
        target.mTvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTvCurrentDay'", TextView.class);
        target.mRecyclerViewCourse = Utils.findRequiredViewAsType(source, R.id.recycler_view_course, "field 'mRecyclerViewCourse'", NoScrollRecyclerView.class);
        target.mTvOutPlan = Utils.findRequiredViewAsType(source, R.id.tv_out_plan, "field 'mTvOutPlan'", TextView.class);
        // The scroll view, progress bar and offline panel are bound as plain fields here. Only the
        // panel's tv_connect button gets a click below.
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);

        // tv_customized is looked up again for its click. Both lookups return the same view, and
        // the copy here exists only for unbind.
        view = Utils.findRequiredView(source, R.id.tv_customized, "method 'onClick'");
        viewTvCustomized = view;
        // The debouncing listener drops rapid repeat clicks. Each click goes to target.onClick,
        // which must tell the five sources apart from the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The whole ll_switch_remind row takes the click, while mSwitchRemind is bound only as a
        // field.
        view = Utils.findRequiredView(source, R.id.ll_switch_remind, "method 'onClick'");
        viewLlSwitchRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_remind_time, "method 'onClick'");
        viewLayRemindTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_out_plan, "method 'onClick'");
        viewTvOutPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_connect is bound only for its click and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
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
        PlanOverviewActivity target = this.target;
        // Nulling target before anything else means a second unbind throws at this point instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is set back to null here, so the activity holds no
        // view after unbind.
        target.mToolbar = null;
        target.mTvTotalTips = null;
        target.mTvTotalNum = null;
        target.mTvTrainTips = null;
        target.mTvTrainNum = null;
        target.mTvDayTips = null;
        target.mTvDayNum = null;
        target.mLlLearnTime = null;
        target.mTvTips1 = null;
        target.mTvMonth = null;
        target.mTvSunday = null;
        target.mTvMonday = null;
        target.mTvTuesday = null;
        target.mTvWednesday = null;
        target.mTvThursday = null;
        target.mTvFriday = null;
        target.mTvSaturday = null;
        target.mRecyclerViewData = null;
        target.mSwitchRemind = null;
        target.mTvRemindTime = null;
        target.mLLSwitchRemind = null;
        target.mLayRemindTime = null;
        target.mTvCustomized = null;
        target.mTvCurrentDay = null;
        target.mRecyclerViewCourse = null;
        target.mTvOutPlan = null;
        target.mNestedScrollView = null;
        target.mProgressBar = null;
        target.mLlNotNetwork = null;
        // Removing the listeners stops a late click from calling onClick on an activity whose
        // fields are now null.
        viewTvCustomized.setOnClickListener(null);
        viewTvCustomized = null;
        viewLlSwitchRemind.setOnClickListener(null);
        viewLlSwitchRemind = null;
        viewLayRemindTime.setOnClickListener(null);
        viewLayRemindTime = null;
        viewTvOutPlan.setOnClickListener(null);
        viewTvOutPlan = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
