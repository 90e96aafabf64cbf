/*
 * Pairs a user id with a user name under a nullable Long key, with no checks in the constructors
 * or setters.
 */
package com.calvolio.andr.entity.dbinfo;

/**
 * Local user row (greenDAO entity of UserInfoDao).
 */
public class UserInfo {
    /**
     * Boxed Long so the key can be null, which is how the empty constructor leaves it.
     */
    private Long id;
    private String user_id;
    private String user_name;

    public UserInfo(Long id, String user_id, String user_name) {
        this.id = id;
        this.user_id = user_id;
        this.user_name = user_name;
    }

    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
