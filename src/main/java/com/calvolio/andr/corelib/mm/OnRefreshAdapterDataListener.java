package com.calvolio.andr.corelib.mm;

/**
 * Called by MMPullDownView when a pull at the top asks for older data.
 */
public interface OnRefreshAdapterDataListener {
    void refreshData();
}
