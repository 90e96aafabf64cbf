/*
 * Returns one page of dubbing records, each naming the user, the activity it belongs to and a url.
 * createTime is a long and duration is text, and lastPage ends paging.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/learn/userDubbing (APIService.postLearnUserDubbingPage).
 */
public class LearnUserDubbingPageResponse extends BaseBeanJava {
    public LearnUserDubbingPage result;

    public static class LearnUserDubbingInfo {
        public String avatar;
        public long createTime;
        public String duration;
        public String name;
        public String orgActDesc;
        public String orgActId;
        public String orgActName;
        public String url;
    }

    public static class LearnUserDubbingPage {
        public List<LearnUserDubbingInfo> items;
        public boolean lastPage;
    }
}
