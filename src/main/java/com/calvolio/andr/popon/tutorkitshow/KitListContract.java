/*
 * Pairs the kit list screen with its presenter: the view gets the presenter through setPresenter,
 * asks it to load a user's kits or delete one, and is answered through the callbacks below; delete
 * results carry the row position, and a failed delete also carries the kit id.
 */
package com.calvolio.andr.popon.tutorkitshow;

import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * Contract between the kit list and KitListPresenter.
 */
public interface KitListContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void getKitsByUserIdSuccess(List<KitListJavaResponse.KitInfo> kitList);

        void getKitsByUserIdFailure();

        void deleteSuccess(int position);

        void deleteFailure(int position, String kitId);
    }

    interface Presenter extends BasePresenter {
        void getKitByUserId(String userId);

        void postDeleteKit(String kitId, int position);
    }
}
