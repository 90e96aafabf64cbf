package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/discovery/talentPages (APIService.getDisTalent).
 */
public class DisTalentResponse extends BaseBeanJava {
    public List<DiscoverJavaResponse.TalentBean> result;
}
