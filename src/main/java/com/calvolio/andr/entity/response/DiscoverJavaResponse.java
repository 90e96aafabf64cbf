/*
 * Groups the pieces of a discovery page: share settings, share links per service, ads, recommended
 * series with category, difficulty and join count, and recommended talents. The class declares no
 * result field itself; its nested types are used by name elsewhere, for example DisTalentResponse
 * lists TalentBean objects.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.io.Serializable;

/**
 * Reply of POST calvolio_uaas_api/v1/discovery/discovery (APIService.getDiscover).
 */
public class DiscoverJavaResponse extends BaseBeanJava {
    /**
     * Serializable, so share settings can be written with Java serialization; canShare is false on
     * a new object.
     */
    public static class ActShareArg implements Serializable {
        public boolean canShare;
        public String desc;
        public String image;
        public String title;
        public String url;
    }

    /**
     * One share link per service, all as strings; each has a getter and setter except
     * tencentweibo, which has only a setter.
     */
    public static class ActShareUrl {
        public String facebook;
        public String qQ;
        public String qZone;
        public String sinaweibo;
        public String twitter;
        public String wechat;
        public String wechattimeline;
        public String tencentweibo;

        public String getFacebook() {
            return facebook;
        }

        public void setFacebook(String facebook) {
            this.facebook = facebook;
        }

        /**
         * The field is qQ, so its accessor pair is getQQ and setQQ.
         */
        public String getQQ() {
            return qQ;
        }

        public void setQQ(String qQ) {
            this.qQ = qQ;
        }

        public String getQZone() {
            return qZone;
        }

        public void setQZone(String qZone) {
            this.qZone = qZone;
        }

        public String getSinaweibo() {
            return sinaweibo;
        }

        public void setSinaweibo(String sinaweibo) {
            this.sinaweibo = sinaweibo;
        }

        public String getTwitter() {
            return twitter;
        }

        public void setTwitter(String twitter) {
            this.twitter = twitter;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getWechattimeline() {
            return wechattimeline;
        }

        public void setWechattimeline(String wechattimeline) {
            this.wechattimeline = wechattimeline;
        }

        public void setTencentweibo(String tencentweibo) {
            this.tencentweibo = tencentweibo;
        }
    }

    public static class AdsBean {
        public String image;
        public String name;
        public String status;
    }

    /**
     * category and difficulty are Identify objects, not strings, and resourceNum is an int that is
     * 0 unless filled.
     */
    public static class SeriesBaseInfo {
        public Identify category;
        public String cover;
        public Identify difficulty;
        public int resourceNum;
        public Statistics statistics;
        public String title;
    }

    public static class SeriesRecommendBean {
        public SeriesBaseInfo seriesBaseInfo;
    }

    public static class Statistics {
        public int joinUserCount;
    }

    /**
     * Pairs a recommendLable text with the talent's avatar and name.
     */
    public static class TalentBean {
        public String recommendLable;
        public TalentInfo talent;
    }

    public static class TalentInfo {
        public String avatar;
        public String name;
    }
}
