/*
 * Holds the fixed limits and tags for the training-camp screens: how many items may be created,
 * length caps for titles, descriptions and micro-lesson content, and the string tags for
 * micro-lesson content types. ActivitiesEditBagActivity reads the two course-bag limits. It
 * compares the bag title against MAX_LENGTH_ACTIVITIES_BAG_TITLE and the description against
 * MAX_LENGTH_ACTIVITIES_BAG_DESC, and it measures both with CommonUtil.getByteLengthByGBK rather
 * than by character count.
 */
package com.calvolio.andr.popon.trainingcamp;

public class TrainingCampConstants {

    /**
     *Activities
     */
    //创建课程包时各字段的最大长度限制
    //创建课程/课程包最大可创建数量
    public static final int MAX_NUM_ACTIVITIES_BAG = 500;
    //课程包标题
    public static final int MAX_LENGTH_ACTIVITIES_BAG_TITLE = 30;
    //课程包描述
    public static final int MAX_LENGTH_ACTIVITIES_BAG_DESC = 120;
    //课程
    public static final int MAX_LENGTH_ACTIVITIES_TITLE = 30;
    //课程描述
    public static final int MAX_LENGTH_ACTIVITIES_DESC = 200;
    //招募老师数量
    public static final int MAX_NUM_RECRUIT_TEA = 20;

    /**
     *weike
     */
    //微课最大创建数量
    public static final int MAX_NUM_WEIKE = 100;
    public static final int CAMP_MAX_NUM_DAY = 30;
    public static final int MAX_NUM_DAY_PLAN = 5;

    public static final int MAX_LENGTH_WEIKE_TITLE = 30;
    //图片
    public static final int MAX_NUM_WEILKE_PIC = 12;
    //视频
    public static final int MAX_NUM_WEILKE_VIDEO = 3;
    //文本
    public static final int MAX_NUM_WEILKE_TEXT = 100;
    public static final int MAX_LENGTH_WEILKE_TEXT = 1200;
    //语音
    public static final int MAX_NUM_WEILKE_AUDIO = 20;
    @Deprecated
    public static final int MAX_LENGTH_WEILKE_AUDIO = 60;
    //语音转文本
    public static final int MAX_LENGTH_WEILKE_TEXT_REPRAT_TRANS = 120;
    //录音
    public static final int MAX_NUM_WEILKE_REPRAT = 12;
    public static final int MAX_LENGTH_WEILKE_VOICE_REPRAT = 180;
    //录音文本
    public static final int MAX_LENGTH_WEILKE_TEXT_REPRAT = 120;

    //微课内容类型
    public static final String WEIKE_CONTENT_TYPE_VIDEO = "Video";
    /**
     * These are plain string literals, so any comparison against them sees their exact spelling
     * and case.
     */
    public static final String WEIKE_CONTENT_TYPE_IMAGE = "Image";
    public static final String WEIKE_CONTENT_TYPE_TEXT = "Text";
    public static final String WEIKE_CONTENT_TYPE_AUDIO = "Audio";
    public static final String WEIKE_CONTENT_TYPE_REPEAT = "Repeat";


}
