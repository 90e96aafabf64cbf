/*
 * Wires the fragment's views for the train-oral screen: the constructor looks up the recycler
 * list, the connect text, the no-network layout and the progress bar in the given root view,
 * stores them in the fragment's fields, and routes clicks on the connect text to the fragment's
 * OnClick. unbind must come after binding and only once; it clears those fields and the click
 * listener so the fragment no longer holds the views.
 */
package com.calvolio.andr.popon.plan.trainoral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TrainOralFragment_ViewBinding implements Unbinder {
  private TrainOralFragment target;

  /**
   * Kept only so unbind can remove the click listener it set here.
   */
  private View tvConnectView;

  @UiThread
  public TrainOralFragment_ViewBinding(final TrainOralFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'OnClick'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    tvConnectView = view;
    // Butter Knife's debouncing listener ignores repeated clicks that arrive before the main
    // thread's next pass, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainOralFragment target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;
    target.mProgressBar = null;

    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
