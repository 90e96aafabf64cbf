/*
 * Declares no result field; its nested DynamicImageViewInfo holds a content string and an image
 * string.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/dynamicImageView
 * (APIService.postDynamicImageView).
 */
public class DynamicImageViewResponse extends BaseBeanJava {
    public static class DynamicImageViewInfo {
        public String content;
        public String image;
    }
}
