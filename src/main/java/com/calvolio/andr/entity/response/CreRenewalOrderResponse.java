package com.calvolio.andr.entity.response;

public class CreRenewalOrderResponse extends BaseBeanJava {
}
