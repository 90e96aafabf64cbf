/*
 * Fills a hot-activity card holder's image, state and title fields from a source view, looking
 * each view up by resource id and casting it to its widget type. unbind then nulls those fields so
 * the holder no longer keeps the views. The constructor is marked for the UI thread, and unbind
 * may be called only once per binding.
 */
package com.calvolio.andr.popon.maindiscover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class DiscoverAdapter$HotActAdapter$HotActHolder_ViewBinding implements Unbinder {
  private DiscoverAdapter.HotActAdapter.HotActHolder target;

  @UiThread
  public DiscoverAdapter$HotActAdapter$HotActHolder_ViewBinding(final DiscoverAdapter.HotActAdapter.HotActHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with this id; the quoted field name is used in that error
    // message.
    target.mImgCourse = Utils.findRequiredViewAsType(source, R.id.img_item_course, "field 'mImgCourse'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.HotActAdapter.HotActHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCourse = null;
    target.mTvState = null;
    target.mTvTitle = null;
  }
}
