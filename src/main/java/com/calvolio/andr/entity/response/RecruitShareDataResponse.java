package com.calvolio.andr.entity.response;

public class RecruitShareDataResponse extends BaseBeanJava {
}
