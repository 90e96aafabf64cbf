/*
 * Wraps a material-list reply: result is a list of MaterialInfo, each with title, desc, cover, an
 * int duration and the kitIds it belongs to.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/kitMaterial/list (APIService.getKitMaterial).
 */
public class TutorMaterialsResponse extends BaseBeanJava {
    public List<MaterialInfo> result;

    public static class MaterialInfo {
        public String cover;
        public String desc;
        public int duration;
        public String id;
        public List<String> kitIds;
        public String title;
    }
}
