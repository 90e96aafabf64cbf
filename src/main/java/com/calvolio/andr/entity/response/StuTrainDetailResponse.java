/*
 * Holds a training detail reply. The result joins the series and its resources, each resource
 * wrapping a Detail, with the avatars in trainingUsers and a UserTraining holding curPurchased,
 * remainingDuration and a ServiceLv.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/training/personal/detail (APIService.postStuTrainDetail).
 */
public class StuTrainDetailResponse extends BaseBeanJava {
    public StuTrainDetailInfo result;

    public static class Detail implements Serializable {
        public String cover;
        public String desc;
        public int duration;
        public String id;
        public String title;
        public String url;
    }

    public static class LatelyUserInfo {
        public String avatar;
    }

    /**
     * ResourcesInfo and Detail are Serializable so a resource can be handed on whole; the outer
     * holders are not.
     */
    public static class ResourcesInfo implements Serializable {
        public boolean addedKit;
        public Detail detail;
        public String id;
        public boolean selected;
    }

    public static class SeriesInfo {
        public String cover;
        public String desc;
        public Identify difficulty;
        /**
         * joinUserCount and resourceNum are strings here but ints in SeriesResponse, so the same
         * names differ in type between replies.
         */
        public String joinUserCount;
        public String resourceNum;
        public List<ResourcesInfo> resources;
        public String title;
        public double discount;
        public int duration;
    }

    /**
     * This ServiceLv repeats PurchaseTrainResponse.ServiceLv field for field but is a distinct
     * type.
     */
    public static class ServiceLv {
        public String display;
        public String extra;
    }

    public static class StuTrainDetailInfo {
        public SeriesInfo series;
        public List<LatelyUserInfo> trainingUsers;
        public UserTraining userTraining;
    }

    public static class UserTraining {
        public boolean curPurchased;
        public String id;
        public int remainingDuration;
        public ServiceLv serviceLv;
    }
}
