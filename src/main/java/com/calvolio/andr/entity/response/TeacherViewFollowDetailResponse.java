/*
 * Holds one page of follow details with a lastPage flag, reusing
 * MicroRepeatResourceResponse.UserRepeatDetail for each item.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/microclass/teacher_view_follow_detail
 * (APIService.postTeacherViewFollowDetail).
 */
public class TeacherViewFollowDetailResponse extends BaseBeanJava {
    public TeacherViewFollowDetail result;

    public static class TeacherViewFollowDetail {
        public List<MicroRepeatResourceResponse.UserRepeatDetail> items;
        public boolean lastPage;
    }
}
