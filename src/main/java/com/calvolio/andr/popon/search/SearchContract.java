package com.calvolio.andr.popon.search;

import com.calvolio.andr.entity.response.SearchResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for searching users by name.
 */
public interface SearchContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void onSearchSuccess(List<SearchResponse.SearchInfo> list, boolean loadLastPage);

        void onSearchFailed();
    }

    interface Presenter extends BasePresenter {

        /**
         * An empty text searches everyone; pageNo from 1.
         */
        void searchFollowers(String text, int pageNo);
    }
}
