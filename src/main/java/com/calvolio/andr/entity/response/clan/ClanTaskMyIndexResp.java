package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

public class ClanTaskMyIndexResp extends BaseBeanJava {
    public String result;

    public static class ClanTaskMyIndex {
        public List<ClanTaskMyIndexResp.OrgAct> orgAct;
        public List<ClanTaskMyIndexResp.TaskItem> taskItems;
    }

    public static class OrgAct {
    }

    public static class TaskItem {
    }
}
