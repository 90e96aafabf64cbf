package com.calvolio.andr.popon.plan.trainoral;

import com.calvolio.andr.entity.response.ResourcePagesResponse;
import com.calvolio.andr.entity.response.StatisticsNaturaldateResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract of the oral-training statistics page: the totals of a period and the resources
 * learned in one of its parts.
 */
public class TrainOralContract {
    interface View extends BaseView<Presenter> {
        void getStatisticsSuccess(List<StatisticsNaturaldateResponse.StatisticsNaturaldateInfo> statistics);

        void getStatisticsFailure();

        void getLearnResSuccess(String naturalMarkId, List<ResourcePagesResponse.ResourcePagesInfo> resources);

        void getLearnResFailure();

        void networkError();
    }

    interface Presenter extends BasePresenter {
        void getStatistics(String naturalType);

        void getLearnRes(String naturalType, String naturalMarkId, int page);
    }
}
