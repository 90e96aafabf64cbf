package com.calvolio.andr.entity.message;

/** IM message content, carried as JSON in a message's content. */
public class LikeUserInfo {
    public String userName;
}
