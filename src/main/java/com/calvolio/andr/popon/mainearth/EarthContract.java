/*
 * Pairs a view and a presenter: the presenter starts a book-cover scan by id or a QR authorization
 * by code, and each outcome comes back to the view as one success call, one failure call with a
 * code and message, or networkError.
 */
package com.calvolio.andr.popon.mainearth;

import com.calvolio.andr.entity.response.ScanCoverResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

public interface EarthContract {

    interface View extends BaseView<Presenter> {

        void scanBookCoverSuccess(ScanCoverResponse.ScanCoverBean scanCoverBean);

        void scanBookCoverFailure(int code, String msg);

        void postQrCodeAuthorizeSuccess();

        void postQrCodeAuthorizeFailure(int code ,String msg);

        void networkError();
    }

    interface Presenter extends BasePresenter {

        void scanBookCover(String id);

        void postQrCodeAuthorize(String qrCode);
    }

}
