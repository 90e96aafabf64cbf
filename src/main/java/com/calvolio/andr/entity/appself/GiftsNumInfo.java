/*
 * One choice in a gift-count list: a count, plus flags for custom and selected.
 */
package com.calvolio.andr.entity.appself;

public class GiftsNumInfo {
    /**
     * A boxed Integer, so it may be null. Unboxing a null into an int throws NullPointerException.
     */
    private Integer num;
    private boolean custom;
    private boolean select;

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
