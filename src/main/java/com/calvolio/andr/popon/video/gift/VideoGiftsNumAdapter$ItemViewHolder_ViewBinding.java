/*
 * Looks up the number and custom text views of a VideoGiftsNumAdapter row, stores them in its
 * holder, and clears them again on unbind. unbind can succeed once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.calvolio.andr.popon.video.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoGiftsNumAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VideoGiftsNumAdapter.ItemViewHolder target;

  @UiThread
  public VideoGiftsNumAdapter$ItemViewHolder_ViewBinding(VideoGiftsNumAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'mTvCustom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGiftsNumAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mTvCustom = null;
  }
}
