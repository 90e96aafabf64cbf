/*
 * One sentence with its text, audio reference, extension, name and duration, tied to an id and a
 * contentResourceId.
 */
package com.calvolio.andr.entity.request;

import java.io.Serializable;

public class WeikeSaveSentenceRequest implements Serializable {
    public String audio;
    public String audioExtention;
    public String audioName;
    public String contentResourceId;
    public String duration;
    public String id;
    public String text;
}
