/*
 * Holds the short type codes that tag notices and sorts a code into one of three groups: a first
 * list of activity codes, a second list of activity codes, and the group-member codes. Each
 * predicate checks a non-empty code against its own fixed list, ignoring letter case, and returns
 * false for anything else, including null. The activity codes are private, so outside callers
 * reach them only through the predicates. The video codes near the end are visible only inside
 * this package.
 */
package com.calvolio.andr.popon.mainmessage.notice;

import android.text.TextUtils;

public class NoticeConstants {

    /**
     * The service and scheduling codes are public, and no predicate in this class uses them.
     */
    public static final String SERVICE_NOTICE_TAFS = "tafs"; // 替补听课-替补候选短信(教师)
    public static final String SERVICE_NOTICE_TANQ = "tanq"; // 替补听课-名额不足短信(教师)
    public static final String SERVICE_NOTICE_CAFS = "cafs"; // 替补听课-替补通知短信(学生)
    public static final String SERVICE_NOTICE_CANQ = "canq"; // 替补听课-名额不足短信(学生)

    public static final String SCHEDULING_NOTICE_BSSD = "bssd"; // 学生端-排课成功提醒
    public static final String SCHEDULING_NOTICE_BSCD = "bscd"; // 学生端-排课取消提醒(扣除预约课蓝宝石)
    public static final String SCHEDULING_NOTICE_BUSD = "busd"; // 教师端-排课成功提醒
    public static final String SCHEDULING_NOTICE_BUCD = "bucd"; // 教师端-排课取消提醒(还回预约课蓝宝石)

    /**
     * These seven group codes are the whole list that isTribeNotice matches.
     */
    public static final String TRIBE_NOTICE_CPIT = "cpit"; // 成员申请加入群(群主管理员)
    public static final String TRIBE_NOTICE_CLIT = "clit"; // 成员取消加入群成员申请(群主管理员)
    public static final String TRIBE_NOTICE_CPSR = "cpsr"; // 加入群成员通过(群主管理员)
    public static final String TRIBE_NOTICE_CLSR = "clsr"; // 加入群成员拒绝(群主管理员)
    public static final String TRIBE_NOTICE_CLAY = "clay"; // 交费群成员取消付款(群主管理员)
    public static final String TRIBE_NOTICE_CPAY = "cpay"; // 群成员已付款(群主管理员)
    public static final String TRIBE_NOTICE_CMBQ = "cmbq"; // 群成员跟群主发起班次答疑(群员/群管理员)

    public static final String VIDEO_NOTICE_DBPE = "dbpe"; // 对口型挑战视频录制者和购买者-支付成功
    public static final String VIDEO_NOTICE_AOUE = "aoue"; // 参与在线发布视频取消(录制者和支付者-参与在线发布视频取消
    public static final String VIDEO_NOTICE_VOPE = "vope"; // 公开课录播视频支付成功取消
    public static final String VIDEO_NOTICE_VOUE = "voue"; // 公开课录播视频待支付取消

    /**
     * These codes are private, so they are reachable only through isStuNotice and isTeaNotice, and
     * each one appears in exactly one of those two lists.
     */
    private static final String ACTIVITY_NOTICE_OARS = "oars"; // 参与活动审核通过
    private static final String ACTIVITY_NOTICE_OASS = "oass"; // 参与活动支付成功
    private static final String ACTIVITY_NOTICE_OAES = "oaes"; // 参与活动活动即将开始提醒
    private static final String ACTIVITY_NOTICE_PRDR = "prdr"; // 尊敬的活动申请审核结果
    private static final String ACTIVITY_NOTICE_DPCE = "dpce"; // 活动取消从待支付
    private static final String ACTIVITY_NOTICE_RPSC = "rpsc"; // 退款成功(待审核状态)
    private static final String ACTIVITY_NOTICE_OACE = "oace"; // 活动取消从支付成功
    private static final String ACTIVITY_NOTICE_OART = "oart"; // 参与活动申请加入审核
    private static final String ACTIVITY_NOTICE_OASC = "oasc"; // 参与活动有新学生支付
    private static final String ACTIVITY_NOTICE_OAST = "oast"; // 参与活动活动即将开始提醒
    private static final String ACTIVITY_NOTICE_OAEC = "oaec"; // 参与活动取消
    private static final String ACTIVITY_NOTICE_OAET = "oaet"; // 参与活动活动结束
    private static final String ACTIVITY_NOTICE_OAJC = "oajc"; // 取消参与活动(待审核)
    private static final String ACTIVITY_NOTICE_MCNR = "mcnr"; // 活动申请被拒绝
    private static final String ACTIVITY_NOTICE_OSFS = "osfs"; // 报名分类名额不足(学生端)
    private static final String ACTIVITY_NOTICE_OTFS = "otfs"; // 报名分类名额不足(教师端)
    private static final String ACTIVITY_NOTICE_OEFS = "oefs"; // 报名分类名额不足(助教)
    private static final String ACTIVITY_NOTICE_OSFT = "osft"; // 报名分类名额已满(教师端)
    private static final String ACTIVITY_NOTICE_OTFT = "otft"; // 报名分类名额已满(学生端)
    private static final String ACTIVITY_NOTICE_OEFT = "oeft"; // 报名分类名额已满(助教)

    /**
     * Package-private: other classes in this notice package can see these, nothing outside it can,
     * and no predicate here uses them.
     */
    static final String VIDEO_NOTICE_VASN = "vasn"; // 发布视频有学生通过审核请安排上课(教师端)
    static final String VIDEO_NOTICE_VASP = "vasp"; // 发布视频通过学生支付成功-上课提醒(学生端)
    static final String VIDEO_NOTICE_VOCT = "voct"; // 发布视频-上课提醒老师(教师端)
    static final String VIDEO_NOTICE_RCVG = "rcvg"; // 录播课未上学生(学生端)
    static final String VIDEO_NOTICE_DBCT = "dbct"; // 对口型挑战视频-上课提醒老师(教师端)
    static final String VIDEO_NOTICE_DBCE = "dbce"; // 对口型挑战视频-上课提醒学生(学生端)
    static final String VIDEO_NOTICE_AORE = "aore"; // 参与在线发布视频-上课提醒老师(教师端)
    static final String OERTH_NOTICE_SGFT = "sgft"; // 视频即将上课

    /**
     * Returns true only when type matches one of the ten codes below, ignoring case; for example
     * "OARS" and "oars" both match. Null or "" returns false before any comparison, because
     * TextUtils.isEmpty short-circuits the test. Calling equalsIgnoreCase on the constant rather
     * than on type also keeps a null argument from throwing.
     */
    public static boolean isStuNotice(String type){
        if (!TextUtils.isEmpty(type) && (ACTIVITY_NOTICE_OARS.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OASS.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OAES.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_PRDR.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_DPCE.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_RPSC.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OACE.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OSFS.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OTFS.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OEFS.equalsIgnoreCase(type))) return true;
        else return false;
    }

    /**
     * Works like isStuNotice over the other ten activity codes, so no code is true for both; for
     * example "mcnr" is true here and false there.
     */
    public static boolean isTeaNotice(String type){
        if (!TextUtils.isEmpty(type) && (ACTIVITY_NOTICE_OART.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OASC.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OAST.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OAEC.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OAET.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OAJC.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_MCNR.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OSFT.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OTFT.equalsIgnoreCase(type)
                || ACTIVITY_NOTICE_OEFT.equalsIgnoreCase(type))) return true;
        else return false;
    }

    /**
     * Same pattern over the seven group codes, which are public, so callers elsewhere may also
     * compare them directly.
     */
    public static boolean isTribeNotice(String type){
        if (!TextUtils.isEmpty(type) && (TRIBE_NOTICE_CPIT.equalsIgnoreCase(type)
                || TRIBE_NOTICE_CLIT.equalsIgnoreCase(type)
                || TRIBE_NOTICE_CPSR.equalsIgnoreCase(type)
                || TRIBE_NOTICE_CLSR.equalsIgnoreCase(type)
                || TRIBE_NOTICE_CLAY.equalsIgnoreCase(type)
                || TRIBE_NOTICE_CPAY.equalsIgnoreCase(type)
                || TRIBE_NOTICE_CMBQ.equalsIgnoreCase(type))) return true;
        else return false;
    }
}
