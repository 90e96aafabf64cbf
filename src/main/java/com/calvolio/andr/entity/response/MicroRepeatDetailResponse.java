/*
 * Lists repeat records under result.items, reusing MicroRepeatResourceResponse.UserRepeatDetail,
 * so both replies share one record type.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/microclass/student_view_follow_detail
 * (APIService.postStuRepeatDetail).
 */
public class MicroRepeatDetailResponse extends BaseBeanJava {
    public MicroRepeatDetail result;

    public static class MicroRepeatDetail {
        public List<MicroRepeatResourceResponse.UserRepeatDetail> items;
    }
}
