/*
 * Wraps a user-guide reply as a list of UserGuideInfo entries, each a url with an int duration,
 * made Serializable for Java serialization.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/userGuide (APIService.postUserGuide).
 */
public class UserGuideResponse extends BaseBeanJava {
    public List<UserGuideInfo> result;

    public static class UserGuideInfo implements Serializable {
        public int duration;
        public String url;
    }
}
