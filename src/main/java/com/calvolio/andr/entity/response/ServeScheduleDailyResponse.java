package com.calvolio.andr.entity.response;

public class ServeScheduleDailyResponse extends BaseBeanJava {
}
