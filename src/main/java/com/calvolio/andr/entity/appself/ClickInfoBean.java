/*
 * Holds a selection flag and a click count for one item, both set by the constructor and
 * changeable afterwards. A short holds at most 32767, so a caller that adds beyond that gets a
 * negative count.
 */
package com.calvolio.andr.entity.appself;

public class ClickInfoBean {
    boolean isSelect;
    short clickCount;

    public ClickInfoBean(boolean isSelect, short clickCount) {
        this.isSelect = isSelect;
        this.clickCount = clickCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public short getClickCount() {
        return clickCount;
    }

    public void setClickCount(short clickCount) {
        this.clickCount = clickCount;
    }
}
