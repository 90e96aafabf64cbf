/*
 * Connects DynamicPermissionActivity's annotated fields and click handler to its views. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it, then
 * wires the four clickable views to the activity's onClick through debouncing listeners. unbind
 * reverses this by clearing every field and listener and may run only once.
 */
package com.calvolio.andr.popon.dynamicpublish.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class DynamicPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private DynamicPermissionActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewLlayoutPublic;

  private View viewLlayoutFollow;

  private View viewLlayoutGroup;

  private View viewTvEmpty;

  @UiThread
  public DynamicPermissionActivity_ViewBinding(DynamicPermissionActivity target) {
    // Searches the window's decor view for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicPermissionActivity_ViewBinding(final DynamicPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description when the id is missing or has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRbtnPublic = Utils.findRequiredViewAsType(source, R.id.rbtn_public, "field 'mRbtnPublic'", RadioButton.class);
    // A clickable view is looked up once, then cast for its field and stored for listener removal;
    // the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.llayout_public, "field 'mLlayoutPublic' and method 'onClick'");
    target.mLlayoutPublic = Utils.castView(view, R.id.llayout_public, "field 'mLlayoutPublic'", LinearLayout.class);
    viewLlayoutPublic = view;
    // The debouncing listener drops a click that follows right after another, then forwards to the
    // activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRbtnFollow = Utils.findRequiredViewAsType(source, R.id.rbtn_follow, "field 'mRbtnFollow'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.llayout_follow, "field 'mLlayoutFollow' and method 'onClick'");
    target.mLlayoutFollow = Utils.castView(view, R.id.llayout_follow, "field 'mLlayoutFollow'", LinearLayout.class);
    viewLlayoutFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRbtnGroup = Utils.findRequiredViewAsType(source, R.id.rbtn_group, "field 'mRbtnGroup'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.llayout_group, "field 'mLlayoutGroup' and method 'onClick'");
    target.mLlayoutGroup = Utils.castView(view, R.id.llayout_group, "field 'mLlayoutGroup'", LinearLayout.class);
    viewLlayoutGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
    // tv_empty gets the handler too, so its error text can trigger a reload.
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty' and method 'onClick'");
    target.mTvEmpty = Utils.castView(view, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    viewTvEmpty = view;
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
    DynamicPermissionActivity target = this.target;
    // This guard makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRbtnPublic = null;
    target.mLlayoutPublic = null;
    target.mRbtnFollow = null;
    target.mLlayoutFollow = null;
    target.mRbtnGroup = null;
    target.mLlayoutGroup = null;
    target.mFrameLayout = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;

    // Removing the listeners stops these views from holding the activity after unbinding.
    viewLlayoutPublic.setOnClickListener(null);
    viewLlayoutPublic = null;
    viewLlayoutFollow.setOnClickListener(null);
    viewLlayoutFollow = null;
    viewLlayoutGroup.setOnClickListener(null);
    viewLlayoutGroup = null;
    viewTvEmpty.setOnClickListener(null);
    viewTvEmpty = null;
  }
}
