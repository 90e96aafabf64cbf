package com.calvolio.andr.entity.response;

import java.util.List;

public class FriendDynamicResponse extends BaseBeanJava {
    public static class FriendDynamic {
        public List<DynamicsJavaResponse.Payload> items;
        public boolean lastPage;
    }
}
