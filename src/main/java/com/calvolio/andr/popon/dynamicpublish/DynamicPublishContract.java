package com.calvolio.andr.popon.dynamicpublish;

import com.calvolio.andr.entity.response.SensitiveResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * MVP contract for the publish screen: the text is checked for sensitive words before posting.
 */
public interface DynamicPublishContract {

    interface View extends BaseView<Presenter> {

        void networkError();

        /**
         * info may be null; a non-empty badWords stops the post.
         */
        void verifySuccess(SensitiveResponse.SensitiveInfo info);

        /**
         * code is the body code, the HTTP status, or -1 on transport failure.
         */
        void verifyFailure(int code);
    }

    interface Presenter extends BasePresenter {

        void verifySensitiveWord(String content);
    }
}
