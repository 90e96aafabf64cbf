/*
 * Holds the clan subjects reply: result is a bare list of InterestInfo items from
 * InterestResponse, with no page or lastPage wrapper.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.InterestResponse;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/tag/clan_subjects (APIService.postClanSubjects).
 */
public class ClanSubjectsResp extends BaseBeanJava {
    public List<InterestResponse.InterestInfo> result;
}
