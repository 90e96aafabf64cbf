/*
 * Copies views from the activity's layout into the activity's fields and sends clicks on four
 * views to the activity's single onClick method. Both constructors look each view up by id under a
 * source view. Each required lookup fails with an exception when the id is missing or the view has
 * the wrong type. The four clickable views are also kept in this object, so that unbind can remove
 * their listeners after it clears the activity's fields. unbind may run only once.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class WeikeEditActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, which is how a second unbind call is detected.
     */
    private WeikeEditActivity target;

    /**
     * Kept here because tv_pic and tv_video have no field on the activity, yet unbind still has to
     * reach them to remove their listeners.
     */
    private View ivMoreView;
    private View ivSendView;
    private View tvPicView;
    private View tvVideoView;

    @UiThread
    public WeikeEditActivity_ViewBinding(WeikeEditActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeikeEditActivity_ViewBinding(final WeikeEditActivity target, View source) {
        this.target = target;

        // Finds and casts in one step; the quoted name only goes into the error message when the
        // lookup fails.
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEdtMsg = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'mEdtMsg'", EditText.class);
        View view;
        // iv_more needs both a field and a click listener, so it is found once as a plain View and
        // cast separately.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        ivMoreView = view;
        // The debouncing listener ignores repeat taps that arrive before the first tap is handled,
        // so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onClick'");
        target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
        ivSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlMoreContainer = Utils.findRequiredViewAsType(source, R.id.ll_more_container, "field 'mLlMoreContainer'", LinearLayout.class);
        target.mLlChatTool = Utils.findRequiredViewAsType(source, R.id.ll_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
        // Only the click is bound here; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_pic, "method 'onClick'");
        tvPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClick'");
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeikeEditActivity target = this.target;
        // A second call throws instead of doing nothing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlAll = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mEdtMsg = null;
        target.mIvMore = null;
        target.mIvSend = null;
        target.mLlMoreContainer = null;
        target.mLlChatTool = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivSendView.setOnClickListener(null);
        ivSendView = null;
        tvPicView.setOnClickListener(null);
        tvPicView = null;
        tvVideoView.setOnClickListener(null);
        tvVideoView = null;
    }
}
