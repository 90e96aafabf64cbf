/*
 * Connects GiftFragment's annotated fields to views in the inflated layout and routes clicks on
 * the close, unfold and send views to its onClick. The constructor looks up each required view by
 * id, casts it to the declared type, and wraps the three clickable views in a
 * DebouncingOnClickListener. unbind reverses all of this once, nulling the fields and removing the
 * listeners.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class GiftFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here means the bindings were already cleared.
   */
  private GiftFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their click listeners.
   */
  private View view2131756662;

  private View view2131756671;

  private View view2131756664;

  @UiThread
  public GiftFragment_ViewBinding(final GiftFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and it names the quoted field in the message.
    target.mLlRosePopcoin = Utils.findRequiredViewAsType(source, R.id.ll_rose_popcoin, "field 'mLlRosePopcoin'", LinearLayout.class);
    target.mTvRosePopcoin = Utils.findRequiredViewAsType(source, R.id.tv_rose_popcoin, "field 'mTvRosePopcoin'", TextView.class);
    target.mLlRoseHad = Utils.findRequiredViewAsType(source, R.id.ll_rose_had, "field 'mLlRoseHad'", LinearLayout.class);
    target.mTvRoseHadNum = Utils.findRequiredViewAsType(source, R.id.tv_rose_had_num, "field 'mTvRoseHadNum'", TextView.class);
    target.mTvRosePayNum = Utils.findRequiredViewAsType(source, R.id.tv_rose_pay_num, "field 'mTvRosePayNum'", TextView.class);
    target.mTvRosePayPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_rose_pay_popcoin, "field 'mTvRosePayPopcoin'", TextView.class);
    // findRequiredView and castView are used separately here because the same view both fills a
    // field and receives a click listener.
    view = Utils.findRequiredView(source, R.id.tv_gift_send, "field 'mTvGiftSend' and method 'onClick'");
    target.mTvGiftSend = Utils.castView(view, R.id.tv_gift_send, "field 'mTvGiftSend'", TextView.class);
    view2131756671 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it forwards
    // them to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gift_unfold, "field 'mImgGiftUnfold' and method 'onClick'");
    target.mImgGiftUnfold = Utils.castView(view, R.id.img_gift_unfold, "field 'mImgGiftUnfold'", ImageView.class);
    view2131756664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgGiftBg = Utils.findRequiredViewAsType(source, R.id.img_gift_bg, "field 'mImgGiftBg'", ImageView.class);
    target.mGiftGestureView = Utils.findRequiredViewAsType(source, R.id.gift_gesture_view, "field 'mGiftGestureView'", GiftGestureView.class);
    view = Utils.findRequiredView(source, R.id.img_close_gift, "field 'mImgCloseGift' and method 'onClick'");
    target.mImgCloseGift = Utils.castView(view, R.id.img_close_gift, "field 'mImgCloseGift'", ImageView.class);
    view2131756662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGiftTips = Utils.findRequiredViewAsType(source, R.id.tv_gift_tips, "field 'mTvGiftTips'", TextView.class);
    target.mRelaGiftButtom = Utils.findRequiredViewAsType(source, R.id.rela_gift_buttom, "field 'mRelaGiftButtom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call sets target to null.
    GiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree.
    target.mLlRosePopcoin = null;
    target.mTvRosePopcoin = null;
    target.mLlRoseHad = null;
    target.mTvRoseHadNum = null;
    target.mTvRosePayNum = null;
    target.mTvRosePayPopcoin = null;
    target.mTvGiftSend = null;
    target.mImgGiftUnfold = null;
    target.mImgGiftBg = null;
    target.mGiftGestureView = null;
    target.mImgCloseGift = null;
    target.mTvGiftTips = null;
    target.mRelaGiftButtom = null;

    // Removing the listeners breaks the link from the views back to the fragment through the
    // anonymous classes.
    view2131756671.setOnClickListener(null);
    view2131756671 = null;
    view2131756664.setOnClickListener(null);
    view2131756664 = null;
    view2131756662.setOnClickListener(null);
    view2131756662 = null;
  }
}
