/*
 * Looks up the profile screen's views by id under a source view and stores them in the activity's
 * fields, then gives six of those views debounced click listeners that all call the activity's
 * single onViewClicked method. The one-argument constructor searches the window's decor view, so
 * it only finds views once the activity's layout is in place. unbind undoes this: it clears the
 * activity's view fields, removes every listener and drops the kept view references. After the
 * first unbind, any further call throws.
 */
package com.calvolio.andr.popon.myprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.popon.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind checks it to tell whether the bindings are still live.
   */
  private ProfileActivity target;

  /**
   * These six view fields exist only so unbind can remove the click listeners it attached. Two of
   * them, the video-tips and info-tips rows, have no matching field on the activity.
   */
  private View viewImgRanking;

  private View viewTvFollowing;

  private View viewTvFollowers;

  private View viewImgNavbarRight;

  private View viewRelaVideoTips;

  private View viewRelaInfoTips;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the whole window's view tree as the search root, so every id below must be somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.mImgAvatarBg = Utils.findRequiredViewAsType(source, R.id.img_avatar_bg, "field 'mImgAvatarBg'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvGrowup = Utils.findRequiredViewAsType(source, R.id.tv_growup, "field 'mTvGrowup'", TextView.class);
    target.mImgGrowup = Utils.findRequiredViewAsType(source, R.id.img_growup, "field 'mImgGrowup'", ImageView.class);
    target.mRelaGrowup = Utils.findRequiredViewAsType(source, R.id.rela_growup, "field 'mRelaGrowup'", RelativeLayout.class);
    // The lookup and the cast are separate steps here because the same view both fills a field and
    // gets a listener. The error text therefore names the field and the method.
    view = Utils.findRequiredView(source, R.id.img_ranking, "field 'mImgRanking' and method 'onViewClicked'");
    target.mImgRanking = Utils.castView(view, R.id.img_ranking, "field 'mImgRanking'", ImageView.class);
    viewImgRanking = view;
    // Butter Knife's DebouncingOnClickListener drops a click that comes before the previous one
    // has finished being handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view sends its clicks to this same method, so the activity must branch on
        // v's id to know which view was tapped.
        target.onViewClicked(v);
      }
    });
    target.mImgChatpalIdentity = Utils.findRequiredViewAsType(source, R.id.img_chatpal_identity, "field 'mImgChatpalIdentity'", ImageView.class);
    target.mImgTutorIdentity = Utils.findRequiredViewAsType(source, R.id.img_tutor_identity, "field 'mImgTutorIdentity'", ImageView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'mTvFollowing' and method 'onViewClicked'");
    target.mTvFollowing = Utils.castView(view, R.id.tv_following, "field 'mTvFollowing'", TextView.class);
    viewTvFollowing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mTvFollowers' and method 'onViewClicked'");
    target.mTvFollowers = Utils.castView(view, R.id.tv_followers, "field 'mTvFollowers'", TextView.class);
    viewTvFollowers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTvInfoTips = Utils.findRequiredViewAsType(source, R.id.tv_info_tips, "field 'mTvInfoTips'", TextView.class);
    // This view is kept as a plain View, so no cast or type check is done.
    target.mVInfoTips = Utils.findRequiredView(source, R.id.v_info_tips, "field 'mVInfoTips'");
    target.mTvVideoTips = Utils.findRequiredViewAsType(source, R.id.tv_video_tips, "field 'mTvVideoTips'", TextView.class);
    target.mVVideoTips = Utils.findRequiredView(source, R.id.v_video_tips, "field 'mVVideoTips'");
    view = Utils.findRequiredView(source, R.id.img_navbar_right, "field 'mImgNavbarRight' and method 'onViewClicked'");
    target.mImgNavbarRight = Utils.castView(view, R.id.img_navbar_right, "field 'mImgNavbarRight'", ImageView.class);
    viewImgNavbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // This row gets only a click listener and no activity field, so the error text mentions just
    // the method.
    view = Utils.findRequiredView(source, R.id.rela_video_tips, "method 'onViewClicked'");
    viewRelaVideoTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_info_tips, "method 'onViewClicked'");
    viewRelaInfoTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind call fails here instead of throwing a NullPointerException on the cleared
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a call made partway through teardown still
    // hits the guard above.
    this.target = null;

    target.mImgAvatarBg = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mImgSex = null;
    target.mTvGrowup = null;
    target.mImgGrowup = null;
    target.mRelaGrowup = null;
    target.mImgRanking = null;
    target.mImgChatpalIdentity = null;
    target.mImgTutorIdentity = null;
    target.mTvIntroduce = null;
    target.mTvFollowing = null;
    target.mTvFollowers = null;
    target.mLayoutContent = null;
    target.mTvInfoTips = null;
    target.mVInfoTips = null;
    target.mTvVideoTips = null;
    target.mVVideoTips = null;
    target.mImgNavbarRight = null;
    target.mToolbar = null;
    target.mCoordinatorLayout = null;
    target.mToolbarLayout = null;
    target.mAppbarLayout = null;
    target.mViewPager = null;

    // The listener is removed from the view itself, because the activity fields set to null above
    // cannot reach the views that have no field.
    viewImgRanking.setOnClickListener(null);
    viewImgRanking = null;
    viewTvFollowing.setOnClickListener(null);
    viewTvFollowing = null;
    viewTvFollowers.setOnClickListener(null);
    viewTvFollowers = null;
    viewImgNavbarRight.setOnClickListener(null);
    viewImgNavbarRight = null;
    viewRelaVideoTips.setOnClickListener(null);
    viewRelaVideoTips = null;
    viewRelaInfoTips.setOnClickListener(null);
    viewRelaInfoTips = null;
  }
}
