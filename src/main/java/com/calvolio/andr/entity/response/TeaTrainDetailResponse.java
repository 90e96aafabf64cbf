package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/training/teacher/detail (APIService.postTeaTrainDetail).
 */
public class TeaTrainDetailResponse extends BaseBeanJava {
}
