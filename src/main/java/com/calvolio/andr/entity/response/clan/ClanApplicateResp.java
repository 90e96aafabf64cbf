package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;

public class ClanApplicateResp extends BaseBeanJava {
    public ClanApplicateResp.ClanApplicate result;

    public static class ClanApplicate {
        public String id;
    }
}
