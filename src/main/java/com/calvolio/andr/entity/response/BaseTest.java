package com.calvolio.andr.entity.response;

public class BaseTest extends BaseBeanJava {
}
