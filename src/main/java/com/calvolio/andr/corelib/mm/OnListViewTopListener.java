package com.calvolio.andr.corelib.mm;

/**
 * Tells MMPullDownView whether its list shows its first row at the very top.
 */
public interface OnListViewTopListener {
    boolean getIsListViewToTop();
}
