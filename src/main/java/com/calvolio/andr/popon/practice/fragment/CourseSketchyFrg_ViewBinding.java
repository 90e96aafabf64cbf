/*
 * Binds a CourseSketchyFrg's views from its inflated layout and clears them again. The constructor
 * finds four required views by id, stores them in the fragment's fields and routes clicks on the
 * more-text view to the fragment's onClick. unbind nulls those fields and detaches the listener.
 * unbind works once per construction; a second call finds target null and throws.
 */
package com.calvolio.andr.popon.practice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class CourseSketchyFrg_ViewBinding implements Unbinder {
  private CourseSketchyFrg target;

  /**
   * Kept here so unbind can still detach the click listener after the fragment's own field is
   * nulled.
   */
  private View tvMoreView;

  @UiThread
  public CourseSketchyFrg_ViewBinding(final CourseSketchyFrg target, View source) {
    this.target = target;

    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSketchyFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind stops at the null check above.
    this.target = null;

    target.mLayoutContent = null;
    target.mTvTitle = null;
    target.mTvMore = null;
    target.mRecyclerview = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
