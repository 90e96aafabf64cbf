package com.calvolio.andr.popon.video.gift;

import com.calvolio.andr.entity.response.VideoGiftFlowResponse;
import com.calvolio.andr.entity.response.VideoGiftsResponse;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

/**
 * Video gift view and presenter interfaces
 *
 */
public class VideoGiftContract {

    /**
     * Callbacks a gift screen implements. Each request reports either success with its data or
     * failure with a code and message.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 无网络
         */
        void networkError();

        /**
         * 请求成功
         *
         * @param gifts
         */
        void postVideoGiftsSuccess(VideoGiftsResponse.VideoGifts gifts);

        /**
         * 请求失败
         *
         * @param errCode
         * @param errStr
         */
        void postVideoGiftsFailure(int errCode, String errStr);

        /**
         * 添加流水成功
         *
         * @param resp
         */
        void postVideoGiftFlowSuccess(VideoGiftFlowResponse.VideoGiftFlow resp);

        /**
         * 添加流水失败
         *
         * @param errCode
         * @param errStr
         */
        void postVideoGiftFlowFailure(int errCode, String errStr);
    }

    /**
     * Loads the gift list and records a gift flow for a video. Here the amount is an int, not a
     * string.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取视频礼物列表
         */
        void postVideoGifts();

        /**
         * 增加视频礼物流水
         *
         * @param vid
         * @param amount
         */
        void postVideoGiftFlow(String vid, int amount);
    }
}
