/*
 * Models a dubbing detail: a CommentPage of VideoCommentInfo items, a long createdAt, duration,
 * url, a praise count, the author's DubbingUserVto, the users who praised it and whether the
 * viewer praised it.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/video/dubbing/detail (APIService.postVideoDubbingDetail).
 */
public class VideoDubbingDetailResponse extends BaseBeanJava {
    public VideoDubbingDetail result;

    /**
     * Has the same fields as VideoCommentPageResponse.VideoCommentPage but is a separate type, so
     * a value of one can't be assigned to the other.
     */
    public static class CommentPage {
        public List<VideoCommentPageResponse.VideoCommentInfo> items;
        public boolean lastPage;
        public int totalItemsCount;
    }

    public static class VideoDubbingDetail {
        public CommentPage commentPage;
        public long createdAt;
        public String dubbingDuration;
        public int dubbingPraiseNum;
        public String dubbingUrl;
        public String dubbingUserId;
        public VideoRecommendIndexResponse.DubbingUserVto dubbingUserVto;
        /**
         * Reuses DubbingUserVto, the same shape as the author in dubbingUserVto.
         */
        public List<VideoRecommendIndexResponse.DubbingUserVto> praiseUserVtos;
        public boolean praised;
    }
}
