package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/learn/statistics/followrank (APIService.postFollowRank).
 */
public class FollowRankResponse extends BaseBeanJava {
    public FollowRankInfo result;

    /**
     * One page of the ranking among the people the user follows: the longest learning time (for
     * the bars), the user's own place and the ranked people.
     */
    public static class FollowRankInfo {
        public long maxDuration;
        public UserRankInfo userRank;
        public List<UserRankInfo> ranks;
        public boolean lastPage;
    }

    public static class UserRankInfo {
        public String avatar;
        public String duration;
        public String name;
        public int praiseCount;
        public boolean praised;
        public String rank;
        public String userId;

        /**
         * A duration in seconds as whole minutes, a started minute counting as one; 0 when the text is
         * empty or not a number.
         */
        public long getConversionTime(String duration) {
            try {
                long seconds = Long.parseLong(duration.trim());
                return (seconds + 59) / 60;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
