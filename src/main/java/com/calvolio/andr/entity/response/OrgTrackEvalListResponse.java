package com.calvolio.andr.entity.response;

public class OrgTrackEvalListResponse extends BaseBeanJava {
}
