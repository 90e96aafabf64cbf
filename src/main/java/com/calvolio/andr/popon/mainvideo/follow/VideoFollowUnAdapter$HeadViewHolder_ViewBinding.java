/*
 * Connects the header holder's follow-all TextView to the row view by its id, and clears that
 * field again on unbind.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoFollowUnAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose field was set; it is nulled on unbind to mark the bindings as cleared.
   */
  private VideoFollowUnAdapter.HeadViewHolder target;

  @UiThread
  public VideoFollowUnAdapter$HeadViewHolder_ViewBinding(VideoFollowUnAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming mTvFollowAll if the view with this id is missing or is not a
    // TextView.
    target.mTvFollowAll = Utils.findRequiredViewAsType(source, R.id.tv_follow_all, "field 'mTvFollowAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFollowUnAdapter.HeadViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFollowAll = null;
  }
}
