/*
 * Connects VideoListFragment to its layout. The constructor looks up the four required views by id
 * and assigns them to the fragment's fields, then makes a tap on tv_connect call the fragment's
 * onClick. unbind reverses all of this and works only once; a second call throws
 * IllegalStateException.
 */
package com.calvolio.andr.popon.tribe.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  private View view2131756446;

  @UiThread
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails when the id is missing or the view has the wrong type,
    // and names the quoted field in the error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    view2131756446 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards one to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mNestedScrollView = null;

    // The view is kept in view2131756446 so its click listener can be removed here.
    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
