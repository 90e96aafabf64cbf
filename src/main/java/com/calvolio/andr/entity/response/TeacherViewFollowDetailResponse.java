package com.calvolio.andr.entity.response;

public class TeacherViewFollowDetailResponse extends BaseBeanJava {
    public TeacherViewFollowDetailResponse.TeacherViewFollowDetail result;

    public static class TeacherViewFollowDetail {
        public String items;
        public String lastPage;
    }
}
