/*
 * Looks up the header row's title text, circular avatar and name text by id in the row view and
 * stores them in a HeadViewHolder's fields; unbind nulls them again and may run only once.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TaskCustomCreatAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private TaskCustomCreatAdapter.HeadViewHolder target;

  @UiThread
  public TaskCustomCreatAdapter$HeadViewHolder_ViewBinding(TaskCustomCreatAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field name, so the
    // header layout must contain all three.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCustomCreatAdapter.HeadViewHolder target = this.target;
    // A second unbind throws because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mCivAvatar = null;
    target.mTvName = null;
  }
}
