/*
 * Fills the activity's annotated view fields and routes its clicks. Each view is found in a source
 * view, by default the window's decor view, cast to the field's type and stored on the activity.
 * The six clickable views all forward to onViewClicked through a debouncing listener and are also
 * kept in this class's own fields. unbind clears the activity's fields, then detaches those
 * listeners, and works once only: a second call throws.
 */
package com.calvolio.andr.popon.mainvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.popon.R;

public class MainVideoActivity_ViewBinding implements Unbinder {
  private MainVideoActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the five
   * view fields below.
   */
  private View view2131755710;

  private View view2131755711;

  private View view2131755712;

  private View view2131755713;

  private View view2131755715;

  private View view2131755716;

  @UiThread
  public MainVideoActivity_ViewBinding(MainVideoActivity target) {
    // Searching the decor view lets the lookups reach any view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainVideoActivity_ViewBinding(final MainVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description when the view is missing or of another type, so a
    // layout lacking one of these ids fails at bind time rather than on first use.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // Clickable views are fetched untyped first so one reference can be both cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.img_nav_close, "field 'mImgNavClose' and method 'onViewClicked'");
    target.mImgNavClose = Utils.castView(view, R.id.img_nav_close, "field 'mImgNavClose'", ImageView.class);
    view2131755710 = view;
    // The debouncing listener drops a click that comes before the main thread has re-enabled
    // clicks after the previous one, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discover, "field 'mTvDiscover' and method 'onViewClicked'");
    target.mTvDiscover = Utils.castView(view, R.id.tv_discover, "field 'mTvDiscover'", TextView.class);
    view2131755711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'mTvRecommend' and method 'onViewClicked'");
    target.mTvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    view2131755712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'mTvFollowing' and method 'onViewClicked'");
    target.mTvFollowing = Utils.castView(view, R.id.tv_following, "field 'mTvFollowing'", TextView.class);
    view2131755713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The red dot, the pager and the toolbar get no listener, so no reference to them is kept for
    // unbind.
    target.mTvFollowingRed = Utils.findRequiredViewAsType(source, R.id.tv_following_red, "field 'mTvFollowingRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_nav_camera, "field 'mImgNavCamera' and method 'onViewClicked'");
    target.mImgNavCamera = Utils.castView(view, R.id.img_nav_camera, "field 'mImgNavCamera'", ImageView.class);
    view2131755715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_nav_search, "field 'mImgNavSearch' and method 'onViewClicked'");
    target.mImgNavSearch = Utils.castView(view, R.id.img_nav_search, "field 'mImgNavSearch'", ImageView.class);
    view2131755716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mToolbarMainVideo = Utils.findRequiredViewAsType(source, R.id.toolbar_main_video, "field 'mToolbarMainVideo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of working on
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mImgNavClose = null;
    target.mTvDiscover = null;
    target.mTvRecommend = null;
    target.mTvFollowing = null;
    target.mTvFollowingRed = null;
    target.mImgNavCamera = null;
    target.mImgNavSearch = null;
    target.mToolbarMainVideo = null;

    // Removing the listeners matters because each anonymous listener holds the activity.
    view2131755710.setOnClickListener(null);
    view2131755710 = null;
    view2131755711.setOnClickListener(null);
    view2131755711 = null;
    view2131755712.setOnClickListener(null);
    view2131755712 = null;
    view2131755713.setOnClickListener(null);
    view2131755713 = null;
    view2131755715.setOnClickListener(null);
    view2131755715 = null;
    view2131755716.setOnClickListener(null);
    view2131755716 = null;
  }
}
