/*
 * Pages through missed orders. Each entry has a long createdAt, the service, responseUserId and a
 * SendUserInfo with avatar, name, home location as text and an online flag, and lastPage ends
 * paging.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/misspage (APIService.postOrderMisspage).
 */
public class OrderMisspageResponse extends BaseBeanJava {
    public OrderMisspage result;

    public static class OrderMisspage {
        public List<OrderMisspageInfo> items;
        public boolean lastPage;
    }

    public static class OrderMisspageInfo {
        public long createdAt;
        public String responseUserId;
        public SendUserInfo sendUserInfo;
        public String service;
    }

    public static class SendUserInfo {
        public String avatar;
        public String homeCity;
        public String homeCountry;
        public String homeState;
        public String id;
        public String name;
        public boolean online;
    }
}
