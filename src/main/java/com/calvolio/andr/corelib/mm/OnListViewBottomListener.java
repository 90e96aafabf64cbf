package com.calvolio.andr.corelib.mm;

/**
 * Tells MMPullDownView whether its list shows its last row at the very bottom.
 */
public interface OnListViewBottomListener {
    boolean getIsListViewToBottom();
}
