/*
 * Binds the views of TaskCustomCreatActivity's layout into the activity's fields through
 * ButterKnife helpers. Clicks on the tips row and on the send, picture, record and video icons all
 * go to its single onViewClicked handler. The constructor resolves each view from the given root
 * and installs the listeners. unbind may run only once; it nulls the activity's fields and then
 * detaches each listener through the views kept here. The video icon is bound only for clicks and
 * has no activity field, so it can be reached for cleanup only through mIvVideoView.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TaskCustomCreatActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value marks the binding as
     * already released.
     */
    private TaskCustomCreatActivity target;

    /**
     * Views with click listeners, kept so unbind can detach them after the activity's references
     * are gone.
     */
    private View mRelaTipsView;
    private View mIvSendView;
    private View mIvPicView;
    private View mIvRecordView;
    private View mIvVideoView;

    @UiThread
    public TaskCustomCreatActivity_ViewBinding(TaskCustomCreatActivity target) {
        // Searches from the decor view, which requires setContentView to have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCustomCreatActivity_ViewBinding(final TaskCustomCreatActivity target, View source) {
        this.target = target;

        // The layout must hold a view of the stated class for each required id; otherwise the
        // lookup fails and names the quoted field.
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
        // Bound as a plain View, so no type check is made for this one.
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up once as a View to attach the listener, then cast into the typed field.
        View view = Utils.findRequiredView(source, R.id.rela_tips, "field 'mRelaTips' and method 'onViewClicked'");
        target.mRelaTips = Utils.castView(view, R.id.rela_tips, "field 'mRelaTips'", RelativeLayout.class);
        mRelaTipsView = view;
        // Every clickable view forwards to the same onViewClicked, which must tell them apart by
        // the view it receives. The debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'mTvNull'", TextView.class);
        target.mEdtMsg = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'mEdtMsg'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
        target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
        mIvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
        target.mIvPic = Utils.castView(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        mIvPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
        target.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        mIvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFraRecordContainer = Utils.findRequiredViewAsType(source, R.id.fra_record_container, "field 'mFraRecordContainer'", FrameLayout.class);
        // Only a click target: the description names the method alone, and no field on the
        // activity receives this view.
        view = Utils.findRequiredView(source, R.id.iv_video, "method 'onViewClicked'");
        mIvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCustomCreatActivity target = this.target;
        // A second unbind fails fast rather than nulling fields of an activity already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlAll = null;
        target.mToolbar = null;
        target.mEdtTitle = null;
        target.mVLine = null;
        target.mRecyclerView = null;
        target.mRelaTips = null;
        target.mTvNull = null;
        target.mEdtMsg = null;
        target.mIvSend = null;
        target.mIvPic = null;
        target.mIvRecord = null;
        target.mFraRecordContainer = null;

        // Removing the listeners drops their references to the activity so it can be collected.
        mRelaTipsView.setOnClickListener(null);
        mRelaTipsView = null;
        mIvSendView.setOnClickListener(null);
        mIvSendView = null;
        mIvPicView.setOnClickListener(null);
        mIvPicView = null;
        mIvRecordView.setOnClickListener(null);
        mIvRecordView = null;
        mIvVideoView.setOnClickListener(null);
        mIvVideoView = null;
    }
}
