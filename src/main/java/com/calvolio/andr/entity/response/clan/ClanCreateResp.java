/*
 * Holds the clan create reply: result returns the created clan's id, name and cover, all as
 * strings.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

/**
 * Reply of POST calvolio_uaas_api/v1/clan/create (APIService.postClanCreate).
 */
public class ClanCreateResp extends BaseBeanJava {
    public ClanCreate result;

    public static class ClanCreate {
        public String cover;
        public String id;
        public String name;
    }
}
