package com.calvolio.andr.entity.response;

import java.util.List;

public class VideoDubbingDetailResponse extends BaseBeanJava {
    public String result;

    public static class CommentPage {
        public List<VideoCommentPageResponse.VideoCommentInfo> items;
        public String lastPage;
        public String totalItemsCount;
    }

    public static class PraiseUserVto {
    }

    public static class VideoDubbingDetail {
        public VideoDubbingDetailResponse.CommentPage commentPage;
        public String createdAt;
        public String dubbingDuration;
        public String dubbingPraiseNum;
        public String dubbingUrl;
        public String dubbingUserId;
        public VideoRecommendIndexResponse.DubbingUserVto dubbingUserVto;
        public List<VideoDubbingDetailResponse.PraiseUserVto> praiseUserVtos;
        public String praised;
    }
}
