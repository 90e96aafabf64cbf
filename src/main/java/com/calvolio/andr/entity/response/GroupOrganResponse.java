/*
 * Lists the groups tied to a user; each GroupOrgan is Serializable and needs nothing more, since
 * its three fields are a boolean and two Strings.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/group/detailByUserId (APIService.postGroupOrgan).
 */
public class GroupOrganResponse extends BaseBeanJava {
    public List<GroupOrgan> result;

    public static class GroupOrgan implements Serializable {
        public boolean flag;
        public String id;
        public String name;
    }
}
