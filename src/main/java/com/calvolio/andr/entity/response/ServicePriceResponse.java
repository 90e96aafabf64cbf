/*
 * Holds provider price grades: result lists Items, each a named serviceLv with a selected flag and
 * Config entries giving duration, perMinPrice and price as strings.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/provider/provider_grades (APIService.postPoponConfigs).
 */
public class ServicePriceResponse extends BaseBeanJava {
    public ServicePriceBean result;

    public static class Config {
        public String duration;
        public String perMinPrice;
        public String price;
    }

    public static class Items {
        public List<Config> configs;
        public String name;
        public boolean selected;
        public String serviceLv;
    }

    public static class ServicePriceBean {
        public List<Items> items;
    }
}
