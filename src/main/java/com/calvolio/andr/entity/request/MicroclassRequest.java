/*
 * Five public String fields, including score and duration, all null until set.
 */
package com.calvolio.andr.entity.request;

public class MicroclassRequest {
    public String content;
    public String contentExtension;
    public String duration;
    public String microclassResourceId;
    public String score;
}
