/*
 * Fills the three view fields of one gift-catalogue row holder (icon, price text and the container
 * whose background marks selection) and clears them in unbind().
 */
package com.calvolio.andr.popon.video.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoGiftsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VideoGiftsAdapter.ItemViewHolder target;

  @UiThread
  public VideoGiftsAdapter$ItemViewHolder_ViewBinding(VideoGiftsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mImgGiftIcon = Utils.findRequiredViewAsType(source, R.id.img_gift_icon, "field 'mImgGiftIcon'", ImageView.class);
    target.mTvJewelNum = Utils.findRequiredViewAsType(source, R.id.tv_jewel_num, "field 'mTvJewelNum'", TextView.class);
    target.mRelaContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'mRelaContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGiftsAdapter.ItemViewHolder target = this.target;
    // unbind() may run once; target is nulled first, so a repeat call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGiftIcon = null;
    target.mTvJewelNum = null;
    target.mRelaContent = null;
  }
}
