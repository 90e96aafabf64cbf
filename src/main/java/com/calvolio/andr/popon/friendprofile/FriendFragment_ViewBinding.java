/*
 * Binds a FriendFragment's view fields to views in its layout and sends ten clickable views to the
 * fragment's single onViewClicked. The constructor looks up each required id in source, casts the
 * view to the field's type, and keeps each clickable view in a private field. unbind later clears
 * the fragment's fields, removes those click listeners and drops the references, which returns the
 * binding to an empty state. The constructor runs on the UI thread with the inflated layout, and
 * unbind may succeed only once.
 */
package com.calvolio.andr.popon.friendprofile;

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

public class FriendFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private FriendFragment target;

  /**
   * Clickable views kept only so that unbind can remove their listeners. The last four have no
   * matching fragment field.
   */
  private View imgRankingView;
  private View tvFollowingView;
  private View tvFollowersView;
  private View tvGetChatpalView;
  private View imgBackView;
  private View imgNavbarRightView;
  private View relaVideoTipsView;
  private View relaInfoTipsView;
  private View llFollowView;
  private View llChatView;

  @UiThread
  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or a listener alone.
    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the
    // stated type, so the layout must contain every id bound here; the description string names
    // the field in that error.
    target.mImgAvatarBg = Utils.findRequiredViewAsType(source, R.id.img_avatar_bg, "field 'mImgAvatarBg'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvGrowup = Utils.findRequiredViewAsType(source, R.id.tv_growup, "field 'mTvGrowup'", TextView.class);
    target.mImgGrowup = Utils.findRequiredViewAsType(source, R.id.img_growup, "field 'mImgGrowup'", ImageView.class);
    target.mRelaGrowup = Utils.findRequiredViewAsType(source, R.id.rela_growup, "field 'mRelaGrowup'", RelativeLayout.class);
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageView.class);
    // A two-step lookup is used because the same view is needed both as a typed field and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.img_ranking, "field 'mImgRanking' and method 'onViewClicked'");
    target.mImgRanking = Utils.castView(view, R.id.img_ranking, "field 'mImgRanking'", ImageView.class);
    imgRankingView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so rapid taps call onViewClicked once. Every listener forwards to that one method,
    // which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgChatpalIdentity = Utils.findRequiredViewAsType(source, R.id.img_chatpal_identity, "field 'mImgChatpalIdentity'", ImageView.class);
    target.mImgTutorIdentity = Utils.findRequiredViewAsType(source, R.id.img_tutor_identity, "field 'mImgTutorIdentity'", ImageView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    // Following count: bound the same way as the ranking image, with a typed field plus a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'mTvFollowing' and method 'onViewClicked'");
    target.mTvFollowing = Utils.castView(view, R.id.tv_following, "field 'mTvFollowing'", TextView.class);
    tvFollowingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Followers count: also a typed field plus a listener on the same shared handler.
    view = Utils.findRequiredView(source, R.id.tv_followers, "field 'mTvFollowers' and method 'onViewClicked'");
    target.mTvFollowers = Utils.castView(view, R.id.tv_followers, "field 'mTvFollowers'", TextView.class);
    tvFollowersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTvInfoTips = Utils.findRequiredViewAsType(source, R.id.tv_info_tips, "field 'mTvInfoTips'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mVInfoTips = Utils.findRequiredView(source, R.id.v_info_tips, "field 'mVInfoTips'");
    target.mTvVideoTips = Utils.findRequiredViewAsType(source, R.id.tv_video_tips, "field 'mTvVideoTips'", TextView.class);
    target.mVVideoTips = Utils.findRequiredView(source, R.id.v_video_tips, "field 'mVVideoTips'");
    // Get-chatpal text: both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_get_chatpal, "field 'mTvGetChatpal' and method 'onViewClicked'");
    target.mTvGetChatpal = Utils.castView(view, R.id.tv_get_chatpal, "field 'mTvGetChatpal'", TextView.class);
    tvGetChatpalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Back image: its click goes through onViewClicked like the others, so the fragment decides
    // what back does.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Right navbar image: a typed field plus a click listener.
    view = Utils.findRequiredView(source, R.id.img_navbar_right, "field 'mImgNavbarRight' and method 'onViewClicked'");
    target.mImgNavbarRight = Utils.castView(view, R.id.img_navbar_right, "field 'mImgNavbarRight'", ImageView.class);
    imgNavbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Toolbar and app bar containers are bound as fields only, with no click handling.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    // The pager field is typed as NoScrollViewPager, so the layout's view_pager must be that
    // widget.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // This view has a click handler but no fragment field; the only reference to it is
    // relaVideoTipsView.
    view = Utils.findRequiredView(source, R.id.rela_video_tips, "method 'onViewClicked'");
    relaVideoTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as above: a listener only, kept in relaInfoTipsView.
    view = Utils.findRequiredView(source, R.id.rela_info_tips, "method 'onViewClicked'");
    relaInfoTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The follow container is clickable with no field; the text inside it is bound separately as
    // mTvFollow.
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The chat container is the last listener-only view, kept in llChatView.
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper: an override must call this method so that the fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    // A second call throws IllegalStateException because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views from a destroyed layout.
    target.mImgAvatarBg = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mImgSex = null;
    target.mTvGrowup = null;
    target.mImgGrowup = null;
    target.mRelaGrowup = null;
    target.mImgStatus = null;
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
    target.mTvGetChatpal = null;
    target.mTvFollow = null;
    target.mLlBottom = null;
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mImgNavbarRight = null;
    target.mToolbar = null;
    target.mCoordinatorLayout = null;
    target.mToolbarLayout = null;
    target.mAppbarLayout = null;
    target.mViewPager = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // fragment.
    imgRankingView.setOnClickListener(null);
    imgRankingView = null;
    tvFollowingView.setOnClickListener(null);
    tvFollowingView = null;
    tvFollowersView.setOnClickListener(null);
    tvFollowersView = null;
    tvGetChatpalView.setOnClickListener(null);
    tvGetChatpalView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgNavbarRightView.setOnClickListener(null);
    imgNavbarRightView = null;
    relaVideoTipsView.setOnClickListener(null);
    relaVideoTipsView = null;
    relaInfoTipsView.setOnClickListener(null);
    relaInfoTipsView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
  }
}
