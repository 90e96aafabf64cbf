/*
 * Lists kits under result. Each KitInfo is Serializable and holds only Strings and an int
 * materialCount, so it serializes as it stands.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/kit/list (APIService.getKit).
 */
public class KitListJavaResponse extends BaseBeanJava {
    public List<KitInfo> result;

    public static class KitInfo implements Serializable {
        public String desc;
        public String groupId;
        public String id;
        public int materialCount;
        public String name;
    }
}
