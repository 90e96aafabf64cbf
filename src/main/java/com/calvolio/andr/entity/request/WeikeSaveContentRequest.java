/*
 * Pairs an Audio string with a Text string in two public fields.
 */
package com.calvolio.andr.entity.request;

public class WeikeSaveContentRequest {
    public String Audio;
    public String Text;
}
