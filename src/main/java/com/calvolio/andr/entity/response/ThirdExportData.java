package com.calvolio.andr.entity.response;

/**
 * The part of a third-party login platform's exported account data that is read: the unionid.
 */
public class ThirdExportData {
    public String unionid;
}
