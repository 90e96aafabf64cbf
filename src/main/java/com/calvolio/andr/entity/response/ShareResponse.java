/*
 * Shared by two share calls; result carries the content, image, text and url strings for one
 * share.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_isp_api/v1/isp/order/saveShareRecord (getShareResource),
 * calvolio_uals_api/v1/learn/statistics/shareenter (getOralShareResource).
 */
public class ShareResponse extends BaseBeanJava {
    public ShareBean result;

    public static class ShareBean {
        public String content;
        public String image;
        public String text;
        public String url;
    }
}
