/*
 * Binds PlayVideoListActivity's views with ButterKnife: the constructor finds eight required views
 * and stores them in the activity's fields, and gives the comment text, send image and finish
 * image a debouncing click listener that forwards to the activity's onViewClicked. Those three
 * views are also kept here so unbind can detach their listeners after clearing the activity's
 * fields. Each instance allows one unbind; a second call throws.
 */
package com.calvolio.andr.popon.video.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.external.danmu.DanmuBase.DanmakuChannel;
import com.calvolio.andr.external.praise.LoveLayout;
import com.calvolio.andr.popon.R;

public class PlayVideoListActivity_ViewBinding implements Unbinder {
  private PlayVideoListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose.
   */
  private View view2131755873;

  private View view2131755570;

  private View view2131755877;

  @UiThread
  public PlayVideoListActivity_ViewBinding(PlayVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoListActivity_ViewBinding(final PlayVideoListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast into the activity's field, saved for unbind,
    // then given its listener.
    View view;
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    view2131755873 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks; all three views share onViewClicked,
    // which must tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onViewClicked'");
    target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
    view2131755570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'mImgFinish' and method 'onViewClicked'");
    target.mImgFinish = Utils.castView(view, R.id.img_finish, "field 'mImgFinish'", ImageView.class);
    view2131755877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbarFra = Utils.findRequiredViewAsType(source, R.id.toolbar_fra, "field 'mToolbarFra'", FrameLayout.class);
    // The danmaku channel is bound from id dan1.
    target.mDanmu = Utils.findRequiredViewAsType(source, R.id.dan1, "field 'mDanmu'", DanmakuChannel.class);
    target.mRlLove = Utils.findRequiredViewAsType(source, R.id.rl_love, "field 'mRlLove'", LoveLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoListActivity target = this.target;
    // target is nulled on the first unbind, which makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelaAll = null;
    target.mRvVideo = null;
    target.mTvComment = null;
    target.mImgSend = null;
    target.mImgFinish = null;
    target.mToolbarFra = null;
    target.mDanmu = null;
    target.mRlLove = null;

    // Detaching the listeners stops these views from calling onViewClicked on an activity whose
    // bindings are gone.
    view2131755873.setOnClickListener(null);
    view2131755873 = null;
    view2131755570.setOnClickListener(null);
    view2131755570 = null;
    view2131755877.setOnClickListener(null);
    view2131755877 = null;
  }
}
