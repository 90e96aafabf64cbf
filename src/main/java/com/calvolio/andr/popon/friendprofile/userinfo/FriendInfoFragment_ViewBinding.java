/*
 * Assigns FriendInfoFragment's one RecyclerView field from the inflated layout and nulls it again
 * in unbind. No clicks are bound.
 */
package com.calvolio.andr.popon.friendprofile.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for FriendInfoFragment: finds its views in the view and wires its clicks.
 */
public class FriendInfoFragment_ViewBinding implements Unbinder {
    private FriendInfoFragment target;

    @UiThread
    public FriendInfoFragment_ViewBinding(final FriendInfoFragment target, View source) {
        this.target = target;

        // Throws if recycler_view is absent from source or is not a RecyclerView. The quoted
        // string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendInfoFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
