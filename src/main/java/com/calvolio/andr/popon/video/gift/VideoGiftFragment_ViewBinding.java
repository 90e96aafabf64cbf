/*
 * Looks up each required child view of the gift fragment's root by resource id, casts it to the
 * expected widget type and stores it in the fragment's fields. Three of those views (close,
 * confirm, load-fail) also get click listeners that all forward to the fragment's single
 * onViewClicked. The constructor does every lookup at once. unbind() then clears the fragment's
 * fields and detaches those three listeners through the views kept in this object's own fields.
 * unbind() works once; a second call throws because target has been set to null.
 */
package com.calvolio.andr.popon.video.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoGiftFragment_ViewBinding implements Unbinder {
  private VideoGiftFragment target;

  /**
   * Kept here as well as in the fragment so unbind() can still reach the view to remove its
   * listener after the fragment's field is cleared.
   */
  private View imgCloseView;

  private View tvConfirmView;

  private View tvLoadFailView;

  @UiThread
  public VideoGiftFragment_ViewBinding(final VideoGiftFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout has no view with this id or it has the wrong type,
    // so a layout edit that drops an id fails at bind time.
    target.mTvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mTvGiftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this handler, so onViewClicked must tell them apart by
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mRvGiftPeople = Utils.findRequiredViewAsType(source, R.id.rv_gift_people, "field 'mRvGiftPeople'", RecyclerView.class);
    target.mTvGiftPeopleNull = Utils.findRequiredViewAsType(source, R.id.tv_gift_people_null, "field 'mTvGiftPeopleNull'", TextView.class);
    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mRvGift'", RecyclerView.class);
    target.mRvGiftNum = Utils.findRequiredViewAsType(source, R.id.rv_gift_num, "field 'mRvGiftNum'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onViewClicked'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    tvLoadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGiftFragment target = this.target;
    // Checking and nulling target before anything else makes a second unbind() fail immediately
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGiftNum = null;
    target.mImgClose = null;
    target.mRvGiftPeople = null;
    target.mTvGiftPeopleNull = null;
    target.mRvGift = null;
    target.mRvGiftNum = null;
    target.mTvConfirm = null;
    target.mLlAll = null;
    target.mLlContent = null;
    target.mTvLoadFail = null;
    target.mProgressBar = null;

    // The fragment's fields are already null here, so the saved view references are the only way
    // left to detach the listeners.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvLoadFailView.setOnClickListener(null);
    tvLoadFailView = null;
  }
}
