package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

public class ClanTaskMyListResp extends BaseBeanJava {
    public String result;

    public static class ClanTaskMyList {
        public List<ClanTaskMyListResp.Item> items;
        public String lastPage;
    }

    public static class Item {
    }
}
