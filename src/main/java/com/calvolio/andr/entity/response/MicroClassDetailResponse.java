/*
 * Holds a micro-class's resources one level down, at result.microclassResources, as a page of
 * MicroDetailInfo items with content, trans and type and a duration held as String, plus a
 * lastPage flag.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of calvolio_isp_api/v1/microclass/student_view_detail (postMicroStuDetail),
 * calvolio_isp_api/v1/microclass/teacher_view_detail (postMicroTeaDetail).
 */
public class MicroClassDetailResponse extends BaseBeanJava {
    public MicroClassDetail result;

    public static class MicroClassDetail {
        public MicroclassResources microclassResources;
    }

    public static class MicroDetailInfo {
        public String content;
        public String duration;
        public String microclassResourceId;
        public String trans;
        public String type;
    }

    public static class MicroclassResources {
        public List<MicroDetailInfo> items;
        public boolean lastPage;
    }
}
