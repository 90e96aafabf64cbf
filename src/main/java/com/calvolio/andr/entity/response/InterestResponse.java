/*
 * Lists interest tags, each with display text, an Extra holding one normal string, and an
 * isSelected flag.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/tag/interests (APIService.getInterest).
 */
public class InterestResponse extends BaseBeanJava {
    public List<InterestInfo> result;

    public static class Extra implements Serializable {
        public String normal;
    }

    /**
     * Serializable; its extra field is of type Extra, which is Serializable too, as Java
     * serialization requires of each field it writes.
     */
    public static class InterestInfo implements Serializable {
        public String display;
        public Extra extra;
        public String id;
        public boolean isSelected;
    }
}
