/*
 * Pairs two lists in one reply: kits as KitRelVTOs, with cover, type and join and material counts,
 * and activities as TrainingIndexIdentifyResponse.RecruitOrgActPageInfo, the same item type that
 * OrgactivityIndexResponse.HotOrgActivityPage uses.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/kitRecAndOrgAct (APIService.postKitRecAndOrgAct).
 */
public class KitRecAndOrgActResponse extends BaseBeanJava {
    public KitRecAndOrgAct result;

    public static class KitRecAndOrgAct {
        public List<KitRelVTOs> kitRelVTOs;
        public List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> organizationalActivityVTOs;
    }

    public static class KitRelVTOs {
        public String cover;
        public String id;
        public int joinNum;
        public int materialNum;
        public String name;
        public String type;
    }
}
