/*
 * Lists the tutors bookable for one course day, page by page, and opens a tutor's free slots when
 * one is tapped. onCreate reads the course extra, wires the adapter and asks the presenter for
 * page 1. Scrolling to the end calls OnLoadMore, which raises mPageNo and asks again. The
 * presenter answers through getSuccess, getFailure or networkError, which update the shared mList,
 * step the page back on failure and stop paging after a short page. mList backs TutorAdapter,
 * which adds one trailing row handled by its base class.
 */
package com.calvolio.andr.popon.subscribe.tutorlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.response.ServeTutorsResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.subscribe.tutortimes.TutorTimesActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;


/**
 * The tutors who can be booked for a course on the chosen day (20 a page). Tapping one opens
 * their free slots (TutorTimesActivity).
 */
public class TutorListActivity extends BaseActivity implements TutorListContract.View,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener {
    private static final String EXTRA_COURSEDETAIL = "extra_coursedetail";
    /**
     * Expected size of a full page; any page returned with fewer tutors is taken as the last.
     */
    private static final int PAGE_SIZE = 20;

    Toolbar mToolbar;
    TextView mTvEmpty;
    RecyclerView mRecyclerView;

    private TutorListContract.Presenter mPresenter;
    private CourseDetailExtraInfo mCourseInfo;
    /**
     * Holds every page received so far, in order; the adapter reads it directly, so it changes
     * only right before notifyDataSetChanged.
     */
    private final List<ServeTutorsResponse.ServeTutorsInfo> mList = new ArrayList<>();
    private TutorAdapter mAdapter;
    /**
     * 1-based number of the page last requested; raised before each load-more request and lowered
     * again if that request fails.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_list);
        mToolbar = findViewById(R.id.toolbar);
        mTvEmpty = findViewById(R.id.tv_empty);
        mRecyclerView = findViewById(R.id.recycler_view);
        mToolbar.setTitle(getString(R.string.subscribe_tea));
        setSupportActionBar(mToolbar);

        // Without this extra, load sends nothing, so no request is made and no callback ever fills
        // the list.
        mCourseInfo = (CourseDetailExtraInfo) getIntent().getSerializableExtra(EXTRA_COURSEDETAIL);
        mAdapter = new TutorAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRecyclerView(mRecyclerView);
        // Registering this activity as the load-more listener is what makes OnLoadMore reachable;
        // getSuccess removes it again once the last page arrives.
        mAdapter.setOnLoadMoreListener(this);

        // The presenter is not kept here, yet load dereferences mPresenter right away, so this
        // constructor must hand itself back through setPresenter first.
        new TutorListPresenter(this, this);
        load();
    }

    private void load() {
        if (mCourseInfo != null) {
            mPresenter.getSubscribeTutor(mPageNo, mCourseInfo.getDayTime(), mCourseInfo.getGroupId());
        }
    }

    @Override
    public void OnLoadMore() {
        // Raised before the request so the callbacks can tell from mPageNo whether the answer is
        // page 1 or a later page; the failure callbacks undo it.
        mPageNo++;
        load();
    }

    @Override
    public void setPresenter(TutorListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSuccess(List<ServeTutorsResponse.ServeTutorsInfo> tutors) {
        if (isFinishingActivity()) {
            return;
        }
        // Page 1 replaces the list; later pages append to it.
        if (mPageNo == 1) {
            mList.clear();
        }
        if (tutors != null) {
            mList.addAll(tutors);
        }
        mAdapter.setLoading(false);
        // A short page is the last one.
        mAdapter.setLoadedHint(tutors == null || tutors.size() < PAGE_SIZE ? getString(R.string.no_more_data) : null);
        // With 13 tutors (under 20) or a null list, the hint is set and the listener removed, so
        // no further OnLoadMore fires; exactly 20 keeps paging, and an empty next page then ends
        // it.
        if (tutors == null || tutors.size() < PAGE_SIZE) {
            mAdapter.setOnLoadMoreListener(null);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getFailure() {
        if (isFinishingActivity()) {
            return;
        }
        // Undoes OnLoadMore's increment so the next scroll retries the same page; page 1 is never
        // lowered.
        if (mPageNo > 1) {
            mPageNo--;
        }
        mAdapter.setLoading(false);
        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        if (mPageNo > 1) {
            mPageNo--;
        }
        mAdapter.setLoading(false);
        // Unlike getFailure, this leaves the empty hint as it was and shows a toast instead.
        showToastByID(R.string.main_activity_connect_tip);
    }

    private void onTutorClick(int position) {
        // Ignores rapid repeat taps and positions no longer in mList.
        if (CommonUtil.isNotFastDoubleClick() && position < mList.size()) {
            ServeTutorsResponse.ServeTutorsInfo info = mList.get(position);
            TutorTimesActivity.startTutorTimesActivity(this, info.timeSlots, mCourseInfo.getDayTime(), info.userId,
                    info.avatar, info.name, info.homeCountryImg, mCourseInfo);
        }
    }

    public static void startTutorListActivity(Context context, CourseDetailExtraInfo courseDetailExtraInfo) {
        Intent intent = new Intent(context, TutorListActivity.class);
        intent.putExtra(EXTRA_COURSEDETAIL, courseDetailExtraInfo);
        context.startActivity(intent);
    }

    private class TutorAdapter extends RecyclerViewLoadMoreAdapter {
        private static final int TYPE_ITEM = 0;

        @Override
        public int getItemCount() {
            // One more than the number of tutors: the last position is the base adapter's row,
            // present even when mList is empty.
            return mList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the tutors take the base class's type, which onCreateViewHolder and
            // onBindViewHolder pass back to the base.
            return position < mList.size() ? TYPE_ITEM : super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_ITEM) {
                return super.onCreateViewHolder(parent, viewType);
            }
            return new TutorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (!(holder instanceof TutorHolder)) {
                super.onBindViewHolder(holder, position);
                return;
            }
            TutorHolder tutorHolder = (TutorHolder) holder;
            ServeTutorsResponse.ServeTutorsInfo info = mList.get(position);
            CommonUtil.getUPic(TutorListActivity.this, info.avatar, tutorHolder.mImgAvatar);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(tutorHolder.mImgCountry, info.homeCountryImg));
            tutorHolder.mTvName.setText(info.name);
            // Shows the number of free slots, or 0 when the list is null.
            tutorHolder.mTvTimes.setText(String.valueOf(info.timeSlots == null ? 0 : info.timeSlots.size()));
            tutorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTutorClick(position);
                }
            });
        }
    }

    static class TutorHolder extends RecyclerView.ViewHolder {
        CircleImageView mImgAvatar;
        ImageView mImgCountry;
        TextView mTvName;
        TextView mTvTimes;

        TutorHolder(View itemView) {
            super(itemView);
            mImgAvatar = itemView.findViewById(R.id.img_avatar);
            mImgCountry = itemView.findViewById(R.id.img_country);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTimes = itemView.findViewById(R.id.tv_times);
        }
    }
}
