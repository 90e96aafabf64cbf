/*
 * Shared string keys and numeric limits for the video feature: grouping keys for video info, video
 * lists and repeat lists, length caps for descriptions and comments, grouping type labels, and
 * string codes for a comment's source and content kind.
 */
package com.calvolio.andr.popon.video;

public class VideoConstants {

    //视频信息分组
    public static final String USER_INFO_FRIEND = "user_info_friend";
    public static final String USER_INFO_VIDEO = "user_info_video";
    public static final String USER_INFO_ME = "user_info_me";

    //视频列表分组
    public static final String VIDEO_LIST_RECOMMEND = "video_list_recommend";
    /**
     * Each list key's text equals its constant name in lower case, so no two keys share a value.
     */
    public static final String VIDEO_LIST_CREAT = "video_list_creat";
    public static final String VIDEO_LIST_LIKE = "video_list_like";
    public static final String VIDEO_LIST_TOPIC_RECENT = "video_list_topic_recent";
    public static final String VIDEO_LIST_TOPIC_POP = "video_list_topic_pop";
    public static final String VIDEO_LIST_POP = "video_list_pop";
    public static final String VIDEO_LIST_RECENT = "video_list_recent";
    public static final String VIDEO_LIST_FOLLOW = "video_list_follow";
    public static final String VIDEO_LIST_SEARCH = "video_list_search";
    public static final String VIDEO_LIST_FRIEND = "video_list_friend";
    public static final String VIDEO_LIST_TASK = "video_list_task";

    //跟读列表分组
    public static final String VIDEO_REPEAT_POP = "video_repeat_pop";
    public static final String VIDEO_REPEAT_RECENT = "video_repeat_recent";
    public static final String VIDEO_REPEAT_TASK = "video_repeat_task";

    /**
     * Length caps: plain video descriptions are limited to 120, while repeat descriptions and both
     * comment kinds share the limit of 300.
     */
    public static final int VIDEO_DESC_MAX_LENGTH = 120;
    public static final int VIDEO_COMMENT_MAX_LENGTH = 300;

    public static final int VIDEO_REPEAT_DESC_MAX_LENGTH = 300;
    public static final int VIDEO_COMMENT_REPEAT_MAX_LENGTH = 300;

    /**
     * Type labels written with a leading capital, unlike the lowercase grouping keys above.
     */
    public static final String GROUPING_TYPE_VIDEO = "Video";
    public static final String GROUPING_TYPE_AUDIO = "Audio";
    public static final String GROUPING_TYPE_USER = "User";

    //评论源头
    public static final String COMMONT_SOURCE_VIDEO = "1";
    /**
     * Codes are numeric strings, not ints: "1" marks a video comment and "2" a repeat comment.
     */
    public static final String COMMONT_SOURCE_REPEAT = "2";

    //评论内容
    public static final String COMMONT_CONTENT_TEXT = "1";
    /**
     * Same "1"/"2" values as the source pair, here separating a text comment from an audio one. A
     * source code and a content code cannot be told apart by value alone.
     */
    public static final String COMMONT_CONTENT_AUDIO = "2";

}
