package com.calvolio.andr.entity.response;

public class GetRecentGobalUserInfo {
    public String avatar;
    public String id;
    public String latitude;
    public String longitude;
    public String name;
    public boolean recommend;
    public String resourceId;
    public String service;
    public int type;
}
