/*
 * Carries one page of a user's posts. result.items reuses DynamicsJavaResponse.Payload, so a
 * change to that type changes this reply too.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/view (APIService.getUserDynamics).
 */
public class FriendDynamicResponse extends BaseBeanJava {
    public FriendDynamic result;

    public static class FriendDynamic {
        public List<DynamicsJavaResponse.Payload> items;
        public boolean lastPage;
    }
}
