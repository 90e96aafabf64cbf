package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A dubbing was praised or unpraised: the lists update the item at mPosition.
 */
public class VideoLikeData {
    public String mType;
    public String mRepeatType;
    public String mRepeatId;
    public int mPosition;
    public int mTotalItemsCount;
    public boolean mPraised;
}
