package com.calvolio.andr.entity.response;

import java.util.List;

public class MicroRepeatDetailResponse extends BaseBeanJava {
    public String result;

    public static class MicroRepeatDetail {
        public List<MicroRepeatResourceResponse.UserRepeatDetail> items;
    }
}
