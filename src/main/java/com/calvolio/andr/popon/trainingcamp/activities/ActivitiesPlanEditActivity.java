/*
 * Lets an activity's schedule be edited day by day. onCreate reads the ids and date range from the
 * intent, sets up a month calendar and a day-content list, and loads the schedule. Choosing a day
 * shows its content and, for today or later, enables adding and long-press deletion. An addition
 * arrives as an Otto event after the kit library is opened, and a deletion as a long-press
 * callback. Both build a new content list and send it whole; only a successful save reloads the
 * schedule, which reselects the same day by date. mMonths and mSelectDay are the state every step
 * shares.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.appself.ActivitiesDateInfo;
import com.calvolio.andr.entity.appself.DayPlanContentInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.OrgActPlanScheduleResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesWeikeData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.activities.adapter.ActivitiesPlanMonAdapter;
import com.calvolio.andr.popon.trainingcamp.activities.adapter.ActivitiesPlanTrainAdapter;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The creator edits the schedule of an activity under way: a calendar of the plan's months, and
 * for the chosen day its content. Days from today on take more micro-classes (picked in the
 * kit library) or lose one by a long press; each change is saved at once.
 */
public class ActivitiesPlanEditActivity extends BaseActivity implements ActivitiesPlanMonAdapter.IOnItemSelectedListener,
        ActivitiesPlanTrainAdapter.IOnItemSelectedListener {
    private static final String TAG = ActivitiesPlanEditActivity.class.getSimpleName();

    /**
     * These four extras are set by redirect; the ids go into every request, and the two times only
     * into the initial date label.
     */
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    public static final String EXTRA_PLAN_ID = "extra_plan_id";
    public static final String EXTRA_START_TIME = "extra_start_time";
    public static final String EXTRA_END_TIME = "extra_end_time";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view_data)
    RecyclerView mRecyclerViewData;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rv_weike)
    NoScrollRecyclerView mRvWeike;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    private String mOACId;
    private String mPlanId;
    private String mStartTime;
    private String mEndTime;

    /**
     * Months of the loaded schedule, shared with the calendar adapter; refilled in place on each
     * reload so the adapter keeps the same list.
     */
    private final List<ActivitiesDateInfo> mMonths = new ArrayList<>();
    private ActivitiesPlanMonAdapter mMonAdapter;
    private ActivitiesPlanTrainAdapter mTrainAdapter;
    /**
     * The day currently shown, an element of mMonths; null until one is chosen, and again after a
     * reload that no longer has its date.
     */
    private ActivitiesDateInfo.DayInfo mSelectDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_plan_edit);
        ButterKnife.bind(this);
        // Registered for setActivitiesWeikeData; onDestroy unregisters it so a destroyed screen
        // gets no more events.
        OttoBus.getInstance().register(this);

        mOACId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mPlanId = getIntent().getStringExtra(EXTRA_PLAN_ID);
        mStartTime = getIntent().getStringExtra(EXTRA_START_TIME);
        mEndTime = getIntent().getStringExtra(EXTRA_END_TIME);

        mToolbar.setTitle(getString(R.string.train_date));
        setSupportActionBar(mToolbar);

        mRecyclerViewData.setLayoutManager(new LinearLayoutManager(this));
        mMonAdapter = new ActivitiesPlanMonAdapter(this, mMonths);
        mMonAdapter.setListener(this);
        mRecyclerViewData.setAdapter(mMonAdapter);

        mRvWeike.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showSelectDay later gives it the chosen day's list.
        mTrainAdapter = new ActivitiesPlanTrainAdapter(this, new ArrayList<DayPlanContentInfo>(), false);
        mTrainAdapter.setListener(this);
        mRvWeike.setAdapter(mTrainAdapter);

        // Shows the whole range as "start ~ end" until a day is chosen, when showSelectDay
        // replaces it with that day's date.
        mTvDate.setText(String.format("%s ~ %s", mStartTime, mEndTime));
        // Hidden until an editable day is chosen, since before then there is no day to add to.
        mIvAdd.setVisibility(View.GONE);
        postOrgActPlanSchedule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked(View view) {
        // Requires a chosen day, because the picked micro-class is added to mSelectDay when it
        // comes back.
        if (view.getId() == R.id.iv_add && mSelectDay != null && CommonUtil.isNotFastDoubleClick()) {
            TutorKitShowActivity.startTutorKitShowActivityForWeike(this, TutorKitShowActivity.KIT_TYPE[1], "w_activities");
        }
    }

    /** A day of the calendar was chosen: it shows its content, editable from today on. */
    @Override
    public void IOnItemSelected(int position, int dayPosition) {
        ActivitiesDateInfo month = mMonths.get(position);
        // Out-of-range day positions or a month without days are ignored and keep the previous
        // choice.
        if (month == null || month.dayInfo == null || dayPosition < 0 || dayPosition >= month.dayInfo.size()) {
            return;
        }
        // Clears every day of every month first, so only the new choice is marked selected.
        for (ActivitiesDateInfo info : mMonths) {
            if (info.dayInfo != null) {
                for (ActivitiesDateInfo.DayInfo day : info.dayInfo) {
                    day.isSelect = false;
                }
            }
        }
        mSelectDay = month.dayInfo.get(dayPosition);
        mSelectDay.isSelect = true;
        mMonAdapter.notifyDataSetChanged();
        showSelectDay();
    }

    /** A long press removes that content from a day that may still change. */
    @Override
    public void IOnLongDelete(int position) {
        // Ignores positions outside the shown day's content.
        if (mSelectDay == null || mSelectDay.dayContent == null || position < 0 || position >= mSelectDay.dayContent.size()) {
            return;
        }
        // Works on a copy: the shown day keeps its content until the save succeeds and the reload
        // brings the new list, so a failed save leaves the screen unchanged.
        List<DayPlanContentInfo> contents = new ArrayList<>(mSelectDay.dayContent);
        contents.remove(position);
        updateOrgActivityPlanSchedule(mSelectDay, contents);
    }

    /** The micro-class picked in the kit library joins the chosen day. */
    @Subscribe
    public void setActivitiesWeikeData(ActivitiesWeikeData data) {
        // Skips the event when no day is chosen, since there is nowhere to add it.
        if (isFinishingActivity() || data == null || mSelectDay == null) {
            return;
        }
        DayPlanContentInfo content = new DayPlanContentInfo();
        content.setId(data.id);
        content.setTitle(data.name);
        content.setDesc(data.desc);
        content.setCover(data.cover);
        // Each added item is marked as a micro-class; this type is sent along with its id when
        // saving.
        content.setType("microclass");
        List<DayPlanContentInfo> contents = mSelectDay.dayContent == null ? new ArrayList<DayPlanContentInfo>() : new ArrayList<>(mSelectDay.dayContent);
        contents.add(content);
        updateOrgActivityPlanSchedule(mSelectDay, contents);
    }

    /**
     * Today and later days may change; earlier days are shown read-only.
     */
    private boolean isEditable(ActivitiesDateInfo.DayInfo day) {
        return day.isToday || day.isGreaterThanToday;
    }

    private void showSelectDay() {
        if (mSelectDay == null) {
            return;
        }
        boolean editable = isEditable(mSelectDay);
        mTvDate.setText(mSelectDay.date);
        // A day with no content gets an empty list, so the adapter never holds null.
        mTrainAdapter.setmList(mSelectDay.dayContent == null ? new ArrayList<DayPlanContentInfo>() : mSelectDay.dayContent);
        // Long presses, and so deletions, are allowed only on editable days.
        mTrainAdapter.setmCanLongClick(editable);
        mTrainAdapter.notifyDataSetChanged();
        mIvAdd.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void postOrgActPlanSchedule() {
        // Offline, only a toast is shown and the current data stays.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("oacId", mOACId);
        params.put("planId", mPlanId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgActPlanSchedule(params, new Callback<OrgActPlanScheduleResponse>() {
            @Override
            public void onResponse(Call<OrgActPlanScheduleResponse> call, Response<OrgActPlanScheduleResponse> response) {
                // The answer can arrive after the screen is closing; nothing is touched then.
                if (isFinishingActivity()) {
                    return;
                }
                OrgActPlanScheduleResponse res = response.body();
                if (response.isSuccessful() && res != null && res.code == 200) {
                    // Taken before the clear, since mSelectDay points into the old months and must
                    // be found again by date in the new ones.
                    String selectDate = mSelectDay == null ? null : mSelectDay.date;
                    mMonths.clear();
                    mSelectDay = null;
                    if (res.result != null) {
                        mMonths.addAll(res.result);
                    }
                    // The day chosen before the reload stays chosen.
                    for (ActivitiesDateInfo info : mMonths) {
                        if (info.dayInfo != null) {
                            for (ActivitiesDateInfo.DayInfo day : info.dayInfo) {
                                // Every day's flag is set from the date match; if two days share
                                // the date, both are flagged and the last one becomes mSelectDay.
                                day.isSelect = selectDate != null && TextUtils.equals(selectDate, day.date);
                                if (day.isSelect) {
                                    mSelectDay = day;
                                }
                            }
                        }
                    }
                    mMonAdapter.notifyDataSetChanged();
                    showSelectDay();
                } else {
                    // A failed response or any code other than 200 shows the server's message if
                    // it has one, else a generic failure, and keeps the old schedule.
                    showToastByStr(res != null && !TextUtils.isEmpty(res.codemsg) ? res.codemsg : getString(R.string.request_fail));
                }
            }

            @Override
            public void onFailure(Call<OrgActPlanScheduleResponse> call, Throwable t) {
                L.e(TAG, "postOrgActPlanSchedule onFailure:", t);
                if (!isFinishingActivity()) {
                    showToastByStr(getString(R.string.request_fail));
                }
            }
        });
    }

    /**
     * Saves a day's whole content list (its ids in order); the schedule is read again afterwards.
     */
    private void updateOrgActivityPlanSchedule(ActivitiesDateInfo.DayInfo day, List<DayPlanContentInfo> contents) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // Ids and types are joined in the same order, comma-separated, so with contents a and b of
        // type microclass the request sends "a,b" and "microclass,microclass".
        StringBuilder ids = new StringBuilder();
        StringBuilder types = new StringBuilder();
        for (DayPlanContentInfo content : contents) {
            if (ids.length() > 0) {
                ids.append(",");
                types.append(",");
            }
            ids.append(content.getId());
            types.append(content.getType());
        }
        Map<String, String> params = new HashMap<>();
        params.put("oacId", mOACId);
        params.put("planId", mPlanId);
        // The day is identified by its date string.
        params.put("dayTime", day.date);
        params.put("resourceIds", ids.toString());
        params.put("resourceTypes", types.toString());
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().updateOrgActivityPlanSchedule(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (isFinishingActivity()) {
                    return;
                }
                BaseBeanJava res = response.body();
                if (response.isSuccessful() && res != null && res.code == 200) {
                    // A successful save reloads the whole schedule, which is what shows the
                    // change, instead of patching the local lists.
                    postOrgActPlanSchedule();
                } else {
                    showToastByStr(res != null && !TextUtils.isEmpty(res.codemsg) ? res.codemsg : getString(R.string.request_fail));
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "updateOrgActivityPlanSchedule onFailure:", t);
                if (!isFinishingActivity()) {
                    showToastByStr(getString(R.string.request_fail));
                }
            }
        });
    }

    /**
     * Starts this screen with the four extras onCreate reads; the dates are shown as given.
     */
    public static void redirect(Activity activity, String oacId, String planId, String startTime, String endTime) {
        Intent intent = new Intent(activity, ActivitiesPlanEditActivity.class);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        intent.putExtra(EXTRA_PLAN_ID, planId);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_END_TIME, endTime);
        activity.startActivity(intent);
    }
}
