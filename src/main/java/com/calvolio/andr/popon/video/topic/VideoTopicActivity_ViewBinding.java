/*
 * Connects VideoTopicActivity's view fields to the views in its layout and wires four clickable
 * views to its onViewClicked handler, then undoes both on unbind. The one-argument constructor
 * uses the window's decor view as the search root and hands off to the two-argument one, which
 * performs every lookup against the given root. Each lookup fails with an exception if the id is
 * missing or the view has the wrong type. The clickable views are kept in fields so unbind can
 * detach their listeners after clearing the activity's view fields.
 */
package com.calvolio.andr.popon.video.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoTopicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private VideoTopicActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View viewFlJoin;

  private View viewRelaTabHot;

  private View viewRelaTabNewest;

  private View viewRlCurrentVideo;

  @UiThread
  public VideoTopicActivity_ViewBinding(VideoTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTopicActivity_ViewBinding(final VideoTopicActivity target, View source) {
    this.target = target;

    View view;
    target.mLLHotNew = Utils.findRequiredViewAsType(source, R.id.ll_hot_new, "field 'mLLHotNew'", LinearLayout.class);
    target.mLLVideoInfo = Utils.findRequiredViewAsType(source, R.id.ll_video_info, "field 'mLLVideoInfo'", LinearLayout.class);
    // fl_join is both a field and a click target, so it is found once, cast to its field type,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.fl_join, "field 'mFLJoin' and method 'onViewClicked'");
    target.mFLJoin = Utils.castView(view, R.id.fl_join, "field 'mFLJoin'", FrameLayout.class);
    viewFlJoin = view;
    // Forwards to onViewClicked, which tells the four clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTvTabHot = Utils.findRequiredViewAsType(source, R.id.tv_tab_hot, "field 'mTvTabHot'", TextView.class);
    // Tab indicators are plain Views, so no cast is needed.
    target.mVTabHot = Utils.findRequiredView(source, R.id.v_tab_hot, "field 'mVTabHot'");
    target.mTvTabNewest = Utils.findRequiredViewAsType(source, R.id.tv_tab_newest, "field 'mTvTabNewest'", TextView.class);
    target.mVTabNewest = Utils.findRequiredView(source, R.id.v_tab_newest, "field 'mVTabNewest'");
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mImgTopicVideo = Utils.findRequiredViewAsType(source, R.id.img_topic_video, "field 'mImgTopicVideo'", ImageView.class);
    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
    target.mTvTopicDesc = Utils.findRequiredViewAsType(source, R.id.tv_topic_desc, "field 'mTvTopicDesc'", TextView.class);
    target.mTvTopicVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_video_num, "field 'mTvTopicVideoNum'", TextView.class);
    target.mTvTopicLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_like_num, "field 'mTvTopicLikeNum'", TextView.class);
    target.mTvTopicPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_play_num, "field 'mTvTopicPlayNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_current_video, "field 'mRlCurrentVideo' and method 'onViewClicked'");
    target.mRlCurrentVideo = Utils.castView(view, R.id.rl_current_video, "field 'mRlCurrentVideo'", RelativeLayout.class);
    viewRlCurrentVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two tab containers have no field in the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.rela_tab_hot, "method 'onViewClicked'");
    viewRelaTabHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_tab_newest, "method 'onViewClicked'");
    viewRelaTabNewest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTopicActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the views be released while the activity object itself may still be
    // referenced.
    target.mLLHotNew = null;
    target.mLLVideoInfo = null;
    target.mFLJoin = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mTvTabHot = null;
    target.mVTabHot = null;
    target.mTvTabNewest = null;
    target.mVTabNewest = null;
    target.mAppbar = null;
    target.mViewpager = null;
    target.mImgCover = null;
    target.mImgTopicVideo = null;
    target.mTvTopicName = null;
    target.mTvTopicDesc = null;
    target.mTvTopicVideoNum = null;
    target.mTvTopicLikeNum = null;
    target.mTvTopicPlayNum = null;
    target.mRlCurrentVideo = null;

    // Removing listeners drops the anonymous listeners' references to the activity.
    viewFlJoin.setOnClickListener(null);
    viewFlJoin = null;
    viewRlCurrentVideo.setOnClickListener(null);
    viewRlCurrentVideo = null;
    viewRelaTabHot.setOnClickListener(null);
    viewRelaTabHot = null;
    viewRelaTabNewest.setOnClickListener(null);
    viewRelaTabNewest = null;
  }
}
