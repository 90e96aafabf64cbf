/*
 * Pairs an int id (mStringId) with a text value and an edit-type code for one row of a user's
 * basic info. The PresonEditType annotation limits the type code to the five constants below.
 */
package com.calvolio.andr.entity.appself;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BasicUserInfoBean {
    /**
     * SOURCE retention means the check exists only for lint and the IDE. setType's parameter is
     * not annotated, and at run time mType is a plain int that accepts any value.
     */
    @IntDef({SCHOOL, JOB, HOMETOWN, NATIVE_LANGUAGE, GCP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PresonEditType {
    }

    public static final int SCHOOL = 4;
    public static final int JOB = 6;
    public static final int NATIVE_LANGUAGE = 7;
    public static final int HOMETOWN = 9;
    public static final int GCP = 10;

    private int mStringId;
    private String mValue;
    @PresonEditType
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    @PresonEditType
    public int getType() {
        return mType;
    }

    public BasicUserInfoBean() {
    }

    public BasicUserInfoBean(int stringId, String value, @PresonEditType int type) {
        mStringId = stringId;
        mValue = value;
        mType = type;
    }

    public int getStringId() {
        return mStringId;
    }

    public void setStringId(int stringId) {
        mStringId = stringId;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
