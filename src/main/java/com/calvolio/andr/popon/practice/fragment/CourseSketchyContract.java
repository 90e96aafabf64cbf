/*
 * Declares what the series tab's presenter and view exchange. The view receives its presenter
 * through BaseView and asks it for series with a filter request; the answer comes back as a list,
 * a failure or a network error.
 */
package com.calvolio.andr.popon.practice.fragment;

import com.calvolio.andr.entity.request.SeriesFilterRequest;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract of the course-sketchy tab: the series related to a practice bag.
 */
public class CourseSketchyContract {
    interface View extends BaseView<Presenter> {
        void getSeriesSuccess(List<SeriesResponse.SeriesDetail> series);

        void getSeriesFailure();

        void networkError();
    }

    interface Presenter extends BasePresenter {
        void getSeries(SeriesFilterRequest seriesFilterRequest);
    }
}
