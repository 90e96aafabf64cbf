/*
 * Fixed row of a profile edit list: an int stringId, a value and a type, set only by the
 * constructor.
 */
package com.calvolio.andr.entity.appself;

public class PersonEditBean {
    private int stringId;
    private int type;
    private String value;

    /**
     * Arguments come as stringId, value, type, which is not the field order.
     */
    public PersonEditBean(int stringId, String value, int type) {
        this.stringId = stringId;
        this.value = value;
        this.type = type;
    }

    public int getStringId() {
        return stringId;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
