package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/user/schedule/daily
 * (APIService.postServeScheduleDaily).
 */
public class ServeScheduleDailyResponse extends BaseBeanJava {
}
