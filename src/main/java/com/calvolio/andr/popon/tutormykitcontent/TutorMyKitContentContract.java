/*
 * MVP contract for a kit's content screen. The presenter loads a kit's materials page by page and
 * removes materials; the view gets one success or failure callback for each action, or
 * networkError.
 */
package com.calvolio.andr.popon.tutormykitcontent;

import com.calvolio.andr.entity.response.TutorMaterialsResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

/**
 * Contract between the kit content screen and TutorMyKitContentPresenter.
 */
public interface TutorMyKitContentContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void getSuccess(List<TutorMaterialsResponse.MaterialInfo> materialsList);

        void getFailure();

        void postRemoveSuccess(String material_id);

        void postRemoveFailure();
    }

    interface Presenter extends BasePresenter {
        /**
         * pagerNum selects the page of materials to load. groupId goes with the kit id.
         */
        void getKitMaterial(String kitId, String groupId, int pagerNum);

        /**
         * The parameter name is plural, but the view's success callback receives a single id.
         */
        void postRemoveMaterial(String materialIds, String kitId);
    }
}
