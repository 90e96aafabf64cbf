/*
 * Holds the video feed reply and the shared video, audio and dubbing shapes that many other
 * replies reuse. result is a VideoRecommendIndexPage of VideoRecommendPage items, and each item
 * nests uploader, audio, statistics, action and dubbing data plus a video dynamics list. Dubbings
 * come in two page forms, PopDubbingPage with lastPage and RecentDubbingPage with totalItemsCount,
 * both holding PopDubbingPageInfo entries that point to a slim VideoVto. Changing a nested type
 * here changes every reply that embeds it.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/video/recommend/index_page
 * (APIService.postVideoRecommendIndexPage).
 */
public class VideoRecommendIndexResponse extends BaseBeanJava {
    public VideoRecommendIndexPage result;

    public static class ActVtosInfo implements Serializable {
        public String act;
        public long updatedAt;
        public String userId;
        public String videoId;
    }

    /**
     * Number-like fields such as duration, mediaSize and referenceNum are Strings, and createdAt
     * is a String here while VideoRecommendPage uses a long.
     */
    public static class AudioVtoInfo implements Serializable {
        public String coverUrl;
        public String createdAt;
        public String duration;
        public boolean icCutVisible;
        public String id;
        public boolean isLocalAudio;
        public boolean isPlaying;
        public String mediaFormat;
        public String mediaSize;
        public String name;
        public String nameHL;
        public String referenceNum;
        public String singerName;
        public String status;
        public String type;
        public String uploader;
        public String url;
    }

    public static class DubbingUserVto implements Serializable {
        public String avatar;
        public boolean followed;
        public String id;
        public String name;
    }

    public static class PopDubbingPage implements Serializable {
        public List<PopDubbingPageInfo> items;
        public boolean lastPage;
    }

    public static class PopDubbingPageInfo implements Serializable {
        public String auditStatus;
        public long createdAt;
        public int dubbingCommentNum;
        public String dubbingDuration;
        public int dubbingPraiseNum;
        public String dubbingUrl;
        public String dubbingUserId;
        public DubbingUserVto dubbingUserVto;
        public String id;
        public boolean praised;
        public String status;
        public String videoId;
        /**
         * A slim view of the dubbed video: audit state, status, text and static cover.
         */
        public VideoVto videoVto;
    }

    /**
     * Carries the same PopDubbingPageInfo items as PopDubbingPage but reports a String
     * totalItemsCount instead of a lastPage flag.
     */
    public static class RecentDubbingPage implements Serializable {
        public List<PopDubbingPageInfo> items;
        public String totalItemsCount;
    }

    public static class StatisticsVtoInfo implements Serializable {
        public int dubbingNum;
        public int praiseNum;
        public int commentNum;
        public int giftNum;
        public int shareNum;
    }

    /**
     * services, sex, homeCountry and nativeLanguage are Identify objects, which must also be
     * Serializable for this type to serialize.
     */
    public static class UploaderVtoInfo implements Serializable {
        public String avatar;
        public boolean followed;
        public String id;
        public String name;
        public List<Identify> services;
        public Identify sex;
        public int cpServeNum;
        public Identify homeCountry;
        public String job;
        public Identify nativeLanguage;
    }

    /**
     * The only nested type here without Serializable, so where a Serializable value is needed,
     * pass its items rather than the page.
     */
    public static class VideoRecommendIndexPage {
        public List<VideoRecommendPage> items;
        public boolean lastPage;
    }

    public static class VideoRecommendPage implements Serializable {
        public List<ActVtosInfo> actVtos;
        public AudioVtoInfo audioVto;
        public String auditDesc;
        public String auditStatus;
        public String content;
        /**
         * coverWidth and coverHeight are ints, so take their ratio in floating point: 720 / 1280
         * in int math gives 0, while 720f / 1280 gives 0.5625.
         */
        public int coverHeight;
        public String coverStaticRatio;
        public String coverStaticUrl;
        public String coverUrl;
        public int coverWidth;
        public long createdAt;
        public String dubbingContent;
        public String dubbingStatus;
        public String duration;
        public String id;
        public boolean isLike;
        public boolean isSelect;
        public String location;
        /**
         * Each video carries two dubbing lists: popDubbingPage pages by lastPage,
         * recentDubbingPage by a String totalItemsCount.
         */
        public PopDubbingPage popDubbingPage;
        public RecentDubbingPage recentDubbingPage;
        public StatisticsVtoInfo statisticsVto;
        public String status;
        public String topicId;
        public String topicTitle;
        public String uploader;
        public UploaderVtoInfo uploaderVto;
        public String url;
        public List<VideoDynamicsResponse.VideoDynamicsInfo> videoDynamicList;

        /**
         * Bean-style accessor for isLike.
         */
        public boolean getIsLike() {
            return isLike;
        }
    }

    public static class VideoVto implements Serializable {
        public String auditStatus;
        public String content;
        public String coverStaticUrl;
        public String status;
    }
}
