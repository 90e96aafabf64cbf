package com.calvolio.andr.entity.response;

public class VideoViewResponse extends BaseBeanJava {
}
