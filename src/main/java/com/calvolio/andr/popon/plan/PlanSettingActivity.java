/*
 * Shows the current month as a seven-column grid of day labels, highlights today's weekday
 * heading, and hands today's day number to the grid adapter. onCreate builds the whole screen
 * once. It binds views through ButterKnife, titles the toolbar, fills mList with the day numbers,
 * and pads the front of the list with blank cells so the first day falls under its weekday. It
 * then attaches PlanSetting2Adapter with this activity as its click listener. Taps on grid cells
 * come back through onclick, and taps on the remind-time row, the out-of-plan text and the
 * customized view arrive through onClick.
 */
package com.calvolio.andr.popon.plan;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.plan.adapter.PlanSetting2Adapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PlanSettingActivity extends BaseActivity implements PlanSetting2Adapter.ItemOnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.tv_total_tips)
    TextView mTvTotalTips;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_train_tips)
    TextView mTvTrainTips;
    @BindView(R.id.tv_train_num)
    TextView mTvTrainNum;
    @BindView(R.id.tv_day_tips)
    TextView mTvDayTips;
    @BindView(R.id.tv_day_num)
    TextView mTvDayNum;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.recycler_view_data)
    NoScrollRecyclerView mRecyclerViewData;

    @BindView(R.id.switch_remind)
    Switch mSwitchRemind;
    @BindView(R.id.tv_remind_time)
    TextView mTvRemindTime;
    @BindView(R.id.lay_remind_time)
    LinearLayout mLayRemindTime;
    @BindView(R.id.tv_out_plan)
    TextView mTvOutPlan;
    @BindView(R.id.recycler_view_course)
    NoScrollRecyclerView mRecyclerViewCourse;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_sunday)
    TextView mTvSunday;
    @BindView(R.id.tv_monday)
    TextView mTvMonday;
    @BindView(R.id.tv_tuesday)
    TextView mTvTuesday;
    @BindView(R.id.tv_wednesday)
    TextView mTvWednesday;
    @BindView(R.id.tv_thursday)
    TextView mTvThursday;
    @BindView(R.id.tv_friday)
    TextView mTvFriday;
    @BindView(R.id.tv_saturday)
    TextView mTvSaturday;

    /**
     * Adapter for the month grid; it is given mList, so the list must be complete before it is
     * created in onCreate.
     */
    private PlanSetting2Adapter mAdapter;
    /**
     * Cell labels in grid order: leading single-space strings for the blank cells, then "1" up to
     * the month's day count.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Today's day of the month as text, in the same form as the cell labels; day 7 is stored as
     * "7".
     */
    private String mToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_setting);
        // Must come after setContentView, because binding looks the annotated views up in the
        // layout just set; every view field is null before this line.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.plan_setting_title));
        setSupportActionBar(mToolbar);
        mTvMonth.setText(CommonUtil.getMonthByLanguage(DateFormatUtils.getMonth()));
        //高亮今天是星期几
        if (0 == DateFormatUtils.getWeek()) {
            mTvSunday.setTextColor(ContextCompat.getColor(PlanSettingActivity.this, R.color.clr_09c0ce));
        } else if (1 == DateFormatUtils.getWeek()) {
            mTvMonday.setTextColor(ContextCompat.getColor(PlanSettingActivity.this, R.color.clr_09c0ce));
        } else if (2 == DateFormatUtils.getWeek()) {
            mTvTuesday.setTextColor(ContextCompat.getColor(PlanSettingActivity.this, R.color.clr_09c0ce));
        } else if (3 == DateFormatUtils.getWeek()) {
            mTvWednesday.setTextColor(ContextCompat.getColor(PlanSettingActivity.this, R.color.clr_09c0ce));
        } else if (4 == DateFormatUtils.getWeek()) {
            mTvThursday.setTextColor(ContextCompat.getColor(PlanSettingActivity.this, R.color.clr_09c0ce));
        } else if (5 == DateFormatUtils.getWeek()) {
            mTvFriday.setTextColor(ContextCompat.getColor(PlanSettingActivity.this, R.color.clr_09c0ce));
        } else if (6 == DateFormatUtils.getWeek()) {
            mTvSaturday.setTextColor(ContextCompat.getColor(PlanSettingActivity.this, R.color.clr_09c0ce));
        }

        mToday = DateFormatUtils.getDay() + "";
        // Appends labels "1" to "N", where N is the day count of the current month, so a 31-day
        // month yields 31 entries.
        for (int i = 0; i < DateFormatUtils.getCurrentMonthDay(); i++) {
            mList.add((i + 1) + "");

        }
        // Each pass inserts a blank at index 0 and shifts the day labels right; with a value of 3,
        // "1" moves to position 3, the fourth column, and a 30-day month ends up with 33 cells.
        for (int i = 0; i < DateFormatUtils.getIsWeekOfFirstByMonth(); i++) {
            mList.add(0, " ");
        }

        // Seven spans per row match the seven weekday headings, so a cell's position modulo 7
        // gives its column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        mRecyclerViewData.setLayoutManager(layoutManager);
        mRecyclerViewData.setHasFixedSize(true);
        mRecyclerViewData.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PlanSetting2Adapter(this, mList, mToday);
        mRecyclerViewData.setAdapter(mAdapter);
        // Registered after setAdapter; cell taps then reach onclick below.
        mAdapter.setOnClickListener(this);

    }

    /**
     * Receives clicks from three views through the generated binding and dispatches on the clicked
     * view's id.
     */
    @OnClick({R.id.lay_remind_time, R.id.tv_out_plan, R.id.tv_customized})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_remind_time:
                break;
            case R.id.tv_out_plan:
                break;
        }
    }

    @Override
    public void onclick(int position) {
        showToastByStrForTest("position=" + position);
    }
}
