/*
 * Connects a VideoRemarkDialogFragment to views under a root view that the caller supplies. Seven
 * required views are looked up, cast and stored on the fragment, and four views send their clicks
 * to its onViewClicked. Two of the clickable views, tv_comment and img_send, are also stored as
 * fields, while img_close and tv_null only get listeners. unbind nulls the seven fields, detaches
 * all four listeners and throws if called again.
 */
package com.calvolio.andr.popon.video.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoRemarkDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the bindings as cleared.
   */
  private VideoRemarkDialogFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener, including the two views that
   * have no field on the fragment.
   */
  private View tvCommentView;
  private View imgSendView;
  private View imgCloseView;
  private View tvNullView;

  /**
   * Only this two-argument form exists, so the caller must pass the root that contains every id
   * below.
   */
  @UiThread
  public VideoRemarkDialogFragment_ViewBinding(final VideoRemarkDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mSvNull = Utils.findRequiredViewAsType(source, R.id.sv_null, "field 'mSvNull'", ScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so onViewClicked has to branch on the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onViewClicked'");
    target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRelaComment = Utils.findRequiredViewAsType(source, R.id.rela_comment, "field 'mRelaComment'", RelativeLayout.class);
    // The description names only the method because this view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_null, "method 'onViewClicked'");
    tvNullView = view;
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
    VideoRemarkDialogFragment target = this.target;
    // A second unbind throws here, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommentNum = null;
    target.mSvNull = null;
    target.mRecyclerView = null;
    target.mLlAll = null;
    target.mTvComment = null;
    target.mImgSend = null;
    target.mRelaComment = null;

    // Each anonymous listener holds a reference to the fragment, so removing it drops that link
    // from the view.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvNullView.setOnClickListener(null);
    tvNullView = null;
  }
}
