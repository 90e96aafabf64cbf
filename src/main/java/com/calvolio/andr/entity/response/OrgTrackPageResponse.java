package com.calvolio.andr.entity.response;

public class OrgTrackPageResponse extends BaseBeanJava {
    public OrgTrackPageResponse.Result result;

    public static class Result {
        public MicroClassDetailOrgResponse.UserTracksPage userTracks;
    }
}
