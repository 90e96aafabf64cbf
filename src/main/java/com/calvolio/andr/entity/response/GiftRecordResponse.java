package com.calvolio.andr.entity.response;

public class GiftRecordResponse extends BaseBeanJava {
}
