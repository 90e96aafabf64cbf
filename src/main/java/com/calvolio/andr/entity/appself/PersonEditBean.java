package com.calvolio.andr.entity.appself;

public class PersonEditBean {
    private int stringId;
    private int type;
    private String value;

    public PersonEditBean(int a0, String a1, int a2) {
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
