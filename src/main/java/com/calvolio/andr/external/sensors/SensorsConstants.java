/*
 * Collects the string literals the analytics layer sends: collector endpoints, event names, a
 * timer name, property keys and the small sets of property values that label an event. The class
 * is only public static String fields with no logic, so each value reaches the tracker exactly as
 * written, and renaming a value makes the tracker count a different event. SensorsTrackUtils reads
 * three of them directly: S_APPINSTALL names the install event, UTM_MATKET_NAME is the key for the
 * install source, and S_VIEW_SCREEN_PAGE names the timer started and ended around a page view.
 * Section comments group the entries only loosely.
 */
package com.calvolio.andr.external.sensors;

/**
 * Holds no instance state and has no methods, so every field is read statically. The values, not
 * the field names, are what matter to recorded data, and a few names do not spell their values
 * exactly, as noted at those fields.
 */
public class SensorsConstants {

    //神策页面名称
    public final static String S_PAGE_NAME = "s_page_name";
    //神策页面名称描述
    public final static String S_PAGE_NAME_DESC = "s_page_name_desc";

    /**
     * The configure and server URLs come in release and debug pairs. Within each pair the only
     * difference is the project query parameter, production versus default, so switching a build
     * between projects means keeping both pairs in step.
     */
    public final static String S_CONFIGURE_URL = "http://analytics.example:8006/config/?project=production";

    public final static String S_CONFIGURE_URL_DEBUG = "http://analytics.example:8006/config/?project=default";

    /**
     * Unlike the configure URLs, the server URLs address the sa path and carry a token parameter
     * next to the project.
     */
    public final static String S_SERVER_URL = "http://analytics.example:8006/sa?project=production&token=YOUR_SENSORS_TOKEN";//生产地址填在这个参数

    public final static String S_SERVER_URL_DEBUG = "http://analytics.example:8006/sa?project=default&token=YOUR_SENSORS_TOKEN";//测试地址填在这个

    //page
    public static final String S_MAIN_VIDEO_CLICK = "Main_Video_Click";

    public static final String S_MAIN_TRAIN_CLICK = "Main_Train_Click";

    public static final String S_TRAIN_MYPLAN_CLICK = "Train_MyPlan_Click";

    public static final String S_MAIN_ME_CLICK = "Main_Me_Click";

    public static final String S_MAIN_MESSAGE_CLICK = "Main_Message_Click";

    public static final String S_MAIN_EARTH_CLICK = "Main_Earth_Click";

    public static final String S_MAIN_MATCHCHATPAL = "Main_MatchChatPal";

    /**
     * The field name says CHATPALCARDAGREE but the value is Main_ChatPalCardTeaAgree, with Tea
     * inside; the refuse constant below does the same, so search recorded data by the value, not
     * by the field name.
     */
    public static final String S_MAIN_CHATPALCARDAGREE = "Main_ChatPalCardTeaAgree";

    public static final String S_MAIN_CHATPALCARDREFUSE = "Main_ChatPalCardTeaRefuse";

    public static final String S_MAIN_TUTORCARDAGREE = "Main_TutorCardAgree";

    public static final String S_MAIN_TUTORCARDREFUSE = "Main_TutorCardRefuse";

    public static final String S_MAINVIDEO_RECOMMAND_CLICK = "MainVideo_Recommand_Click";

    public static final String S_MAINVIDEO_FOLLOW_CLICK = "MainVideo_Follow_Click";

    /**
     * VideoRecord_Start and Video_Record_Start (S_VIDEO_RECORD_START, further down) differ by only
     * one underscore, yet they are two separate event names to the tracker, so picking the wrong
     * constant files the click under the other event.
     */
    public static final String S_VIDEORECORD_START = "VideoRecord_Start";

    public static final String S_VIDEODUBBING_CLICK = "VideoDubbing_Click";

    public static final String S_VIDEODUBBING_JOIN_CLICK = "VideoDubbing_Join_Click";

    public static final String S_VIDEODUBBING_JOIN_CONFIRM = "VideoDubbing_Join_Confirm";

    public static final String S_VIDEOPUBLISH_COMPLETE = "VideoPublish_Complete";

    public static final String S_VIDEOPUBLISH_SAVE_LOCAL = "VideoPublish_Save_Local";

    public static final String S_VIDEOPUBLISH_QUIT = "VideoPublish_Quit";

    public static final String S_FRIENDVIDEOLIST_LATEST_CLICK = "FriendVideoList_Latest_Click";

    public static final String S_FRIENDVIDEOLIST_LIKED_CLICK = "FriendVideoList_Liked_Click";

    public static final String S_FRIENDPROFILE_ACTIVITY_MORE_CLICK = "FriendProfile_Activity_More_Click";

    public static final String S_FRIENDPROFILE_DYNAMIC_CLICK = "FriendProfile_Dynamic_Click";

    public static final String S_FRIENDPROFILE_TRAINING_MORE_CLICK = "FriendProfile_Training_More_Click";

    public static final String S_FRIENDPROFILE_INFO_CLICK = "FriendProfile_Info_Click";

    public static final String S_DYNAMIC_LIKE = "Dynamic_Like";

    public static final String S_DYNAMIC_CONFIRM = "Dynamic_Confirm";

    public static final String S_MAINEARTH_EARTH_CLICK = "MainEarth_Earth_Click";

    public static final String S_MAINEARTH_TUTOR_FILTER = "MainEarth_Tutor_Filter";

    public static final String S_MAINEARTH_CHATPAL_FILTER = "MainEarth_ChatPal_Filter";

    public static final String S_REGISTERPHONE_SENDCODE = "RegisterPhone_SendCode";

    public static final String S_REGISTEREMAIL_SENDCODE = "RegisterEmail_SendCode";

    public static final String S_MYPLAN_ADD = "MyPlan_Add";

    public static final String S_GETSCHEDUAL_MAKEPLAN = "GetSchedual_MakePlan";

    public static final String S_PLANCONFIRM_COMPLETE = "PlanConfirm_Complete";

    public static final String S_DUBBINGLAYOUT_KIT_CLICK = "DubbingLayout_Kit_Click";

    public static final String S_VIDEODUBBING_RECORD_CLICK = "VideoDubbing_Record_Click";

    /**
     * The room events form four parallel families: TutorRoom, TutorRoomTea, MatchChatPalRoom and
     * MatchChatPalRoomTea. Each family has the same four actions, ReDial, Extend, Reback and
     * Finish, and the Tea families are separate names that are counted apart.
     */
    public static final String S_TUTORROOM_REDIAL = "TutorRoom_ReDial";

    public static final String S_TUTORROOMTEA_REDIAL = "TutorRoomTea_ReDial";

    public static final String S_MATCHCHATPALROOM_REDIAL = "MatchChatPalRoom_ReDial";

    public static final String S_MATCHCHATPALROOMTEA_REDIAL = "MatchChatPalRoomTea_ReDial";

    public static final String S_TUTORROOM_EXTEND = "TutorRoom_Extend";

    public static final String S_TUTORROOMTEA_EXTEND = "TutorRoomTea_Extend";

    public static final String S_MATCHCHATPALROOM_EXTEND = "MatchChatPalRoom_Extend";

    public static final String S_MATCHCHATPALROOMTEA_EXTEND = "MatchChatPalRoomTea_Extend";

    public static final String S_TUTORROOM_REBACK = "TutorRoom_Reback";

    public static final String S_TUTORROOMTEA_REBACK = "TutorRoomTea_Reback";

    public static final String S_MATCHCHATPALROOM_REBACK = "MatchChatPalRoom_Reback";

    public static final String S_MATCHCHATPALROOMTEA_REBACK = "MatchChatPalRoomTea_Reback";

    public static final String S_TUTORROOM_FINISH = "TutorRoom_Finish";

    public static final String S_TUTORROOMTEA_FINISH = "TutorRoomTea_Finish";

    public static final String S_MATCHCHATPALROOM_FINISH = "MatchChatPalRoom_Finish";

    public static final String S_MATCHCHATPALROOMTEA_FINISH = "MatchChatPalRoomTea_Finish";

    /**
     * The comment events are spelled Commment, with three m, in both field names and values, and
     * each of the four families has Submit and Follow; any other spelling would be a new event
     * name with no history behind it.
     */
    public static final String S_TUTORCOMMMENT_SUBMIT = "TutorCommment_Submit";//辅导员评价提交

    public static final String S_TUTORCOMMMENTTEA_SUBMIT = "TutorCommmentTea_Submit";

    public static final String S_TUTORCOMMMENT_FOLLOW = "TutorCommment_Follow";

    public static final String S_TUTORCOMMMENTTEA_FOLLOW = "TutorCommmentTea_Follow";

    public static final String S_MATCHCHATPALCOMMMENT_SUBMIT = "MatchChatPalCommment_Submit";

    public static final String S_MATCHCHATPALCOMMMENTTEA_SUBMIT = "MatchChatPalCommmentTea_Submit";

    public static final String S_MATCHCHATPALCOMMMENT_FOLLOW = "MatchChatPalCommment_Follow";

    public static final String S_MATCHCHATPALCOMMMENTTEA_FOLLOW = "MatchChatPalCommmentTea_Follow";

    public static final String S_FOLLOW_CLICK = "Follow_Click";//关注点击

    /**
     * Placed before the event marker, yet it follows the same Select..._Next shape as the three
     * entries after that marker.
     */
    public static final String S_SELECTTARGET_NEXT = "SelectTarget_Next";

    //event
    public static final String S_SELECTGOAL_NEXT = "SelectGoal_Next";

    public static final String S_SELECTINTENSITY_NEXT = "SelectIntensity_Next";

    public static final String S_SELECTSERIES_NEXT = "SelectSeries_Next";

    public static final String S_REGISTEREMAIL_SELECTOTHER = "RegisterEmail_SelectOther";

    public static final String S_REGISTEREMAIL_NEXT = "RegisterEmail_Next";

    /**
     * Each ...Result name is its own event, separate from the action it is named after (SendCode,
     * Next, Finish), so an action and its outcome are recorded as two events; the phone block
     * below repeats the same set.
     */
    public static final String S_REGISTEREMAIL_SENDCODERESULT = "RegisterEmail_SendCodeResult";

    public static final String S_REGISTEREMAIL_NEXTRESULT = "RegisterEmail_NextResult";

    public static final String S_REGISTERSETPWD_FINISH = "RegisterSetPWD_Finish";

    public static final String S_REGISTERSETPWD_FINISHRESULT = "RegisterSetPWD_FinishResult";

    public static final String S_REGISTERPHONE_SELECTOTHER = "RegisterPhone_SelectOther";

    public static final String S_REGISTERPHONE_NEXT = "RegisterPhone_Next";

    public static final String S_REGISTERPHONE_SENDCODERESULT = "RegisterPhone_SendCodeResult";

    public static final String S_REGISTERPHONE_NEXTRESULT = "RegisterPhone_NextResult";

    public static final String S_REGISTERTHIRD_SELECT = "RegisterThird_Select";

    public static final String S_REGISTERTHIRD_CLICKPRIVACY = "RegisterThird_ClickPrivacy";

    public static final String S_LOGIN_LOGIN = "Login_Login";

    public static final String S_TASK_PAGEVIEW = "Task_PageView";

    //---------------------addEvent

    public static final String S_SUBMIT_CHATPAL = "Submit_ChatPal";//chatpal点提交按钮

    public static final String S_APPLY_CHATPAL = "Apply_ChatPal";//chatpal点Apply按钮

    public static final String S_SAJPUSH_RECEIVE = "SAJPush_Receive";//收到极光消息

    public static final String S_SUBMIT_TUTOR = "Submit_Tutor";//辅导提交按钮点击

    public static final String S_APPLY_TUTOR = "Apply_Tutor";//辅导Apply按钮

    public static final String S_VIDEO_PRAISE_CLICK = "Video_Praise_Click";//视频页面点赞点击

    public static final String S_VIDEO_PLAY = "Video_Play";//视频页面视频播放开始

    //视频完成播放
    public static final String S_VIDEO_PLAY_COMPLETE = "Video_Play_Complete";

    //视频页上传者头像点击
    public static final String S_VIDEO_UPLOADERAVATAR_CLICK = "Video_UploaderAvatar_Click";

    /**
     * Part of a start, apply and cancel trio under the Video_Record_Start prefix. The last two add
     * a suffix to the start name rather than naming a new screen, and the cancel value keeps the
     * spelling Cancle.
     */
    public static final String S_VIDEO_RECORD_START = "Video_Record_Start";//开始录制点击

    public static final String S_VIDEO_RECORD_START_APPLY = "Video_Record_Start_Apply";//应用点击

    public static final String S_VIDEO_RECORD_START_CANCLE = "Video_Record_Start_Cancle";//取消点击

    public static final String S_VIDEORECORD_SELECT_LOCAL = "VideoRecord_Select_Local";//选择本地视频

    public static final String S_VIDEO_SHARE_CLICK = "Video_Share_Click";//分享图标点击

    public static final String S_VIDEO_SHARE_CONFIRM = "Video_Share_Confirm";//分享确认框确认

    public static final String S_VIDEO_UNLIKE_CLICK = "Video_UnLike_Click";//不喜欢按钮点击

    public static final String S_VIDEO_SHARE_RESULT = "Video_Share_Result";//分享第三方完成后回调

    /**
     * Also the timer name: setCommonScreenPageBegin starts a timer under this name and
     * setCommonScreenPageEnd ends it with the page model as properties, so the recorded duration
     * is the time between those two calls.
     */
    public static final String S_VIEW_SCREEN_PAGE = "ViewScreenPage";//浏览页面

    public static final String S_DUBBINGLAYOUT_TRAINING_JOIN = "DubbingLayout_Training_Join";//加入系列课点击

    public static final String S_DUBBINGLAYOUT_COMMENT_CLICK = "DubbingLayout_Comment_Click";

    public static final String S_DUBBINGLAYOUT_PRAISE_CLICK = "DubbingLayout_Praise_Click";

    public static final String S_DUBBINGLAYOUT_COMMENT_PUBLISH = "DubbingLayout_Comment_Publish";

    public static final String S_DUBBINGLAYOUT_PLAY_CLICK = "DubbingLayout_Play_Click";

    /**
     * Given to trackInstallation by setInstallation, together with the utm_market_name property
     * that holds the install source.
     */
    public static final String S_APPINSTALL = "AppInstall";//App安装事件 上报三方渠道名

    /**
     * A result event for guide step 6, declared apart from the step 6 action in the NewerGuide
     * block below.
     */
    public static final String S_NEWERGUIDE_STEP6CONFIRMINFOOKRESULT = "NewerGuide_Step6ConfirmInfoOKResult";//填写语言结果提交

    @Deprecated
    public static final String S_MAIN_DISCOVERY_CLICK = "Main_Discovery_Click";

    public static final String S_ADV_PAGE_START = "Adv_Page_Start";//开屏广告展示

    /**
     * The guide steps run 1 to 7 and then 9, where step 9 has seven numbered room events and a
     * Close; the step 6 outcome is the separate Result event above. These fields use mixed-case
     * names that match their values, unlike the all-caps names elsewhere.
     */
    public static final String S_NewerGuide_Step1ChatPal = "NewerGuide_Step1ChatPal";

    public static final String S_NewerGuide_Step2ChatPalMatch = "NewerGuide_Step2ChatPalMatch";

    public static final String S_NewerGuide_Step3SelectNativeLng = "NewerGuide_Step3SelectNativeLng";

    public static final String S_NewerGuide_Step4SelectStudyLng = "NewerGuide_Step4SelectStudyLng";

    public static final String S_NewerGuide_Step5SelectStudyLngLvl = "NewerGuide_Step5SelectStudyLngLvl";

    public static final String S_NewerGuide_Step6ConfirmInfoOK = "NewerGuide_Step6ConfirmInfoOK";

    public static final String S_NewerGuide_Step7ConfirmInfoCancle = "NewerGuide_Step7ConfirmInfoCancle";

    public static final String S_NewerGuide_Step9ChatPalRoom_1 = "NewerGuide_Step9ChatPalRoom_1";

    public static final String S_NewerGuide_Step9ChatPalRoom_2 = "NewerGuide_Step9ChatPalRoom_2";

    public static final String S_NewerGuide_Step9ChatPalRoom_3 = "NewerGuide_Step9ChatPalRoom_3";

    public static final String S_NewerGuide_Step9ChatPalRoom_4 = "NewerGuide_Step9ChatPalRoom_4";

    public static final String S_NewerGuide_Step9ChatPalRoom_5 = "NewerGuide_Step9ChatPalRoom_5";

    public static final String S_NewerGuide_Step9ChatPalRoom_6 = "NewerGuide_Step9ChatPalRoom_6";

    public static final String S_NewerGuide_Step9ChatPalRoom_7 = "NewerGuide_Step9ChatPalRoom_7";

    public static final String S_NewerGuide_Step9ChatPalRoom_Close = "NewerGuide_Step9ChatPalRoom_Close";

    /**
     * The MatchChatPal and Tutor card and dialog events below share the same actions: CardAppear,
     * CardAgree, CardRefuse, the expired and refused Resend, Cancle and End branches, DialogCancle
     * and DialogResend. Only MatchChatPal adds the DialogReChoose agree and refuse pair.
     */
    public static final String S_MATCHCHATPAL_DIALOGCANCLE = "MatchChatPal_DialogCancle";

    public static final String S_MATCHCHATPAL_DIALOGRESEND = "MatchChatPal_DialogResend";

    public static final String S_MATCHCHATPAL_DIALOGRECHOOSEAGREE = "MatchChatPal_DialogReChooseAgree";

    public static final String S_MATCHCHATPAL_DIALOGRECHOOSEREFUSE = "MatchChatPal_DialogReChooseRefuse";

    public static final String S_MATCHCHATPALCONFIRMP2P = "MatchChatPal_ConfirmP2P";

    public static final String S_MATCHCHATPALP2P = "MatchChatPal_P2P";

    /**
     * The field name says CANCEL but the value says CancleP2P; the value is what the tracker sees.
     */
    public static final String S_MATCHCHATPALCANCELP2P = "MatchChatPal_CancleP2P";

    public static final String S_MATCHCHATPALTEA_CARDAGREEP2P = "MatchChatPalTea_CardAgreeP2P";

    public static final String S_MATCHCHATPALTEA_CARDREFUSEP2P = "MatchChatPalTea_CardRefuseP2P";

    public static final String S_TUTORP2P_CANCLE = "TutorP2P_Cancle";

    public static final String S_TUTORSEND_CONFIRM = "TutorSend_Confirm";

    public static final String S_TUTORSEND_STARTTRAIN = "TutorSend_StartTrain";

    public static final String S_TUTORSENDP2P_CONFIRM = "TutorSendP2P_Confirm";

    public static final String S_TUTORSENDP2P_STARTTRAIN = "TutorSendP2P_StartTrain";

    /**
     * The value spells Agreee with three e, unlike the refuse constant beside it; match reports
     * against this exact string.
     */
    public static final String S_TUTORTEA_CARDAGREEEP2P = "TutorTea_CardAgreeeP2P";

    public static final String S_TUTORTEA_CARDREFUSEP2P = "TutorTea_CardRefuseP2P";

    public static final String S_MATCHCHATPAL_CONFIRM = "MatchChatPal_Confirm";

    public static final String S_MATCHCHATPAL_CANCLE = "MatchChatPal_Cancle";

    public static final String S_TUTOR_CANCLE = "Tutor_Cancle";

    public static final String S_MATCHCHATPAL_CARDAPPEAR = "MatchChatPal_CardAppear";

    public static final String S_MATCHCHATPAL_CARDAGREE = "MatchChatPal_CardAgree";

    public static final String S_MATCHCHATPAL_CARDREFUSE = "MatchChatPal_CardRefuse";

    public static final String S_MATCHCHATPAL_CARDEXPIREDCANCLE = "MatchChatPal_CardExpiredCancle";

    public static final String S_MATCHCHATPAL_CARDEXPIREDRESEND = "MatchChatPal_CardExpiredResend";

    public static final String S_MATCHCHATPAL_CARDREFUSERESEND = "MatchChatPal_CardRefuseResend";

    public static final String S_MATCHCHATPAL_CARDREFUSEEND = "MatchChatPal_CardRefuseEnd";

    public static final String S_TUTOR_CARDEXPIREDCANCLE = "Tutor_CardExpiredCancle";

    public static final String S_TUTOR_CARDAPPEAR = "Tutor_CardAppear";

    public static final String S_TUTOR_CARDAGREE = "Tutor_CardAgree";

    public static final String S_TUTOR_DIALOGCANCLE = "Tutor_DialogCancle";

    public static final String S_TUTOR_DIALOGRESEND = "Tutor_DialogResend";

    public static final String S_TUTOR_CARDREFUSE = "Tutor_CardRefuse";

    public static final String S_TUTOR_CARDREFUSERESEND = "Tutor_CardRefuseResend";

    public static final String S_TUTOR_CARDEXPIREDRESEND = "Tutor_CardExpiredResend";

    public static final String S_TUTOR_CARDREFUSEEND = "Tutor_CardRefuseEnd";

    /**
     * Training and payment events: joining, buying, recharging and the two gift exchange names,
     * where Gift_ExchangeSuccess is recorded apart from Gift_Exchange.
     */
    public static final String S_TRAIN_JOINTRAINING = "Train_JoinTraining";

    public static final String S_TRAIN_BUYTRAINING = "Train_BuyTraining";

    public static final String S_RECHARGE_RECHARGE = "Recharge_Recharge";

    public static final String S_GIFT_EXCHANGE = "Gift_Exchange";

    public static final String S_GIFT_EXCHANGESUCCESS = "Gift_ExchangeSuccess";

    /**
     * From here on the values are short lowercase words or platform labels rather than
     * Screen_Action event names. The literal normal is shared by SENSORS_SERVICE_END_NORMAL,
     * LOGIN_TYPE_NORMAL, TUTOR_MATCH_FROM_NORMAL and MATCH_NORMAL, so a stored normal cannot by
     * itself show which of these groups set it; compare it only within one property.
     */
    public static final String SENSORS_SERVICE_END_NORMAL = "normal";

    public static final String SENSORS_SERVICE_END_OTHER = "other";

    public static final String SENSORS_SERVICE_END_ME = "me";

    /**
     * The phone registration type is stored as MobileNumber, not Phone, so filters on this value
     * must use that exact word.
     */
    public final static String SA_REGISTTYPE_EMAIL = "Email";

    public final static String SA_REGISTTYPE_PHONE = "MobileNumber";

    /**
     * Platform labels written in their usual capitalization; Qzone and WechatMoments are separate
     * values from QQ and WeChat.
     */
    public final static String SA_THIRDTYPE_FACEBOOK = "Facebook";

    public final static String SA_THIRDTYPE_GOOGLE = "Google";

    public final static String SA_THIRDTYPE_TWITTER = "Twitter";

    public final static String SA_THIRDTYPE_WECHAT = "WeChat";

    public final static String SA_THIRDTYPE_QQ = "QQ";

    public final static String SA_THIRDTYPE_QZONE = "Qzone";

    public final static String SA_THIRDTYPE_WECHATMOMENTS = "WechatMoments";

    public final static String SA_THIRDTYPE_HUAWEI = "Huawei";

    public final static String SA_THIRDTYPE_WEIBO = "Weibo";

    /**
     * Separates a login the user performs from an automatic one; both values are plain lowercase
     * words.
     */
    public final static String LOGIN_TYPE_NORMAL = "normal";

    public final static String LOGIN_TYPE_AUTO = "auto";

    /**
     * The p2p value lines up with the P2P suffix on the event names above.
     */
    public static final String MATCH_TYPE_MATCH = "match";

    public static final String MATCH_TYPE_P2P = "p2p";

    /**
     * Where a tutor match started: train, plan, buy, group, or normal.
     */
    public static final String TUTOR_MATCH_FROM_TRAIN = "train";

    public static final String TUTOR_MATCH_FROM_PLAN = "plan";

    public static final String TUTOR_MATCH_FROM_BUY = "buy";

    public static final String TUTOR_MATCH_FROM_GROUP = "group";

    public static final String TUTOR_MATCH_FROM_NORMAL = "normal";

    @Deprecated
    public static String MATCH_NEWER_GUIDE = "newer_guide";

    /**
     * Entry sources for a match; MATCH_NEWER_GUIDE above belongs to the same set but is
     * deprecated.
     */
    public static final String MATCH_NORMAL = "normal";

    public static final String MATCH_NOTICE = "notice";

    public static final String MATCH_CLAN = "clan";

    public static final String MATCH_ACTIVITY = "activity";

    public static final String MATCH_TASK = "task";

    public static final String MATCH_VIDEO = "video";

    /**
     * The key under which setInstallation stores WDApp's install source. The field name spells
     * MATKET while the value spells market, and only the value reaches the tracker.
     */
    public static final String UTM_MATKET_NAME = "utm_market_name";
}
