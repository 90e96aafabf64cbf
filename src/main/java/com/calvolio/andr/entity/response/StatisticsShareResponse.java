package com.calvolio.andr.entity.response;

public class StatisticsShareResponse extends BaseBeanJava {
}
