package com.calvolio.andr.entity.response;

import java.util.List;

public class MicroRepeatDetailResponse extends BaseBeanJava {
    public MicroRepeatDetailResponse.MicroRepeatDetail result;

    public static class MicroRepeatDetail {
        public List<MicroRepeatResourceResponse.UserRepeatDetail> items;
    }
}
