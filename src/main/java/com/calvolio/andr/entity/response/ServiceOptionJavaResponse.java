package com.calvolio.andr.entity.response;

public class ServiceOptionJavaResponse extends BaseBeanJava {
}
