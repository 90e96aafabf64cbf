package com.calvolio.andr.entity.response;

/**
 * The envelope of every server reply: code 200 means the call went through, success is the
 * server's own flag, msg and codemsg carry the text to show otherwise. Each response class
 * extends it and adds its own result.
 */
public class BaseBeanJava {
    public int code;
    public boolean success;
    public String msg;
    public String codemsg;
}
