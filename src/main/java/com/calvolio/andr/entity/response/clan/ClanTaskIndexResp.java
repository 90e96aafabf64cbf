package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

public class ClanTaskIndexResp extends BaseBeanJava {
    public ClanTaskIndexResp.ClanTaskIndex result;

    public static class ClanTaskIndex {
        public ClanTaskIndexResp.ClanTasks clanTasks;
        public List<ClanSimpleDetailResp.CurUserMVto> creators;
    }

    public static class ClanTasks {
        public List<ClanTaskListResp.ClanTaskListInfo> items;
        public boolean lastPage;
    }
}
