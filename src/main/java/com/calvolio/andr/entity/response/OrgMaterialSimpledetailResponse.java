package com.calvolio.andr.entity.response;

public class OrgMaterialSimpledetailResponse extends BaseBeanJava {
    public OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result;

    public static class CurRecruitIdentify {
        public String identify;
    }

    public static class OrgMaterialSimpledetail {
        public OrgMaterialSimpledetailResponse.CurRecruitIdentify curRecruitIdentify;
        public int endSec;
        public String id;
        public int startSec;
        public String title;
    }
}
