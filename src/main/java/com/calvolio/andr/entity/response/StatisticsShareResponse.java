package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/learn/statistics/share (APIService.postStatisticsShare).
 */
public class StatisticsShareResponse extends BaseBeanJava {
}
