/*
 * Fills a comment row holder's avatar, name, time and remark fields from the row view when the
 * holder binds itself, and sets them back to null on unbind, which may run only once.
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

public class RemarkRepeatAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RemarkRepeatAdapter.MyViewHolder target;

  @UiThread
  public RemarkRepeatAdapter$MyViewHolder_ViewBinding(RemarkRepeatAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the row
    // or the view has a different type.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkRepeatAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second call fail at the check.
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvRemark = null;
  }
}
