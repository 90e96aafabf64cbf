package com.calvolio.andr.entity.request;

public class WeikeSaveSentenceRequest {
    public String audio;
    public String audioExtention;
    public String audioName;
    public String contentResourceId;
    public String duration;
    public String id;
    public String text;
}
