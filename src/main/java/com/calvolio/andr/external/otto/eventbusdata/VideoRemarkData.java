package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A dubbing got or lost a remark: the lists update the item at mPosition.
 */
public class VideoRemarkData {
    public String mType;
    public String mRepeatType;
    public String mRepeatId;
    public int mPosition;
    public int mTotalItemsCount;
}
