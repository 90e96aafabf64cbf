/*
 * Connects ShareVideoDialogFragment to its view. It stores the delete entry as a TextView field
 * and attaches one debounced click handler to each of twelve views, all calling onViewClicked. The
 * twelve are the close entry, seven share targets, copy, report, dislike and delete. Each clicked
 * view is kept in its own field so that unbind can null mImgDelete, take every handler off and
 * drop the views. unbind may run only once.
 */
package com.calvolio.andr.popon.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for ShareVideoDialogFragment: finds its views in the view and wires its clicks.
 */
public class ShareVideoDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ShareVideoDialogFragment target;
    /**
     * There is one field per clicked view, kept only so unbind can remove its handler.
     */
    private View viewTvClose;
    private View viewImgShareFacebook;
    private View viewImgShareTwitter;
    private View viewImgShareWechat;
    private View viewImgShareWeibo;
    private View viewImgShareQq;
    private View viewImgShareWechatFriend;
    private View viewImgShareQqzone;
    private View viewImgCopy;
    private View viewImgReport;
    private View viewImgDislike;
    private View viewImgDelete;

    /**
     * source must be the fragment's inflated view, and every id below has to be in it.
     */
    @UiThread
    public ShareVideoDialogFragment_ViewBinding(final ShareVideoDialogFragment target, View source) {
        this.target = target;

        View view;
        // This is the only field binding. The id img_delete names a TextView here, and the same
        // view is also wired for clicks at the end.
        target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", TextView.class);

        // findRequiredView throws IllegalStateException, quoting the method text, when the id is
        // missing from source.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        viewTvClose = view;
        // The debouncing listener ignores a tap that follows too closely on another, so a quick
        // second tap does not run onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All twelve handlers call one method, which must branch on the id of p0 to know
                // which entry was tapped.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_facebook, "method 'onViewClicked'");
        viewImgShareFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_twitter, "method 'onViewClicked'");
        viewImgShareTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_wechat, "method 'onViewClicked'");
        viewImgShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_weibo, "method 'onViewClicked'");
        viewImgShareWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_qq, "method 'onViewClicked'");
        viewImgShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_wechat_friend, "method 'onViewClicked'");
        viewImgShareWechatFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_qqzone, "method 'onViewClicked'");
        viewImgShareQqzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_copy, "method 'onViewClicked'");
        viewImgCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_report, "method 'onViewClicked'");
        viewImgReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_dislike, "method 'onViewClicked'");
        viewImgDislike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // img_delete is both the mImgDelete field and a click target.
        view = Utils.findRequiredView(source, R.id.img_delete, "method 'onViewClicked'");
        viewImgDelete = view;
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
        ShareVideoDialogFragment target = this.target;
        // Throws on a second call instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding counts as spent even if a step below
        // fails.
        this.target = null;

        // Nulling the field stops the fragment from holding on to its view after unbind.
        target.mImgDelete = null;
        // Each handler is removed before its view is dropped, so the views no longer call into the
        // fragment.
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        viewImgShareFacebook.setOnClickListener(null);
        viewImgShareFacebook = null;
        viewImgShareTwitter.setOnClickListener(null);
        viewImgShareTwitter = null;
        viewImgShareWechat.setOnClickListener(null);
        viewImgShareWechat = null;
        viewImgShareWeibo.setOnClickListener(null);
        viewImgShareWeibo = null;
        viewImgShareQq.setOnClickListener(null);
        viewImgShareQq = null;
        viewImgShareWechatFriend.setOnClickListener(null);
        viewImgShareWechatFriend = null;
        viewImgShareQqzone.setOnClickListener(null);
        viewImgShareQqzone = null;
        viewImgCopy.setOnClickListener(null);
        viewImgCopy = null;
        viewImgReport.setOnClickListener(null);
        viewImgReport = null;
        viewImgDislike.setOnClickListener(null);
        viewImgDislike = null;
        viewImgDelete.setOnClickListener(null);
        // After this line every field of the binding is null, so using the views again needs a new
        // binding.
        viewImgDelete = null;
    }
}
