/*
 * Attaches the avatar and name views of VideoRepeatPeopleAdapter.MyViewHolder by id when
 * ButterKnife.bind runs in its constructor, and unbind drops both references.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class VideoRepeatPeopleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoRepeatPeopleAdapter.MyViewHolder target;

  @UiThread
  public VideoRepeatPeopleAdapter$MyViewHolder_ViewBinding(VideoRepeatPeopleAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type throws when the holder is created, so
    // the adapter uses both fields without null checks.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRepeatPeopleAdapter.MyViewHolder target = this.target;
    // Because target is cleared first, any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
  }
}
