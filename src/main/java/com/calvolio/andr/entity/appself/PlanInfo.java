/*
 * Public fields with no accessors. The flags start false; id, showTime and seriesResources start
 * null.
 */
package com.calvolio.andr.entity.appself;

import com.calvolio.andr.entity.response.PerPlanInfoResponse;

import java.util.List;

public class PlanInfo {
    public boolean flag;
    public boolean hasPlan;
    public String id;
    public boolean isToday;
    public List<PerPlanInfoResponse.SeriesResourcesInfo> seriesResources;
    public String showTime;
}
