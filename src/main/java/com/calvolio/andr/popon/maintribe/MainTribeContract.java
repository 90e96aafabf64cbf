/*
 * Declares the presenter and view pair for the tribe discovery screen. The presenter offers three
 * requests: the full discovery detail, a new batch of recommendations, and one page of the hot or
 * recent list. The view gets a success and a failure callback for each request, plus three
 * separate connection-error callbacks.
 */
package com.calvolio.andr.popon.maintribe;

import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface MainTribeContract {
    interface Presenter extends BasePresenter {
        void postClanDiscoveryDetail();

        void postClanRecommendSwitch();

        /**
         * The fragment passes the page counter of the selected tab. requestType comes back
         * unchanged in postClanPopRecentSuccess, and that is how the result is routed to the hot
         * or the latest list.
         */
        void postClanRecentPage(int page, String requestType);
    }

    /**
     * The fragment handles the three network-error callbacks differently: one stops the
     * full-screen refresh, one releases the paging lock, and one shows the change button again.
     */
    interface View extends BaseView<Presenter> {
        void networkError();

        void networkErrorHot();

        void networkErrorChange();

        void postClanDiscoveryDetailSuccess(ClanDiscoveryDetailResp.ClanDiscoveryDetail clanDiscoveryDetail);

        void postClanDiscoveryDetailFailure(int code, String msg);

        void postClanRecommendSwitchSuccess(ClanDiscoveryDetailResp.ClanRecommendPage clanRecommendPage);

        void postClanRecommendSwitchFailure(int code, String msg);

        void postClanPopRecentSuccess(ClanDiscoveryDetailResp.ClanRecommendPage clanRecommendPage, String requestType);

        void postClanPopRecentFailure(int code, String msg);
    }
}
