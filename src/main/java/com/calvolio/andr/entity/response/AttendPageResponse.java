package com.calvolio.andr.entity.response;

public class AttendPageResponse extends BaseBeanJava {
    public TrainingIndexIdentifyResponse.UserAttendOrgActPage result;
}
