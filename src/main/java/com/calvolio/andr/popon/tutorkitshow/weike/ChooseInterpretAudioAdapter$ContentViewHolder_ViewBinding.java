/*
 * Copies six views from an item layout into the fields of a ContentViewHolder by looking up each
 * id under the given root view, and sets those fields back to null on unbind. The constructor does
 * all the binding. unbind works once: a second call throws because the stored target is already
 * null.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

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

public class ChooseInterpretAudioAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ChooseInterpretAudioAdapter.ContentViewHolder target;

  @UiThread
  public ChooseInterpretAudioAdapter$ContentViewHolder_ViewBinding(ChooseInterpretAudioAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error message.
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
    ChooseInterpretAudioAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call hits the check
    // above and throws instead of clearing twice.
    this.target = null;

    target.mLLMusic = null;
    target.mCivMusic = null;
    target.mImgVoiceAnim = null;
    target.mTvName = null;
    target.mTvUserNum = null;
    target.mRelaCut = null;
  }
}
