/*
 * Stores a count for each targetId and loginUserId pair under a nullable Long key. The class holds
 * the number only, and its constructors and setters do no arithmetic.
 */
package com.calvolio.andr.entity.dbinfo;

/**
 * Do-not-disturb message count per conversation (greenDAO entity of GDDoNotDisturbMsgInfoDao).
 */
public class GDDoNotDisturbMsgInfo {
    private Long id;
    private String targetId;
    private String loginUserId;
    private int count;

    public GDDoNotDisturbMsgInfo(Long id, String targetId, String loginUserId, int count) {
        this.id = id;
        this.targetId = targetId;
        this.loginUserId = loginUserId;
        this.count = count;
    }

    public GDDoNotDisturbMsgInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Replaces the stored count rather than adding to it, so a caller that wants one more must
     * read getCount first and write back the sum.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
