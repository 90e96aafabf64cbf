/*
 * Connects the activity to its layout. The constructor looks up each annotated view by ID, casts
 * it and stores it in the matching activity field. It routes clicks on the start row, the end row
 * and the submit view to the activity's onClick through DebouncingOnClickListener. It keeps those
 * three clickable views so that unbind can detach their listeners and null every field. unbind may
 * run only once per binding.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class DateTempletSettingActivity_ViewBinding implements Unbinder {
  private DateTempletSettingActivity target;

  private View llStartView;
  private View llEndView;
  private View tvSubmitView;

  @UiThread
  public DateTempletSettingActivity_ViewBinding(DateTempletSettingActivity target) {
    // The window's decor view is used as the search root, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateTempletSettingActivity_ViewBinding(final DateTempletSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the ID is missing or has another
    // type, so layout mismatches surface at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'mLlStart' and method 'onClick'");
    target.mLlStart = Utils.castView(view, R.id.ll_start, "field 'mLlStart'", RelativeLayout.class);
    llStartView = view;
    // All three listeners call the same onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'mLlEnd' and method 'onClick'");
    target.mLlEnd = Utils.castView(view, R.id.ll_end, "field 'mLlEnd'", RelativeLayout.class);
    llEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateTempletSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvStartTime = null;
    target.mLlStart = null;
    target.mTvEndTime = null;
    target.mLlEnd = null;
    target.mTvSubmit = null;

    // Removing the listeners stops these views from referencing the activity.
    llStartView.setOnClickListener(null);
    llStartView = null;
    llEndView.setOnClickListener(null);
    llEndView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
