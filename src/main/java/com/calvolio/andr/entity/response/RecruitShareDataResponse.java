package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/recruit/shareData
 * (APIService.postRecruitShareData).
 */
public class RecruitShareDataResponse extends BaseBeanJava {
}
