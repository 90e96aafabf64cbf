/*
 * Binds and clears the two views of the adapter's title-row holder through ButterKnife. The
 * constructor looks up the title TextView and the divider view in the row by id and stores them in
 * the holder, and unbind sets both back to null.
 */
package com.calvolio.andr.popon.trainingcamp.myweike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyWeikeAdapter$MyViewHeadHolder_ViewBinding implements Unbinder {
  private MyWeikeAdapter.MyViewHeadHolder target;

  @UiThread
  public MyWeikeAdapter$MyViewHeadHolder_ViewBinding(MyWeikeAdapter.MyViewHeadHolder target,
      View source) {
    this.target = target;

    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mVHeadLine = Utils.findRequiredView(source, R.id.v_head_line, "field 'mVHeadLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWeikeAdapter.MyViewHeadHolder target = this.target;
    // Clearing target first makes unbind one-shot, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadTitle = null;
    target.mVHeadLine = null;
  }
}
