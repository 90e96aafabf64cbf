/*
 * Forwards each scroll of a RecyclerView to the fragment's iScrolled callback when one is set, and
 * otherwise to the base class's empty handler. Scroll-state changes only go to the base class.
 */
package com.calvolio.andr.popon.friendprofile.frienddynamic;

import android.support.v7.widget.RecyclerView;

class FriendDynamicScrollListener extends RecyclerView.OnScrollListener {
    FriendDynamicFragment outerFragment;

    FriendDynamicScrollListener(FriendDynamicFragment friendDynamicFragment) {
        outerFragment = friendDynamicFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (outerFragment.iScrolled != null) {
            outerFragment.iScrolled.callBack(recyclerView, dx, dy);
        } else {
            super.onScrolled(recyclerView, dx, dy);
        }
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
