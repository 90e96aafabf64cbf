/*
 * Holds fixed limits and type keys shared by the tribe screens, with no logic of its own. It
 * covers maximum lengths and counts for tribe text and task content, string keys for list and page
 * types, and string codes for task card types.
 */
package com.calvolio.andr.popon.tribe;

/**
 * 部落模块常量类
 */

public class TribeConstants {
    /**
     * Upper bounds on the length of the tribe title, description, recruit notice and own group
     * name.
     */
    public static final int TRIBE_MAX_TITLE = 32;
    public static final int TRIBE_MAX_DESC = 120;
    public static final int TRIBE_MAX_RECRUI_NOTICE = 120;
    public static final int TRIBE_MAX_GROUP_MY_NAME = 40;

    //热门与新星界面的类型
    public static final String TRIBE_TYPE_RECENT = "tribe_type_recent";
    public static final String TRIBE_TYPE_POP = "tribe_type_pop";

    //部落信息界面类型
    public static final String PAGE_TYPE_ABOUT = "page_type_about";
    public static final String PAGE_TYPE_HOT_LATEST = "page_type_hot_latest";
    public static final String PAGE_TYPE_PERSON = "page_type_person";
    public static final String PAGE_TYPE_SEARCH = "page_type_search";


    public static final String VIDEO_FROM_TASK = "video_from_task";


    //Task
    public static final int TASK_CUSTOM_TEXTE_LENGTH = 1200;
    public static final int TASK_CUSTOM_TEXT_NUM = 40;
    public static final int TASK_CUSTOM_IMAGE_NUM = 9;
    public static final int TASK_CUSTOM_AUDIO_NUM = 9;
    public static final int TASK_CUSTOM_VIDEO_NUM = 1;
    public static final int TASK_CHATPAL_MAX_DESC = 120;
    public static final int TASK_DAY_NUM_MAX = 30;
    //卡片Type分类
    public static final String TASK_ITEM_TYPE_CHATPAL = "1";
    public static final String TASK_ITEM_TYPE_TUTOR = "2";
    public static final String TASK_ITEM_TYPE_MICROC = "3";
    public static final String TASK_ITEM_TYPE_VIDEO = "4";
    /**
     * Card type codes are strings, so they must be compared with equals; the custom type is "10",
     * not the next number after "4".
     */
    public static final String TASK_ITEM_TYPE_CUSTOM = "10";
    public static final int TRIBE_TASK_ITEM_MAX = 10;

}
