package com.calvolio.andr.entity.application;

public class AppConfigsInfo {
    public static AppConfigsInfo getInstance() { return null; }
}
