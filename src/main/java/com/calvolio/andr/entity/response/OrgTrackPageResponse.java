package com.calvolio.andr.entity.response;

import java.util.List;

public class OrgTrackPageResponse extends BaseBeanJava {
    public OrgTrackPageResponse.Result result;

    public static class Item {
    }

    public static class Result {
        public OrgTrackPageResponse.UserTracks userTracks;
    }

    public static class UserTracks {
        public List<OrgTrackPageResponse.Item> items;
    }
}
