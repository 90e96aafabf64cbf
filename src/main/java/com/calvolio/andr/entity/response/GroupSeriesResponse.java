package com.calvolio.andr.entity.response;

import java.util.List;

public class GroupSeriesResponse extends BaseBeanJava {
    public List<SeriesResponse.SeriesDetail> result;
}
