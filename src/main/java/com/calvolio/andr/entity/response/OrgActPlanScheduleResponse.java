package com.calvolio.andr.entity.response;

public class OrgActPlanScheduleResponse extends BaseBeanJava {
}
