package com.calvolio.andr.entity.response;

public class TeaTrainDetailResponse extends BaseBeanJava {
}
