/*
 * Looks up the thumbnail image, selection marker and duration text of a LocalVideoAdap row and
 * stores them in its holder. Each lookup throws if the id is absent or the view has another type.
 * unbind nulls the three fields and the target, and throws IllegalStateException if called again
 * after that.
 */
package com.calvolio.andr.popon.video.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class LocalVideoAdap$ItemViewHolder_ViewBinding implements Unbinder {
  private LocalVideoAdap.ItemViewHolder target;

  @UiThread
  public LocalVideoAdap$ItemViewHolder_ViewBinding(LocalVideoAdap.ItemViewHolder target, View source) {
    this.target = target;

    target.mIvItemImage = Utils.findRequiredViewAsType(source, R.id.id_item_image, "field 'mIvItemImage'", ImageView.class);
    target.mTvItemSelect = Utils.findRequiredViewAsType(source, R.id.id_item_select, "field 'mTvItemSelect'", TextView.class);
    target.mTvVideoDura = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mTvVideoDura'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoAdap.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail fast.
    this.target = null;

    target.mIvItemImage = null;
    target.mTvItemSelect = null;
    target.mTvVideoDura = null;
  }
}
