package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_isp_api/v1/provider/serviceStatus (APIService.getUserService).
 */
public class ServiceOptionJavaResponse extends BaseBeanJava {
}
