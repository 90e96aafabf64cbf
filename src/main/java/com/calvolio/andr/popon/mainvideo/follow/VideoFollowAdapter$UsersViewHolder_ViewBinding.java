/*
 * Binds the nested horizontal RecyclerView of the users header row to its holder, and releases it
 * on unbind, which may run only once per binding.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoFollowAdapter$UsersViewHolder_ViewBinding implements Unbinder {
  private VideoFollowAdapter.UsersViewHolder target;

  @UiThread
  public VideoFollowAdapter$UsersViewHolder_ViewBinding(VideoFollowAdapter.UsersViewHolder target,
      View source) {
    this.target = target;

    // Fails when recycler_view_users is missing or is not a RecyclerView, so the header layout
    // must keep that id and type.
    target.mRecyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recycler_view_users, "field 'mRecyclerViewUsers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFollowAdapter.UsersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewUsers = null;
  }
}
