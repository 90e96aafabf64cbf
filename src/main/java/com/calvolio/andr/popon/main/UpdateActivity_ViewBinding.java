/*
 * Binds UpdateActivity's six view fields to views found under a given root view. It also attaches
 * click listeners on tv_i_know and tv_load_fail that forward to target.onClick. unbind undoes both
 * and can run only once.
 */
package com.calvolio.andr.popon.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private UpdateActivity target;

  /**
   * Kept so unbind can remove the click listeners later.
   */
  private View tvIKnowView;
  private View tvLoadFailView;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has the wrong type, naming the field in the
    // message.
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'mTvIKnow' and method 'onClick'");
    target.mTvIKnow = Utils.castView(view, R.id.tv_i_know, "field 'mTvIKnow'", TextView.class);
    tvIKnowView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onClick's own double-click
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    tvLoadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLogo = null;
    target.mTvNew = null;
    target.mRecyclerView = null;
    target.mTvIKnow = null;
    target.mTvLoadFail = null;
    target.mProgressBar = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    tvIKnowView.setOnClickListener(null);
    tvIKnowView = null;
    tvLoadFailView.setOnClickListener(null);
    tvLoadFailView = null;
  }
}
