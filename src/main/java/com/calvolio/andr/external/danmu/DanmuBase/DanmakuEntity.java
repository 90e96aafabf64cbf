package com.calvolio.andr.external.danmu.DanmuBase;

/**
 * One scrolling comment: its text and the author's avatar, the action a tap leads to (act, for
 * example "vdbg", "vcmt", "vgit", "coac") with its target id, and the list position of the video
 * it belongs to.
 */
public class DanmakuEntity {

    public final String text;
    public final String avatar;
    public final String act;
    public final String targetId;
    public final int position;

    public DanmakuEntity(String text, String avatar, String act, String targetId, int position) {
        this.text = text;
        this.avatar = avatar;
        this.act = act;
        this.targetId = targetId;
        this.position = position;
    }
}
