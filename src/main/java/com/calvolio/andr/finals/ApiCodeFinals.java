package com.calvolio.andr.finals;

/**
 * Api的Code码存放类：类的命名规则：前缀Code_后缀Api
 */
public class ApiCodeFinals {

    /**
     * 200：OK, 请求成功
     */
    public static final int Code_200_Api = 200;

    /**
     * 205：Already authorize: 该第三方已经授权
     */
    public static final int Code_205_Api = 205;

    /**
     * 250:Permission denied: 权限不够
     */
    public static final int Code_250_Api = 250;

    /**
     * 271:Video not allowed: 对方为教师身份，不允许视频聊天
     */
    public static final int Code_271_Api = 271;

    /**
     * 276:Bad request: 请求不成功，请更新网络状态
     */
    public static final int Code_276_Api = 276;

    /**
     * 277:Auth code expired: 验证码过期
     */
    public static final int Code_277_Api = 277;

    /**
     * 301:Invalid credentials: Access Token不能为空
     */
    public static final int Code_301_Api = 301;

    /**
     * 303:Invalid IP Address: 无法识别IP地址
     */
    public static final int Code_303_Api = 303;

    /**
     * 304:User Disabled: 用户已被冻结
     */
    public static final int Code_304_Api = 304;

    /**
     * 305:Access token expired
     */
    public static final int Code_305_Api = 305;

    /**
     * 307:Bad request: 请将高度宽度按400-1024要求填写
     */
    public static final int Code_307_Api = 307;

    /**
     * 316:Unregisted: 手机号未注册
     */
    public static final int Code_316_Api = 316;

    /**
     * 317:Registed: 手机号已经注册
     */
    public static final int Code_317_Api = 317;

    /**
     * 327:Bad request: 番号不存在(手机号已经存在）
     */
    public static final int Code_327_Api = 327;

    /**
     * 328:over range: 超过次数限制
     */
    public static final int Code_328_Api = 328;

    /**
     * 350:No enough Points: 没有足够的点数
     */
    public static final int Code_350_Api = 350;

    /**
     * 351:No enough Points: 没有足够的点数
     */
    public static final int Code_351_Api = 351;

    /**
     * 352:No enough Points: 没有足够的点数
     */
    public static final int Code_352_Api = 352;

    /**
     * 354:Already paid for this bill: 订单已支付
     */
    public static final int Code_354_Api = 354;

    /**
     * 370:IAP already paied (1, Write off the product failed 2, Basically all down
     * goods are wrong requests, because the request body failed )
     */
    public static final int Code_370_Api = 370;

    /**
     * 601:Creating order failed: 创建订单失败
     */
    public static final int Code_601_Api = 601;

    /**
     * 602:Paying failed: 支付失败
     */
    public static final int Code_602_Api = 602;

    /**
     * 610:课程费用规则不存在
     */
    public static final int Code_610_Api = 610;

    /**
     * 620：SUCCESS
     */
    public static final int Code_620_Api = 620;

    /**
     * 621：FAIL
     */
    public static final int Code_621_Api = 621;

    /**
     * 623 : CONFIRMPAY_PARAMETER_ERROR 请求参数错误
     */
    public static final int Code_623_Api = 623;

    /**
     * 624 : ILLEGAL_APP_ID 非法的应用
     */
    public static final int Code_624_Api = 624;

    /**
     * 625 : WITHDRAW_IS_BINDING 当前账号已绑定其他手机号，尝试更换银行账号失败
     */
    public static final int Code_625_Api = 625;

    /**
     * 627 : WITHDRAW_ACCOUNT_NOT_ENOUGH 可提现余额不足
     */
    public static final int Code_627_Api = 627;

    /**
     * 628: ILLEGAL_ORGANIZATION_ADMIN 非法的组织管理员
     */
    public static final int Code_628_Api = 628;

    /**
     * 629 : WITHDRAWING_ITEM_EXISTS 提现失败，已有提现项目在审核中
     */
    public static final int Code_629_Api = 629;

    /**
     * 630 : WITHDRAWING_COOL_TIME_NOT_FINISHED 提现失败，设置银行卡信息的冷却时间未完成
     */
    public static final int Code_630_Api = 630;

    /**
     * 632 : ORGANIZATION_SCAN_BILLING_COURSE_NOT_EXISTS机构不存在
     */
    public static final int Code_632_Api = 632;

    /**
     * 633 : ORGANIZATION_SCAN_BILLING_NOT_SET_FEE机构收费未设置
     */
    public static final int Code_633_Api = 633;

    /**
     * 636 : SERIES_COURSE_COURSE_FEE 用户余额不足
     */
    public static final int Code_636_Api = 636;

    /**
     * 640: QRCode_TOUCHED 二维码已被激活
     */
    public static final int Code_640_Api = 640;

    /**
     * 641: QRCode_OUT_OF_DATE 二维码过期
     */
    public static final int Code_641_Api = 641;

    /**
     * 989: "缺少支撑微信小程序"
     */
    public static final int Code_989_Api = 989;

    /**
     * 990: ILLEGAL_OPENID非法的OpenId
     */
    public static final int Code_990_Api = 990;

    /**
     * 991:TUTOR_MINI_PROGRAM_SUPPORT非法设置2.0课老师的小程序二维码的support_tutor_mini_program字段，
     * 该老师未达到Manito级别
     */
    public static final int Code_991_Api = 991;

    /**
     * Holds the same value as Code_991_Api, so a response carrying 991 matches both names. The two
     * can't both be case labels in one switch, since Java rejects duplicate labels. Being a
     * compile-time constant, the value is copied into callers at build time, so changing it needs
     * those callers recompiled.
     */
    public static final int Code_991_2_Api = 991;

    /**
     * 994 : TUTOR_MINI_PROGRAM_UNDER_REVIEW 该老师二2.0课程上课二维码在审核期间，不能重新申请上传
     */
    public static final int Code_994_Api = 994;

    /**
     * 997:MINI_PROGRAM_UNDER_REVIEW 该用户已上传小程序码，在审核期间，不能重新申请上传
     */
    public static final int Code_997_Api = 997;

    /**
     * Same value as Code_997_Api, which the comment above describes. A 997 response can't be told
     * apart by which of the two names a caller tests, and only one of them can serve as a case
     * label in any one switch statement.
     */
    public static final int Code_997_2_Api = 997;

    /**
     * Shares 1601 with Code_1601_Api_repeat below, whose comment gives the meaning of the code.
     * Comparisons against either name give the same result, and the duplicate-label rule for
     * switch statements applies here too.
     */
    public static final int Code_1601_Api = 1601;

    /**
     * 1601:REPEAT_QRCODE_PURPOSE 该二维码已经和其他用途的模板关联，不能重复关联
     */
    public static final int Code_1601_Api_repeat = 1601;

    /**
     * 1412:ORDER_AMOUNT发起课程失败，课程包中的课程数量不足
     */
    public static final int Code_1412_Api = 1412;

    /**
     * 7010:取消任务：任务不存在
     */
    public static final int Code_7010_Api = 7010;

    /**
     * 7012:报名任务：任务报名结束，不能报名
     */
    public static final int Code_7012_Api = 7012;

    /**
     * 1504 :取消课程失败：课程不存在
     */
    public static final int Code_1504_Api = 1504;

    /**
     * 1505:取消课程失败：课程状态错误
     */
    public static final int Code_1505_Api = 1505;

    /**
     * 7023: PANDA_LEVEL_VALUE_NOT_MATCH 不存在对应等级奖品
     */
    public static final int Code_7023_Api = 7023;

    /**
     * 7301: 提供教师的话题List为空
     */
    public static final int Code_7301_Api = 7301;

    /**
     * 8025: 领取的红包已失效
     */
    public static final int Code_8025_Api = 8025;

    /**
     * 8030: 已超出集点上限：已经超出服务时长限制，无法增加
     */
    public static final int Code_8030_Api = 8030;

    /**
     * 8031: 技能兴趣点超出范围：skillPoint+interestPoint大于服务时长
     */
    public static final int Code_8031_Api = 8031;

    /**
     * 8034: 没有可用于捐赠的票券：用户没有可用于捐赠的票券
     */
    public static final int Code_8034_Api = 8034;

    /**
     * 8035: 捐赠票券数量超出范围：捐赠数量只能在0-(1个月集点数-已捐赠数量)之间
     */
    public static final int Code_8035_Api = 8035;

    /**
     * 8205: 已经收藏：用户已经收藏
     */
    public static final int Code_8205_Api = 8205;

    /**
     * 8405:活动已拼满: 活动已拼满
     */
    public static final int Code_8405_Api = 8405;

    /**
     * 8406: ACTIVITY_JOINED 已参与该活动
     */
    public static final int Code_8406_Api = 8406;

    /**
     * 8409: POINT_LESS_THEN_MINUS 用户点数没有达到扣除标准
     */
    public static final int Code_8409_Api = 8409;
}
