package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

public class ClanUserStatusListResp extends BaseBeanJava {
    public String result;

    public static class ClanUserStatusList {
        public ClanUserStatusListResp.CompleteMemberList completeMemberList;
        public ClanUserStatusListResp.RestMemberList restMemberList;
    }

    public static class CompleteMemberList {
        public List<ClanUserStatusListResp.Item> items;
        public String totalItemsCount;
    }

    public static class Item {
    }

    public static class RestMemberList {
        public List<ClanUserStatusListResp.Item> items;
        public String totalItemsCount;
    }
}
