package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/group/groupSeries (APIService.getGroupSeries).
 */
public class GroupSeriesResponse extends BaseBeanJava {
    public List<SeriesResponse.SeriesDetail> result;
}
