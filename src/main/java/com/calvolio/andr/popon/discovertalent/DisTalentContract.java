/*
 * MVP contract for a paged talent list: the presenter fetches one page for a language code and
 * page number, and the view gets the talents, a network error or a failure.
 */
package com.calvolio.andr.popon.discovertalent;

import com.calvolio.andr.entity.response.DiscoverJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for the "discover talents" list.
 */
public interface DisTalentContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        void getTalentSuccess(List<DiscoverJavaResponse.TalentBean> result);

        void getFailure();
    }

    interface Presenter extends BasePresenter {

        void getDisTalent(String languageCode, int pageNo);
    }
}
