package com.calvolio.andr.entity.response;

/**
 * One user marker on the globe, copied from a GetRecentResponse.RecentItemsInfo.
 */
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
