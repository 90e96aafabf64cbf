/*
 * Pairs a page of ranked users, each a dubbingAvgScore text with a UserVto, with a separate
 * UserStatisticsVto that adds a rank; lastPage ends paging.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/mini/ranking/list
 * (APIService.postOrgactivityRanking).
 */
public class OrgactivityRankingResponse extends BaseBeanJava {
    public OrgactivityRanking result;

    public static class OrgactivityRanking {
        public RankingStatisticsPage rankingStatisticsPage;
        public UserStatisticsVto userStatisticsVto;
    }

    public static class RankingStatistics {
        /**
         * Scores and rank are Strings, so any numeric sorting or comparison needs them parsed
         * first.
         */
        public String dubbingAvgScore;
        public UserVto userVto;
    }

    public static class RankingStatisticsPage {
        public List<RankingStatistics> items;
        public boolean lastPage;
    }

    public static class UserStatisticsVto {
        public String dubbingAvgScore;
        public String rank;
        public UserVto userVto;
    }

    public static class UserVto {
        public String userAvatar;
        public String userId;
        public String userNickName;
    }
}
