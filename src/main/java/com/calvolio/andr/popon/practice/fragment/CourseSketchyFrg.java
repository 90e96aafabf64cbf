/*
 * Shows up to three practice series picked from the list the presenter loads. A factory sets
 * either one series id to leave out or a list of ids to keep, and onCreate reads them back.
 * onViewCreated then asks the presenter for series in the user's service and native languages,
 * which works only if setPresenter ran first. getSeriesSuccess filters the reply into mList, which
 * the adapter shares, and hides the block when nothing is left. Tapping a row opens that series'
 * bag screen.
 */
package com.calvolio.andr.popon.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.SeriesFilterRequest;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.popon.practice.adapter.CourseSketchyAdapter;
import com.calvolio.andr.popon.practiceseries.SeriesActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A short list of practice series in the user's languages: under a practice bag the others than
 * the one shown, under an activity the ones it recommends. "More" opens all series.
 */
public class CourseSketchyFrg extends BaseFragment implements CourseSketchyContract.View, CustomClickListener {
    private static final String ARG_SERIES_ID = "arg_series_id";
    private static final String ARG_SERIES_IDS = "arg_series_ids";
    /**
     * Rows shown at most.
     */
    private static final int MAX_ROWS = 3;

    LinearLayout mLayoutContent;
    TextView mTvTitle;
    TextView mTvMore;
    RecyclerView mRecyclerview;

    private Unbinder mUnbinder;
    private CourseSketchyContract.Presenter mPresenter;
    private String mSeriesId;
    private ArrayList<String> mSeriesIds;
    /**
     * Rows the adapter shows. The list is cleared and refilled in place, never replaced, so the
     * adapter always holds the same list.
     */
    private final List<SeriesResponse.SeriesDetail> mList = new ArrayList<>();
    private CourseSketchyAdapter mAdapter;

    /**
     * The series other than seriesId.
     */
    public static CourseSketchyFrg newInstance(String seriesId) {
        CourseSketchyFrg fragment = new CourseSketchyFrg();
        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the series with these ids.
     */
    public static CourseSketchyFrg newInstance(List<String> seriesIds) {
        CourseSketchyFrg fragment = new CourseSketchyFrg();
        Bundle args = new Bundle();
        // A null list is stored as an empty one, so this instance stays in list mode and shows no
        // series.
        args.putStringArrayList(ARG_SERIES_IDS, seriesIds == null ? new ArrayList<String>() : new ArrayList<>(seriesIds));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSeriesId = getArguments().getString(ARG_SERIES_ID);
            // Each factory sets only one of the two arguments; when the id list is present, it
            // decides the filter mode.
            mSeriesIds = getArguments().getStringArrayList(ARG_SERIES_IDS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_sketchy, container, false);
        // Binds the view fields to the inflated layout; mUnbinder releases them in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        mAdapter = new CourseSketchyAdapter(getContext(), mList);
        mAdapter.setListener(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Series are requested only if setPresenter ran before the view was created; otherwise the
        // list stays empty.
        if (mPresenter != null) {
            SeriesFilterRequest request = new SeriesFilterRequest();
            request.setServiceLanguage(WDApp.getInstance().getUserInfo2().otherLanguage);
            request.setNativeLanguage(WDApp.getInstance().getUserInfo2().nativeLanguage);
            mPresenter.getSeries(request);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public void onClick() {
        SeriesActivity.startSeriesActivity(getActivity(), "JOIN_PRACTICE");
    }

    @Override
    public void OnClickListener(int... position) {
        // Only the first position counts, and it must fall inside the current list.
        if (position.length > 0 && position[0] < mList.size()) {
            PracticeBagActivity.startPracticeBagActivity(getContext(), "JOIN_PRACTICE", mList.get(position[0]).id);
        }
    }

    @Override
    public void setPresenter(CourseSketchyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSeriesSuccess(List<SeriesResponse.SeriesDetail> series) {
        // Replies that arrive after the view is gone are dropped; mLayoutContent is null once
        // unbind has run.
        if (!checkActivityAttached() || mLayoutContent == null) {
            return;
        }
        mList.clear();
        if (series != null) {
            for (SeriesResponse.SeriesDetail detail : series) {
                // Null entries are skipped, and once three rows are taken the rest are passed
                // over, so the first three wanted series in reply order are kept.
                if (detail == null || mList.size() >= MAX_ROWS) {
                    continue;
                }
                // With an id list, only listed series pass; otherwise every series except
                // mSeriesId does. For example, with mSeriesId b and a reply of a, b, c, d, e, the
                // rows are a, c and d.
                boolean wanted = mSeriesIds != null ? mSeriesIds.contains(detail.id) : !TextUtils.equals(detail.id, mSeriesId);
                if (wanted) {
                    mList.add(detail);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // An empty result hides the whole block instead of showing an empty list.
        mLayoutContent.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getSeriesFailure() {
        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void networkError() {
        // Being offline is handled the same way as a failed load.
        getSeriesFailure();
    }
}
