/*
 * Connects the header holder of DetailsAdapter to its layout. The constructor resolves eleven
 * views by id from the source view and casts each to its field's widget type. unbind clears those
 * fields again. The binding keeps the holder until unbind and rejects a second unbind.
 */
package com.calvolio.andr.popon.historydetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class DetailsAdapter$ViewHeader_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which relies on this to detect repeated calls.
   */
  private DetailsAdapter.ViewHeader target;

  @UiThread
  public DetailsAdapter$ViewHeader_ViewBinding(DetailsAdapter.ViewHeader target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes construction fail; the quoted field name
    // appears in that error message.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mRelaType = Utils.findRequiredViewAsType(source, R.id.rela_type, "field 'mRelaType'", RelativeLayout.class);
    target.mTvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'mTvException'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mRatbar = Utils.findRequiredViewAsType(source, R.id.ratbar, "field 'mRatbar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAdapter.ViewHeader target = this.target;
    // A repeated unbind is reported as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once every field is null, the header widgets can no longer be reached through the holder.
    target.mTvTime = null;
    target.mTvTime2 = null;
    target.mImgAvatar = null;
    target.mTvType = null;
    target.mRelaType = null;
    target.mTvException = null;
    target.mTvNickname = null;
    target.mTvCity = null;
    target.mTvDuration = null;
    target.mTvAmount = null;
    target.mRatbar = null;
  }
}
