/*
 * Models, as public fields plus two getters, one page of followed or following users. result holds
 * a FollowBean whose items each wrap a FollowedInfo profile with flags about that relationship,
 * and lastPage marks the end of paging.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

/**
 * Reply of calvolio_uaas_api/v1/user/follow/page_followed_users (getFollowing),
 * calvolio_uaas_api/v1/user/follow/page_befollowed_users (getFollower).
 */
public class FollowJavaResponse extends BaseBeanJava {
    public FollowBean result;

    public static class FollowBean {
        public List<FollowInfo> items;
        public boolean lastPage;
    }

    public static class FollowInfo {
        public boolean chatpal;
        public FollowedInfo followed;
        /**
         * isSelect sits among the reply's fields, and nothing in this class sets it.
         */
        public boolean isSelect;
        public boolean observerFollow;
        public boolean tutor;

        /**
         * The getters return the public fields unchanged, so reading chatpal or tutor directly
         * gives the same value.
         */
        public boolean isChatpal() {
            return chatpal;
        }

        public boolean isTutor() {
            return tutor;
        }
    }

    public static class FollowedInfo {
        public String avatar;
        public String id;
        public String name;
        public String signature;
        public List<Identify> services;
    }
}
