package com.calvolio.andr.entity.response;

public class PlanSaveResponse extends BaseBeanJava {
}
