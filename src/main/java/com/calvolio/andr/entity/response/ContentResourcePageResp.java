/*
 * Returns a page of content resources with a lastPage flag; each resource has content, cover,
 * extension, duration, id, memory size and name strings plus three booleans.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_content_api/v1/resource/contentResourcePage
 * (APIService.postContentResourcePage).
 */
public class ContentResourcePageResp extends BaseBeanJava {
    public ContentResourcePag result;

    public static class ContentResourceInfo {
        public String content;
        public String contentCover;
        public String contentExtension;
        public String duration;
        public boolean icCutVisible;
        public String id;
        /**
         * These booleans are false on a new object until something sets them.
         */
        public boolean isLocalAudio;
        public boolean isPlaying;
        public String memorySize;
        public String name;
    }

    public static class ContentResourcePag {
        public List<ContentResourceInfo> items;
        public boolean lastPage;
    }
}
