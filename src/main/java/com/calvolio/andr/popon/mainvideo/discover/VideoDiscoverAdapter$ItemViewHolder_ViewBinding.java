/*
 * Looks up the topic name label, the topic count label and the nested video list of a topic row
 * holder by view id, and stores them in the holder's fields. Utils.findRequiredViewAsType fails at
 * construction when a view is missing or has another type. unbind nulls the three fields and then
 * refuses any later call.
 */
package com.calvolio.andr.popon.mainvideo.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class VideoDiscoverAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VideoDiscoverAdapter.ItemViewHolder target;

  @UiThread
  public VideoDiscoverAdapter$ItemViewHolder_ViewBinding(VideoDiscoverAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
    target.mTvTopicNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_num, "field 'mTvTopicNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDiscoverAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // silently running again.
    this.target = null;

    target.mTvTopicName = null;
    target.mTvTopicNum = null;
    target.mRecyclerView = null;
  }
}
