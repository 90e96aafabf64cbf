package com.calvolio.andr.external.qiniu;

import java.io.Serializable;

/**
 * A video from the device's media store in the local-video pickers: where it is, its thumbnail,
 * length (ms), size and name, whether and in which order it was picked, and the trimmed section
 * chosen for it.
 */
public class LocalMediaBean implements Serializable {

    public enum Type {
        Video(1);

        private final int mValue;

        Type(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private int mType;
    private String mPath;
    private String mThumbPath;
    private int mDuration;
    private long mSize;
    private String mTitle;
    private boolean mSelected;
    private int mSelectedSort;
    private SectionItem mSectionItem;

    public LocalMediaBean(int type, String path, String thumbPath, int duration, long size, String title) {
        mType = type;
        mPath = path;
        mThumbPath = thumbPath;
        mDuration = duration;
        mSize = size;
        mTitle = title;
    }

    public String getPath() {
        return mPath;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public int getDuration() {
        return mDuration;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public int getSelectedSort() {
        return mSelectedSort;
    }

    public void setSelectedSort(int selectedSort) {
        mSelectedSort = selectedSort;
    }

    public SectionItem getSectionItem() {
        return mSectionItem;
    }

    public void setSectionItem(SectionItem sectionItem) {
        mSectionItem = sectionItem;
    }
}
