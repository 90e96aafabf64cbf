package com.calvolio.andr.entity.response;

public class PlanCompleteResponse extends BaseBeanJava {
}
