/*
 * Fills the fragment's annotated view fields from its inflated layout and sends clicks on the
 * retry text to onClick, then undoes both in unbind. The constructor needs the root view returned
 * by the inflation, and every lookup is required, so a missing id or wrong view type fails at bind
 * time with the quoted field description in the message. unbind may run once; a second call
 * throws.
 */
package com.calvolio.andr.popon.groups.groupsmembers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class GroupsMembersFragment_ViewBinding implements Unbinder {
    private GroupsMembersFragment target;

    /**
     * Keeps the retry view so that unbind can detach its listener.
     */
    private View view2131756446;

    @UiThread
    public GroupsMembersFragment_ViewBinding(final GroupsMembersFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        view2131756446 = view;
        // The debouncing listener drops clicks that follow one another too quickly before calling
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupsMembersFragment target = this.target;
        // The target is nulled on the first unbind, so a null target here means unbind was called
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvEmpty = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;
        target.mSwipeRefreshLayout = null;

        // Removing the listener drops the view's reference to the fragment, so no click can reach
        // onClick after unbinding.
        this.view2131756446.setOnClickListener(null);
        this.view2131756446 = null;
    }
}
