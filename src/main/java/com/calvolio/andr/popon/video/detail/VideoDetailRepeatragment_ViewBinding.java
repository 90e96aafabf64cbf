/*
 * Connects a VideoDetailRepeatragment to its inflated layout and later releases that connection.
 * The constructor looks up each required view by id in source and casts it into the matching
 * target field. For eight clickable views it also installs a debouncing listener that forwards the
 * click to target.onViewClicked, which can tell the views apart by the one clicked. References to
 * those eight views are kept so unbind can remove their listeners. unbind clears every field the
 * constructor set and may run only once, since a second call finds target null and throws.
 */
package com.calvolio.andr.popon.video.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class VideoDetailRepeatragment_ViewBinding implements Unbinder {
  private VideoDetailRepeatragment target;

  /**
   * Each of these holds a view whose listener the constructor set, kept only so unbind can detach
   * it. imgDownClickView has no matching field in target.
   */
  private View shareClickView;
  private View creatAvatarClickView;
  private View followClickView;
  private View followedClickView;
  private View loadFailClickView;
  private View checkMoreClickView;
  private View partakeClickView;
  private View imgDownClickView;

  @UiThread
  public VideoDetailRepeatragment_ViewBinding(final VideoDetailRepeatragment target, View source) {
    this.target = target;

    // This one variable is reused for every clickable lookup. Each found view is saved into its
    // ClickView field before the next lookup overwrites it.
    View view;
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    // Looking up the view first and then casting it lets one lookup serve both the field and the
    // listener; castView checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
    shareClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_creat_avatar, "field 'mImgCreatAvatar' and method 'onViewClicked'");
    target.mImgCreatAvatar = Utils.castView(view, R.id.img_creat_avatar, "field 'mImgCreatAvatar'", CircleImageView.class);
    creatAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCreatName = Utils.findRequiredViewAsType(source, R.id.tv_creat_name, "field 'mTvCreatName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followed, "field 'mTvFollowed' and method 'onViewClicked'");
    target.mTvFollowed = Utils.castView(view, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
    followedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvRecruitTips = Utils.findRequiredViewAsType(source, R.id.tv_recruit_tips, "field 'mTvRecruitTips'", TextView.class);
    target.mRvKit = Utils.findRequiredViewAsType(source, R.id.rv_kit, "field 'mRvKit'", RecyclerView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mVLineKit = Utils.findRequiredView(source, R.id.v_line_kit, "field 'mVLineKit'");
    target.mRvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'mRvActivities'", NoScrollRecyclerView.class);
    target.mNestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedscrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onViewClicked'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    loadFailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeat_num, "field 'mTvRepeatNum'", TextView.class);
    target.mRvRepeatPeople = Utils.findRequiredViewAsType(source, R.id.rv_repeat_people, "field 'mRvRepeatPeople'", RecyclerView.class);
    target.mTvRepeatPeopleNull = Utils.findRequiredViewAsType(source, R.id.tv_repeat_people_null, "field 'mTvRepeatPeopleNull'", TextView.class);
    target.mRvRepeatPop = Utils.findRequiredViewAsType(source, R.id.rv_repeat_pop, "field 'mRvRepeatPop'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_more, "field 'mTvCheckMore' and method 'onViewClicked'");
    target.mTvCheckMore = Utils.castView(view, R.id.tv_check_more, "field 'mTvCheckMore'", TextView.class);
    checkMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPbMore = Utils.findRequiredViewAsType(source, R.id.pb_more, "field 'mPbMore'", ProgressBar.class);
    target.mTvRepeatPopNull = Utils.findRequiredViewAsType(source, R.id.tv_repeat_pop_null, "field 'mTvRepeatPopNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_partake, "field 'mTvPartake' and method 'onViewClicked'");
    target.mTvPartake = Utils.castView(view, R.id.tv_partake, "field 'mTvPartake'", TextView.class);
    partakeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // img_down gets a click handler but no field in target, so unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.img_down, "method 'onViewClicked'");
    imgDownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailRepeatragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment holds no views once
    // its layout is gone. A field added to the constructor needs a matching null here.
    target.mLlAll = null;
    target.mImgShare = null;
    target.mImgCreatAvatar = null;
    target.mTvCreatName = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
    target.mTvRecruitTips = null;
    target.mRvKit = null;
    target.mVLineKit = null;
    target.mRvActivities = null;
    target.mNestedscrollview = null;
    target.mTvLoadFail = null;
    target.mProgressBar = null;
    target.mTvRepeatNum = null;
    target.mRvRepeatPeople = null;
    target.mTvRepeatPeopleNull = null;
    target.mRvRepeatPop = null;
    target.mTvCheckMore = null;
    target.mPbMore = null;
    target.mTvRepeatPopNull = null;
    target.mTvPartake = null;

    // Listeners are removed before the references are dropped. Each listener captures target, so a
    // listener left on its view would keep the fragment reachable from that view.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    creatAvatarClickView.setOnClickListener(null);
    creatAvatarClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    followedClickView.setOnClickListener(null);
    followedClickView = null;
    loadFailClickView.setOnClickListener(null);
    loadFailClickView = null;
    checkMoreClickView.setOnClickListener(null);
    checkMoreClickView = null;
    partakeClickView.setOnClickListener(null);
    partakeClickView = null;
    imgDownClickView.setOnClickListener(null);
    imgDownClickView = null;
  }
}
