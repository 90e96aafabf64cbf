package com.calvolio.andr.entity.response;

import java.io.Serializable;

public class StuTrainDetailResponse extends BaseBeanJava {
    public static class Detail {
        public String cover;
        public String desc;
        public String duration;
        public String id;
        public String title;
        public String url;
    }

    public static class Difficulty {
        public String display;
    }

    public static class LatelyUserInfo {
        public String avatar;
    }

    public static class ResourcesInfo {
        public boolean addedKit;
        public StuTrainDetailResponse.Detail detail;
        public String id;
        public boolean selected;
    }

    public static class SeriesInfo {
        public String cover;
        public String desc;
        public StuTrainDetailResponse.Difficulty difficulty;
        public String joinUserCount;
        public String resourceNum;
        public Serializable resources;
        public String title;
        public String discount;
        public String duration;
    }

    public static class ServiceLv {
        public String display;
        public String extra;
    }

    public static class StuTrainDetailInfo {
        public StuTrainDetailResponse.SeriesInfo series;
        public String trainingUsers;
        public StuTrainDetailResponse.UserTraining userTraining;
    }

    public static class UserTraining {
        public boolean curPurchased;
        public String id;
        public String remainingDuration;
        public StuTrainDetailResponse.ServiceLv serviceLv;
    }
}
