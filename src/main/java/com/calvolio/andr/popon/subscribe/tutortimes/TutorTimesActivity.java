/*
 * Shows one tutor's bookable time slots for a single day in a two-column grid, and opens the
 * confirmation screen when one is picked. All input arrives through intent extras.
 * startTutorTimesActivity writes them and onCreate reads them back under the same keys; initView
 * then fills the date, weekday and grid. The adapter reports taps through IOnClickListener. It
 * marks the tapped slot as the only selected one in the list shared with the adapter and redraws
 * the grid. It then forwards the slot id, the cell's shown text, the tutor details and the course
 * to TutorConfirmActivity.
 */
package com.calvolio.andr.popon.subscribe.tutortimes;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.MobSDK;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.response.ServeTutorsResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.subscribe.tutorconfirm.TutorConfirmActivity;
import com.calvolio.andr.utils.DateFormatUtils;

import java.io.Serializable;
import java.util.List;

public class TutorTimesActivity extends BaseActivity implements TutorTimesAdapter.IAdapterClickListener {

    /**
     * Key for the slot list. The other extras use string literals, which must match between
     * startTutorTimesActivity and onCreate.
     */
    public final static String EXTRA_TIMESLOTSINFO = "extra_timeslotsinfo";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_week)
    TextView mTvWeek;

    private TutorTimesAdapter mAdapter;
    /**
     * The same list instance the adapter renders, so selection flags changed here show after
     * notifyDataSetChanged.
     */
    private List<ServeTutorsResponse.TimeSlotsInfo> mList;
    private CourseDetailExtraInfo mCourseInfo;       //预定的课程

    private String mDailyId;
    private String mUserId;
    private String mAvatar;
    private String mName;
    private String mHomeCountryImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_times);
        // Binding must follow setContentView so the annotated views exist; the toolbar is used
        // right after.
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(getString(R.string.subscribe_tea));
        setSupportActionBar(mToolbar);

        mCourseInfo = (CourseDetailExtraInfo) getIntent().getSerializableExtra("extra_coursedetail");
        // Unchecked cast of the serialized list. A missing extra leaves mList null, which initView
        // treats as an empty list.
        mList = (List<ServeTutorsResponse.TimeSlotsInfo>) getIntent().getSerializableExtra(EXTRA_TIMESLOTSINFO);
        mDailyId = getIntent().getStringExtra("extra_dailyid");
        mUserId = getIntent().getStringExtra("extra_userid");
        mAvatar = getIntent().getStringExtra("extra_avatar");
        mName = getIntent().getStringExtra("extra_name");
        mHomeCountryImg = getIntent().getStringExtra("extra_homecountry_img");

        initView();
    }

    @Override
    public void IOnClickListener(int position, String timeString) {
        // A position past the end of the list is ignored. Otherwise the loop clears every flag
        // except the tapped one, so at most one slot is selected.
        if(mList != null && mList.size() > position) {
            ServeTutorsResponse.TimeSlotsInfo timeSlotsInfo;
            String timeSlotId = null;
            for (int i = 0; i < mList.size(); i++) {
                timeSlotsInfo = mList.get(i);
                if(i == position){
                    timeSlotsInfo.isSelected = true;
                    timeSlotId = timeSlotsInfo.id;
                }else {
                    timeSlotsInfo.isSelected = false;
                }
            }
            mAdapter.notifyDataSetChanged();

            // timeString is the cell's displayed text, which is empty when the slot string was
            // shorter than 33 characters.
            TutorConfirmActivity.startTutorConfirmActivity(this, mDailyId, mUserId, timeSlotId, timeString, mAvatar, mName, mHomeCountryImg, mCourseInfo);

        }
    }

    private void initView() {

        // The raw day id is shown as the date text and is also what the weekday lookup parses.
        mTvDate.setText(mDailyId);
        String week = null;
        // Weekday index 0 maps to Sunday, through 6 for Saturday. Any other value leaves week
        // null, and setText(null) shows an empty label.
        if(DateFormatUtils.getWeekOfData(mDailyId) == 0){
            week = getString(R.string.sunday);
        }else if(1 == DateFormatUtils.getWeekOfData(mDailyId)){
            week = getString(R.string.monday);
        }else if(2 == DateFormatUtils.getWeekOfData(mDailyId)){
            week = getString(R.string.tuesday);
        }else if(3 == DateFormatUtils.getWeekOfData(mDailyId)){
            week = getString(R.string.wednesday);
        }else if(4 == DateFormatUtils.getWeekOfData(mDailyId)){
            week = getString(R.string.thursday);
        }else if(5 == DateFormatUtils.getWeekOfData(mDailyId)){
            week = getString(R.string.friday);
        }else if(6 == DateFormatUtils.getWeekOfData(mDailyId)){
            week = getString(R.string.saturday);
        }
        mTvWeek.setText(week);

        mAdapter = new TutorTimesAdapter(this, mList);
        // Two cells per row.
        GridLayoutManager defaultLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(defaultLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this); // setAdapter之后设置Listener
        // A null or empty list hides the grid and shows the empty message with an illustration
        // above it.
        if (mList != null && mList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTvEmpty.setText(getString(R.string.empty_tea_be_subscribed));
            Drawable drawable = ContextCompat.getDrawable(MobSDK.getContext(),R.drawable.empty_subscribe_tutor);
            // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws with the drawable's own bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvEmpty.setCompoundDrawables(null, drawable, null, null);
            mTvEmpty.setCompoundDrawablePadding(20);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes every extra that onCreate reads. The list is cast to Serializable for putExtra, so
     * its runtime type must be serializable or the cast throws.
     */
    public static void startTutorTimesActivity(Context context, List<ServeTutorsResponse.TimeSlotsInfo> list, String dailyId,
                                               String userId, String avatar, String name, String homeCountryImg,
                                               CourseDetailExtraInfo mCourseInfo){
        Intent intent = new Intent(context, TutorTimesActivity.class);
        intent.putExtra(TutorTimesActivity.EXTRA_TIMESLOTSINFO, (Serializable)list);
        intent.putExtra("extra_dailyid", dailyId);
        intent.putExtra("extra_userid", userId);
        intent.putExtra("extra_avatar", avatar);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_homecountry_img", homeCountryImg);
        intent.putExtra("extra_coursedetail", mCourseInfo);
        context.startActivity(intent);
    }

}
