/*
 * Binds the six view fields of a track-row holder to views looked up by id in the row layout, and
 * clears those fields again on unbind. The constructor keeps the holder so that unbind can null
 * the same fields later. Each binding can be unbound once; a second call throws.
 */
package com.calvolio.andr.popon.video.music;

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

public class SelectMusicAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private SelectMusicAdapter.ContentViewHolder target;

  /**
   * Each lookup fails if the id is missing or the view has another type, and the quoted field name
   * appears in that error.
   */
  @UiThread
  public SelectMusicAdapter$ContentViewHolder_ViewBinding(SelectMusicAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    target.mLLMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'mLLMusic'", LinearLayout.class);
    target.mCivMusic = Utils.findRequiredViewAsType(source, R.id.civ_music, "field 'mCivMusic'", CircleImageView.class);
    target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", MusicPlayBarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'mTvUserNum'", TextView.class);
    target.mRelaCut = Utils.findRequiredViewAsType(source, R.id.rela_cut, "field 'mRelaCut'", RelativeLayout.class);
  }

  /**
   * Clearing target first means a repeat call hits the null check and throws instead of running
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectMusicAdapter.ContentViewHolder target = this.target;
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
