/*
 * Holds the waiting-record detail and reuses ServeDetailResponse.ServeDetailInfo, so both detail
 * replies share one type.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/record/waiting/detail
 * (APIService.postServeWaitingDetail).
 */
public class ServeWaitingDetailResponse extends BaseBeanJava {
    public ServeDetailResponse.ServeDetailInfo result;
}
