package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

public class ClanMemberRankPageResp extends BaseBeanJava {
    public String result;

    public static class ClanMemberRankPage {
        public List<ClanMemberRankPageResp.Item> items;
        public String lastPage;
    }

    public static class Item {
    }
}
