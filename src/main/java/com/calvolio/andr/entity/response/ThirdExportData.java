package com.calvolio.andr.entity.response;

public class ThirdExportData {
    public String unionid;
}
