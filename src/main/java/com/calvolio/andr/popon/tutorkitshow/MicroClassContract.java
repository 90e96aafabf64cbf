/*
 * Pairs the micro-class list screen with its presenter. The view asks it to load a user's
 * micro-classes for a visibility type, to delete one, or to set its status, and each request
 * answers through the matching success or failure callback. Delete and status results carry the
 * list position, and failures also carry a result string.
 */
package com.calvolio.andr.popon.tutorkitshow;

import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Contract between the micro-class list and MicroClassPresenter.
 */
public interface MicroClassContract {

    interface View extends BaseView<Presenter> {
        void networkError();

        void networkError2();

        void getMicroClassByUserIdSuccess(MicroClassPagesResponse.MicroClassPagesInfo microClassPagesInfo);

        void getMicroClassByUserIdFailure();

        void deleteSuccess(int position);

        void deleteFailure(int position, String result);

        void setStatusSuccess(int position);

        void setStatusFailure(int position, String result);
    }

    interface Presenter extends BasePresenter {
        void getMicroClassByUserId(String userId, String visibleType);

        void postDeleteMicroClass(String microClassId, int pos);

        void postMicroClassSetStatus(String id, int pos, String visible);
    }
}
