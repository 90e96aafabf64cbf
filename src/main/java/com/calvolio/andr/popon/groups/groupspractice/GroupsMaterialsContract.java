package com.calvolio.andr.popon.groups.groupspractice;

import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * A learning group's materials: the course series the group practises, page by page.
 */
public interface GroupsMaterialsContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void getSeriesSuccess(List<SeriesResponse.SeriesDetail> series);

        void getSeriesFailure();
    }

    interface Presenter extends BasePresenter {
        void getGroupSeries(String id, int page);
    }
}
