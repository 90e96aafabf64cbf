package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_isp_api/v1/isp/order/evalute/upgrade (postEvaluate3),
 * calvolio_isp_api/v1/isp/order/evalute/upgrade (postEvaluate2).
 */
public class RemarkServiceResponse extends BaseBeanJava {
    public VideoDubbingCreateResponse.RedPacketRet result;
}
