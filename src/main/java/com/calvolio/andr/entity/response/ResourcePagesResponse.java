package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/learn/resource/pages (APIService.postResourcePages).
 */
public class ResourcePagesResponse extends BaseBeanJava {
    public List<ResourcePagesInfo> result;

    public static class ResourcePagesInfo {
        public String dailyId;
        public String duration;
        public String resourceName;
        public String resourceType;
        public Identify serviceLv;
        public boolean volunteer;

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
