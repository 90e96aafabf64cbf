package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

public class ClanTaskIndexResp extends BaseBeanJava {
    public String result;

    public static class ClanTaskIndex {
        public ClanTaskIndexResp.ClanTasks clanTasks;
        public String creators;
    }

    public static class ClanTasks {
        public List<ClanTaskIndexResp.Item> items;
        public String lastPage;
    }

    public static class Item {
    }
}
