/*
 * Connects the six view fields of a SearchMusicAdapter.ContentViewHolder to child views of its
 * item layout by resource id, and can clear them again. The constructor looks up each view with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type. The unbind
 * method drops the holder's references so the views can be released.
 */
package com.calvolio.andr.popon.video.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.external.qiniu.MusicPlayBarView;
import com.calvolio.andr.popon.R;

public class SearchMusicAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private SearchMusicAdapter.ContentViewHolder target;

  @UiThread
  public SearchMusicAdapter$ContentViewHolder_ViewBinding(SearchMusicAdapter.ContentViewHolder target,
      View source) {
    // The target is kept so that unbind can null its fields later. A null target marks the
    // bindings as already cleared.
    this.target = target;

    target.mLLMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'mLLMusic'", LinearLayout.class);
    target.mCivMusic = Utils.findRequiredViewAsType(source, R.id.civ_music, "field 'mCivMusic'", CircleImageView.class);
    target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", MusicPlayBarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'mTvUserNum'", TextView.class);
    target.mRelaCut = Utils.findRequiredViewAsType(source, R.id.rela_cut, "field 'mRelaCut'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicAdapter.ContentViewHolder target = this.target;
    // A second unbind call throws here, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLMusic = null;
    target.mCivMusic = null;
    target.mImgVoiceAnim = null;
    target.mTvName = null;
    target.mTvUserNum = null;
    target.mRelaCut = null;
  }
}
