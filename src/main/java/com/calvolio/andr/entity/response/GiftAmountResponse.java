package com.calvolio.andr.entity.response;

public class GiftAmountResponse extends BaseBeanJava {
}
