package com.calvolio.andr.popon.practice.myranking;

import com.calvolio.andr.entity.response.FollowRankResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract of one ranking tab (week or month): the learning-time ranking among the people
 * the user follows, and praising one of them.
 */
public class MyRankingFrgContract {
    interface View extends BaseView<Presenter> {
        void networkError();

        void getFollowRankSuccess(FollowRankResponse.FollowRankInfo info, int page);

        void getFollowRankFailure();

        void postPraiseSuccess(String userId);
    }

    interface Presenter extends BasePresenter {
        void getFollowRank(String userId, String rankType, int page);

        void postPraise(String userId, String rankType);
    }
}
