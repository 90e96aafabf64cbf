/*
 * Binds the views of CourseDetailActivity's layout to the activity's fields and routes clicks on
 * four of them to the activity's onClick. The constructor looks up each view by resource id under
 * a root view, casts it to the field's type and installs debouncing click listeners. unbind
 * reverses this by nulling every field and detaching the listeners. The binding keeps the target
 * and the four clicked views so that unbind can reach them, and it can be unbound only once.
 */
package com.calvolio.andr.popon.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind, and unbind uses null here to detect a
   * second call.
   */
  private CourseDetailActivity target;

  /**
   * This field, like the three below, is kept only so that unbind can remove the click listener
   * from that view.
   */
  private View mLayoutOrgInfoView;

  private View mTvButtomLeftView;

  private View mTvButtomRightView;

  private View mTvLoadFailView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // This binds against the window's decor view, so the activity's content view must already be
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", TextView.class);
    target.mExpandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'mExpandCollapse'", ImageButton.class);
    target.mExpandabletextview = Utils.findRequiredViewAsType(source, R.id.expandabletextview, "field 'mExpandabletextview'", ExpandableTextView.class);
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
    target.mLayPeopleAvatar = Utils.findRequiredViewAsType(source, R.id.lay_people_avatar, "field 'mLayPeopleAvatar'", LinearLayout.class);
    target.mImgOrgAvatar = Utils.findRequiredViewAsType(source, R.id.img_org_avatar, "field 'mImgOrgAvatar'", CircleImageView.class);
    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    target.mTvOrgCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_org_creat_time, "field 'mTvOrgCreatTime'", TextView.class);
    // Clickable views are fetched untyped first, so that the same View can be cast for the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_org_info, "field 'mLayoutOrgInfo' and method 'onClick'");
    target.mLayoutOrgInfo = Utils.castView(view, R.id.layout_org_info, "field 'mLayoutOrgInfo'", LinearLayout.class);
    mLayoutOrgInfoView = view;
    // The debouncing listener ignores rapid repeated taps. It then forwards the clicked view to
    // the activity's single onClick, so one handler serves all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayTabContainer = Utils.findRequiredViewAsType(source, R.id.lay_tab_container, "field 'mLayTabContainer'", LinearLayout.class);
    target.mLayButtom = Utils.findRequiredViewAsType(source, R.id.lay_buttom, "field 'mLayButtom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buttom_left, "field 'mTvButtomLeft' and method 'onClick'");
    target.mTvButtomLeft = Utils.castView(view, R.id.tv_buttom_left, "field 'mTvButtomLeft'", TextView.class);
    mTvButtomLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buttom_right, "field 'mTvButtomRight' and method 'onClick'");
    target.mTvButtomRight = Utils.castView(view, R.id.tv_buttom_right, "field 'mTvButtomRight'", TextView.class);
    mTvButtomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    mTvLoadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, even if a later step throws.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mImgCover = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.mNestedScrollView = null;
    target.mTvTitle = null;
    target.mTvLabel = null;
    target.mTvDuration = null;
    target.mExpandableText = null;
    target.mExpandCollapse = null;
    target.mExpandabletextview = null;
    target.mTvPeople = null;
    target.mLayPeopleAvatar = null;
    target.mImgOrgAvatar = null;
    target.mTvOrgName = null;
    target.mTvOrgCreatTime = null;
    target.mLayoutOrgInfo = null;
    target.mLayTabContainer = null;
    target.mLayButtom = null;
    target.mTvButtomLeft = null;
    target.mTvButtomRight = null;
    target.mTvLoadFail = null;
    target.mProgressBar = null;

    // Each listener captures the target, so the listeners are removed from the views before the
    // stored view references are dropped.
    mLayoutOrgInfoView.setOnClickListener(null);
    mLayoutOrgInfoView = null;
    mTvButtomLeftView.setOnClickListener(null);
    mTvButtomLeftView = null;
    mTvButtomRightView.setOnClickListener(null);
    mTvButtomRightView = null;
    mTvLoadFailView.setOnClickListener(null);
    mTvLoadFailView = null;
  }
}
