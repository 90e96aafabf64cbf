package com.calvolio.andr.entity.response;

import java.util.List;

public class InterestResponse extends BaseBeanJava {
    public List<InterestResponse.InterestInfo> result;

    public static class Extra {
        public String normal;
    }

    public static class InterestInfo {
        public String display;
        public InterestResponse.Extra extra;
        public String id;
        public boolean isSelected;
    }
}
