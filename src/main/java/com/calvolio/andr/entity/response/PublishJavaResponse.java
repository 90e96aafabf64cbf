/*
 * Shared by three publish calls; result carries the published item's id and content as strings, so
 * changing a field here changes what all three calls read.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_dynamic_api/v1/dynamic/publish_normal (postDynamics),
 * calvolio_dynamic_api/v1/dynamic/publish_comment (postCommentsComment),
 * calvolio_dynamic_api/v1/dynamic/publish_comment (postDynamicComment).
 */
public class PublishJavaResponse extends BaseBeanJava {
    public PublishResult result;

    public static class PublishResult {
        public String content;
        public String id;
    }
}
