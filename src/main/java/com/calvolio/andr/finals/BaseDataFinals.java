/*
 * Holds app-wide constants: language, sex, role, level, audio, network, course, scheme,
 * login-provider, log and page-address strings or shorts, plus a few static helpers that turn
 * codes into display or status strings. There is no instance state. Each helper reads only its
 * argument and these constants, so they can be called in any order and from any thread. The
 * lookups compare with the constant first, so a null argument falls through to a default instead
 * of throwing.
 */
package com.calvolio.andr.finals;

/**
 * 常量存放类
 */
public class BaseDataFinals {

    /**
     * app语言code
     */
    public static final String PHONE_LNG_CODE_EN = "en";// 英语
    /**
     * These two-letter codes are separate from the English-name codes below. getPhoneLngCode
     * compares only against PHONE_LNG_CODE_ZH.
     */
    public static final String PHONE_LNG_CODE_ZH = "zh";// 中文简体
    public static final String PHONE_LNG_CODE_JA = "ja";// 日语
    public static final String PHONE_LNG_CODE_KO = "ko";// 韩语
    public static final String PHONE_LNG_CODE_ES = "es";// 西班牙语
    public static final String PHONE_LNG_CODE_VI = "vi";// 越南语
    public static final String PHONE_LNG_CODE_RU = "ru";// 俄罗斯
    public static final String PHONE_LNG_CODE_FR = "fr";// 法语
    public static final String PHONE_LNG_CODE_DE = "de";// 德语

    /**
     * 语言code
     */
    public static final String LNG_CODE_EN = "English";// 英语
    /**
     * LNG_CODE_* and LOC_LNG_CODE_* hold the same English names, but getLocLngCodeInfo matches
     * only the LOC_LNG_CODE_* set. Editing a value here does not change that lookup.
     */
    public static final String LNG_CODE_ZH = "Chinese";// 中文
    public static final String LNG_CODE_JA = "Japanese";// 日语
    public static final String LNG_CODE_KO = "Korean";// 韩语
    public static final String LNG_CODE_SPA = "Spanish";// 西班牙语
    public static final String LNG_CODE_VIE = "Vietnamese";// 越南语
    public static final String LNG_CODE_RUS = "Russian";// 俄罗斯
    public static final String LNG_CODE_FR = "French";// 法语
    public static final String LNG_CODE_GE = "German";// 德语

    /**
     * 本地化取得地区分类语言的code
     */
    public static final String LOC_LNG_CODE_EN = "English";// 英语
    public static final String LOC_LNG_CODE_ZHCN = "Chinese";// 中文简体
    public static final String LOC_LNG_CODE_JA = "Japanese";// 日语
    public static final String LOC_LNG_CODE_KO = "Korean";// 韩语
    public static final String LOC_LNG_CODE_SPA = "Spanish";// 西班牙语
    public static final String LOC_LNG_CODE_VIE = "Vietnamese";// 越南语
    public static final String LOC_LNG_CODE_RU = "Russian";// 俄罗斯
    public static final String LOC_LNG_CODE_FR = "French";// 法语
    public static final String LOC_LNG_CODE_GE = "German";// 德语

    /**
     * 性别code
     */
    public static final String SEX_CODE_MEN = "Male";// 男
    public static final String SEX_CODE_WOMAN = "Female";// 女
    public static final String SEX_CODE_NEUTRAL = "Neutral";// 中性

    /**
     * 认证类型
     */
    public static final String IDENTIFY_TYPE_TUTOR = "Tutor";// 导师
    public static final String IDENTIFY_TYPE_CREATOR = "Creator";// 课程创建者
    public static final String IDENTIFY_TYPE_STUDENT = "Student";// 学生

    /**
     * 等级code
     */
    public static final String LEVEL_CODE_ROOKIE = "Rookie";// 新手
    public static final String LEVEL_CODE_VETERAN = "Veteran";// 老手
    public static final String LEVEL_CODE_MANITO = "Manito";// 高手

    /**
     * 音频状态，开始，停止
     */
    public static final short AUDIO_STATE_START = 0; // 开始
    public static final short AUDIO_STATE_STOP = 1; // 停止

    /**
     * 播放状态，开始播放，暂停播放
     */
    public static final short AUDIO_STATE_STARTPLAY = 2; // 开始播放
    public static final short AUDIO_STATE_PAUSEPLAY = 3; // 暂停播放

    /**
     * 网络访问
     */
    public static final String NETWORK_RESULT_START = "START"; // 网络访问开始
    /**
     * These four strings are tags for a network result state, not server response codes.
     */
    public static final String NETWORK_RESULT_EMPTY = "EMPTY"; // 数据null
    public static final String NETWORK_RESULT_ERROR = "ERROR"; // 异常或回馈码异常
    public static final String NETWORK_RESULT_NORMAL = "NORMAL"; // 正常

    /**
     * 标点符号
     */
    public static final String[] PUNCTUATION = {"，", "。", "？", "！", "、", "...", "......", ",",
            ".", "?", "!"};

    /**
     * ChatPal
     */
    public static final String CHATPAL_CODE = "ChatPal";
    /**
     * Holds the same text as IDENTIFY_TYPE_TUTOR, "Tutor", so comparing against either constant
     * gives the same result.
     */
    public static final String TUTOR_CODE = "Tutor";
    /**
     * The ChatPal levels are numeric strings from "1" to "3", so compare them with equals, not as
     * numbers.
     */
    public static final String CHATPAL_LEVEL_VOLUNTEER = "1";
    public static final String CHATPAL_LEVEL_PEOPLE = "2";
    public static final String CHATPAL_LEVEL_POPONV = "3";

    public static final String COURSE_TYPE_SCAN_BILLING = "SCAN_BILLING";
    public static final String COURSE_TYPE_BILLING = "BILLING";
    public static final String COURSE_TYPE_PLAN_COURSE = "PLAN_COURSE";
    public static final String COURSE_TYPE_SEE_COURSE = "SEE_COURSE";
    public static final String COURSE_TYPE_SUBSCRIBE_TUTOR_COURSE = "SUBSCRIBE_TUTOR_COURSE";
    public static final String COURSE_TYPE_SUBSCRIBE_STUDENT_COURSE = "SUBSCRIBE_STUDENT_COURSE";

    public static final String H5_ADD_TRAINSPLAN = "popon://addTrainsPlan";
    public static final String H5_APPLY_ORGANIZATION = "popon://applyOrganization";
    public static final String H5_CHOOSE_TOPICACTION = "popon://chooseTopicAction";
    public static final String H5_FIND_CHATPAL = "popon://findChatpal";
    public static final String H5_GO_TOPUP = "popon://goTopUp";
    public static final String H5_FIND_CHRISTMAS_CHATPAL = "popon://findChristmasChatpal";
    public static final String H5_READ_MORN = "popon://readMorn";

    public static final String H5_SHARE_RED_ENVELOPES = "popon://shareRedEnvelopes";
    public static final String H5_GRAB_RED_ENVELOPES = "popon://grabRedEnvelopes";

    public static final String H5_OPEN_SERIES_DETAILS = "popon://openSeriesDetails";

    /**
     * These practice-type strings are separate from the COURSE_TYPE_* values above, even where the
     * names are alike.
     */
    public static final String PRACTICE_TYPE_ADD_ACTIVITIES = "ADD_ACTIVITIES";
    public static final String PRACTICE_TYPE_ADD_SEE_COURSE = "ADD_SEE_COURSE";
    public static final String PRACTICE_TYPE_GROUP_PRACTICE = "GROUP_PRACTICE";
    public static final String PRACTICE_TYPE_JOIN_PRACTICE = "JOIN_PRACTICE";
    public static final String PRACTICE_TYPE_MATCH_COURSE = "MATCH_COURSE";

    /**
     * 地区的数据
     */
    // 中文
    public static final String[] STATE_NAME_ZH = {"北京", "上海", "重庆", "天津"};
    // 英文
    public static final String[] STATE_NAME_EN = {"Beijing", "Shanghai", "Chongqing", "Tianjin"};
    // 日语
    public static final String[] STATE_NAME_JP = {"北京", "上海", "重慶", "天津"};
    // 韩语
    public static final String[] STATE_NAME_KO = {"북경", "상해", "중경", "천진"};

    /**
     * 用户第三方登录
     */
    public static final String TWITTER = "twitter";
    /**
     * All provider names are lower case. The shown code never compares them without regard to
     * case.
     */
    public static final String WECHAT = "wechat";
    public static final String FACEBOOK = "facebook";
    public static final String WEIBO = "weibo";
    public static final String GOOGLE = "google";
    public static final String HUAWEI = "huawei";

    /**
     * 小程序角色
     */
    // 没有身份
    public static final String MINI_NOROLE = "0";
    // 志愿者
    public static final String MINI_CREROLE = "1";
    // 能开课教师
    public static final String MINI_CREALLROLE = "2";

    /**
     * Qiniu
     */
    public static final String QINIU_THUMBNAIL = "?imageMogr2/thumbnail/300x300";

    /**
     * Qiniu
     */
    public static String getImageMogr2BySize(int width, int height) {
        // Builds the size suffix on the fly. For example, 120 and 80 give
        // "?imageMogr2/thumbnail/120x80", and 300 and 300 give the same text as QINIU_THUMBNAIL.
        // Width and height are not checked, so zero or negative values pass into the string as
        // they are.
        return "?imageMogr2/thumbnail/" + width + "x" + height;
    }

    /**
     * app语言code
     */
    public static String getPhoneLngCode(String lngCode) {
        // The empty string is the result for every input except a case-insensitive match of "zh".
        String phoneLng = "";
        // The constant is the receiver, so a null lngCode returns "" instead of throwing. For
        // example, "ZH" gives "CN", while "en" and "ja" give "".
        if (PHONE_LNG_CODE_ZH.equalsIgnoreCase(lngCode)) {// 中文简体
            phoneLng = "CN";
        }
        return phoneLng;
    }

    /**
     * 获取语言名称
     */
    public static String getLocLngCodeInfo(String langCode) {
        // The branches test the English names in order, ignoring case, and return each language's
        // own name. For example, "japanese" gives "日本語".
        if (LOC_LNG_CODE_EN.equalsIgnoreCase(langCode)) { // 英语
            return "English";
        } else if (LOC_LNG_CODE_ZHCN.equalsIgnoreCase(langCode)) { // 中文简体
            return "简体中文";
        } else if (LOC_LNG_CODE_JA.equalsIgnoreCase(langCode)) { // 日语
            return "日本語";
        } else if (LOC_LNG_CODE_KO.equalsIgnoreCase(langCode)) { // 韩语
            return "한국어";
        } else if (LOC_LNG_CODE_SPA.equalsIgnoreCase(langCode)) { // 西班牙语
            return "Español";
        } else if (LOC_LNG_CODE_VIE.equalsIgnoreCase(langCode)) { // 越南语
            return "Tiếng Việt";
        } else if (LOC_LNG_CODE_RU.equalsIgnoreCase(langCode)) {// 俄罗斯
            return "русский";
        } else if (LOC_LNG_CODE_FR.equalsIgnoreCase(langCode)) {// 法语
            return "Français";
        } else if (LOC_LNG_CODE_GE.equalsIgnoreCase(langCode)) {// 德语
            return "Deutsch";
        } else {
            // Unmatched input is returned unchanged, so "Italian" gives "Italian". A null input
            // returns null because every equalsIgnoreCase above is false.
            return langCode;
        }
    }

    /**
     * 录音状态
     */
    public static final short RECORD_STAUS__START = 1;
    public static final short RECORD_STAUS__STOP = 2;

    /**
     * Maps 1 to "record_start" and 2 to "record_stop". Every other value, such as PLAY_STAUS_START
     * (4), gives "".
     */
    public static String getRecordStausInfo(short recordStaus) {
        if (RECORD_STAUS__START == recordStaus) {
            return "record_start";
        } else if (RECORD_STAUS__STOP == recordStaus) {
            return "record_stop";
        } else {
            return "";
        }
    }

    /**
     * 播放状态
     */
    public static final short PLAY_STAUS_START = 4;
    public static final short PLAY_STAUS_STOP = 5;

    /**
     * Maps 4 to "play_start" and 5 to "play_stop". Every other value, such as RECORD_STAUS__START
     * (1), gives "".
     */
    public static String getPlayStausInfo(short playStaus) {
        if (PLAY_STAUS_START == playStaus) {
            return "play_start";
        } else if (PLAY_STAUS_STOP == playStaus) {
            return "play_stop";
        } else {
            return "";
        }
    }

    /**
     * 日志等级
     */
    public static final String LOG_LEVEL_INFO = "info";
    /**
     * Log levels are lower-case strings, unlike the upper-case LOG_TYPE_* and LOG_FROM_* tags
     * below.
     */
    public static final String LOG_LEVEL_WARN = "warn";
    public static final String LOG_LEVEL_ERROR = "error";

    /**
     * 日志类型及来源
     */
    public static final String LOG_TYPE_SERVICE_LOG = "LOG_SERVICE_LOG";
    /**
     * LOG_TYPE_* names the kind of entry and LOG_FROM_* names the page it came from. All of them
     * carry the "LOG_" prefix.
     */
    public static final String LOG_TYPE_REFRESH_TOKEN = "LOG_REFRESH_TOKEN";
    public static final String LOG_TYPE_POP_CRASH = "LOG_POP_CRASH";
    public static final String LOG_FROM_MAIN_PAGE = "LOG_MAIN_PAGE";
    public static final String LOG_FROM_SERVICE_PAGE = "LOG_SERVICE_PAGE";
    public static final String LOG_TYPE_AGORA_LOG = "LOG_AGORA_LOG";
    public static final String LOG_TYPE_RECEIVEBILL_LOG = "LOG_RECEIVEBILL_LOG";

    public static final String CHRISTMAS_H5_URL = "http://www.appvendor.example/wx_share/Christmas/index.html";
    public static final String PONON_OFFICIAL = "110";

    /**
     * English and Chinese pages are kept as separate constants. No helper here picks one by
     * language, so callers must choose between them.
     */
    public static final String SERVICE_FAQ_EN = "https://resource.appvendor.example/FAQ/FAQ_En.html";
    public static final String SERVICE_FAQ_ZH = "https://resource.appvendor.example/FAQ/FAQ_Zh.html";
    public static final String PRIVATE_POLICY_EN_URL = "http://www.appvendor.example/en/privacy-policy";
    public static final String PRIVATE_POLICY_ZH_URL = "http://www.appvendor.example/zh/terms-and-privacy";
    public static final String TERMS_SERVICE_URL = "http://www.appvendor.example/en/terms-of-services";
    public static final String CLASS_DESC_URL = "https://resource.appvendor.example/classDesc/classDesc.html";
    public static final String FACEBOOK_URL = "https://www.facebook.com/appvendor/";
    public static final String TWITTER_URL = "https://twitter.com/appvendor";
    public static final String WEIBO_URL = "http://weibo.com/appvendor";
}
