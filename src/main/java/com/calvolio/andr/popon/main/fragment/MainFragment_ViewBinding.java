/*
 * Binds MainFragment's view fields to views looked up by id under a layout root. It also routes
 * clicks on nine views to the fragment's single onClick(View), which must tell them apart by id.
 * The constructor does all lookups and listener wiring at once and fails as soon as an id is
 * missing or has the wrong type. It also keeps its own references to the clickable views. unbind
 * reverses this: it clears the fragment's fields and detaches every listener, and it can succeed
 * only once.
 */
package com.calvolio.andr.popon.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.popon.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. unbind treats null as meaning it has already
   * run.
   */
  private MainFragment target;

  /**
   * These references are kept only so that unbind can detach the listeners. The fragment has no
   * fields for the bottom-bar containers or the nav icons.
   */
  private View tvRecommendView;
  private View tvFollowingView;
  private View relaButtom1View;
  private View relaButtom2View;
  private View relaButtom3View;
  private View relaButtom4View;
  private View relaButtom5View;
  private View imgNavCameraView;
  private View imgNavSearchView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is absent or the view is not of the given class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mImgButtom1 = Utils.findRequiredViewAsType(source, R.id.img_buttom_1, "field 'mImgButtom1'", ImageView.class);
    target.mTvButtom1 = Utils.findRequiredViewAsType(source, R.id.tv_buttom_1, "field 'mTvButtom1'", TextView.class);
    target.mImgButtom1Red = Utils.findRequiredViewAsType(source, R.id.img_buttom_1_red, "field 'mImgButtom1Red'", ImageView.class);
    target.mImgButtom2 = Utils.findRequiredViewAsType(source, R.id.img_buttom_2, "field 'mImgButtom2'", ImageView.class);
    target.mTvButtom2 = Utils.findRequiredViewAsType(source, R.id.tv_buttom_2, "field 'mTvButtom2'", TextView.class);
    target.mImgButtom2Red = Utils.findRequiredViewAsType(source, R.id.img_buttom_2_red, "field 'mImgButtom2Red'", ImageView.class);
    target.mImgButtom3 = Utils.findRequiredViewAsType(source, R.id.img_buttom_3, "field 'mImgButtom3'", ImageView.class);
    target.mTvButtom3 = Utils.findRequiredViewAsType(source, R.id.tv_buttom_3, "field 'mTvButtom3'", TextView.class);
    target.mTvButtom3Red = Utils.findRequiredViewAsType(source, R.id.tv_buttom_3_red, "field 'mTvButtom3Red'", TextView.class);
    target.mImgButtom4 = Utils.findRequiredViewAsType(source, R.id.img_buttom_4, "field 'mImgButtom4'", ImageView.class);
    target.mTvButtom4 = Utils.findRequiredViewAsType(source, R.id.tv_buttom_4, "field 'mTvButtom4'", TextView.class);
    target.mTvButtom4Red = Utils.findRequiredViewAsType(source, R.id.tv_buttom_4_red, "field 'mTvButtom4Red'", TextView.class);
    target.mImgButtom5 = Utils.findRequiredViewAsType(source, R.id.img_buttom_5, "field 'mImgButtom5'", ImageView.class);
    target.mTvButtom5 = Utils.findRequiredViewAsType(source, R.id.tv_buttom_5, "field 'mTvButtom5'", TextView.class);
    target.mTvButtom5Red = Utils.findRequiredViewAsType(source, R.id.tv_buttom_5_red, "field 'mTvButtom5Red'", TextView.class);
    target.mLayoutFunction = Utils.findRequiredViewAsType(source, R.id.layout_function, "field 'mLayoutFunction'", LinearLayout.class);
    // These two are bound as plain View, so no type check is made on them.
    target.mVButtomLine = Utils.findRequiredView(source, R.id.v_buttom_line, "field 'mVButtomLine'");
    target.mVButtomLineVideo = Utils.findRequiredView(source, R.id.v_buttom_line_video, "field 'mVButtomLineVideo'");
    // A view that is both a field and a click target is looked up once as a View and then cast.
    // That way the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'mTvRecommend' and method 'onClick'");
    target.mTvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    tvRecommendView = view;
    // Every listener forwards the clicked view to the same onClick. The debouncing base class
    // filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'mTvFollowing' and method 'onClick'");
    target.mTvFollowing = Utils.castView(view, R.id.tv_following, "field 'mTvFollowing'", TextView.class);
    tvFollowingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFollowingRed = Utils.findRequiredViewAsType(source, R.id.tv_following_red, "field 'mTvFollowingRed'", TextView.class);
    target.mToolbarMainVideo = Utils.findRequiredViewAsType(source, R.id.toolbar_main_video, "field 'mToolbarMainVideo'", RelativeLayout.class);
    target.mRelaMeTips = Utils.findRequiredViewAsType(source, R.id.rela_me_tips, "field 'mRelaMeTips'", RelativeLayout.class);
    target.mTvMeTips = Utils.findRequiredViewAsType(source, R.id.tv_me_tips, "field 'mTvMeTips'", TextView.class);
    // The bottom-bar containers get only a click listener and are not assigned to any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.rela_buttom_1, "method 'onClick'");
    relaButtom1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_buttom_2, "method 'onClick'");
    relaButtom2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_buttom_3, "method 'onClick'");
    relaButtom3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_buttom_4, "method 'onClick'");
    relaButtom4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_buttom_5, "method 'onClick'");
    relaButtom5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The camera and search icons follow the same pattern: they are wired for clicks only.
    view = Utils.findRequiredView(source, R.id.img_nav_camera, "method 'onClick'");
    imgNavCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_nav_search, "method 'onClick'");
    imgNavSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * This must run at most once for each binding, after which the fragment's bound fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other steps, so a later call trips the guard even if this one
    // fails partway.
    this.target = null;

    // Nulling the fields stops the fragment from holding the views after they are unbound.
    target.mViewPager = null;
    target.mImgButtom1 = null;
    target.mTvButtom1 = null;
    target.mImgButtom1Red = null;
    target.mImgButtom2 = null;
    target.mTvButtom2 = null;
    target.mImgButtom2Red = null;
    target.mImgButtom3 = null;
    target.mTvButtom3 = null;
    target.mTvButtom3Red = null;
    target.mImgButtom4 = null;
    target.mTvButtom4 = null;
    target.mTvButtom4Red = null;
    target.mImgButtom5 = null;
    target.mTvButtom5 = null;
    target.mTvButtom5Red = null;
    target.mLayoutFunction = null;
    target.mVButtomLine = null;
    target.mVButtomLineVideo = null;
    target.mTvRecommend = null;
    target.mTvFollowing = null;
    target.mTvFollowingRed = null;
    target.mToolbarMainVideo = null;
    target.mRelaMeTips = null;
    target.mTvMeTips = null;

    // Each listener captures the fragment. Removing the listeners stops the views from keeping the
    // fragment reachable.
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvFollowingView.setOnClickListener(null);
    tvFollowingView = null;
    relaButtom1View.setOnClickListener(null);
    relaButtom1View = null;
    relaButtom2View.setOnClickListener(null);
    relaButtom2View = null;
    relaButtom3View.setOnClickListener(null);
    relaButtom3View = null;
    relaButtom4View.setOnClickListener(null);
    relaButtom4View = null;
    relaButtom5View.setOnClickListener(null);
    relaButtom5View = null;
    imgNavCameraView.setOnClickListener(null);
    imgNavCameraView = null;
    imgNavSearchView.setOnClickListener(null);
    imgNavSearchView = null;
  }
}
