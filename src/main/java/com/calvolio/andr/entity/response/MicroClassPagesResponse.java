/*
 * Nests the micro-class list two levels deep, at result.microclasses.items. Each MicroClassInfo
 * holds cover, title, description and microclassId, and no lastPage flag appears at any level.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/microclass/pages (APIService.postMicroClassPages).
 */
public class MicroClassPagesResponse extends BaseBeanJava {
    public MicroClassPagesInfo result;

    public static class MicroClassInfo {
        public String cover;
        public String description;
        public String microclassId;
        public String title;
    }

    public static class MicroClassPagesInfo {
        public Microclasses microclasses;
    }

    public static class Microclasses {
        public List<MicroClassInfo> items;
    }
}
