/*
 * Binds the face image view of one EmojiAdapter row to the holder's mFaceIv and clears it again in
 * unbind, which throws if called twice.
 */
package com.calvolio.andr.popon.chatuser.emoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class EmojiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmojiAdapter.ViewHolder target;

  @UiThread
  public EmojiAdapter$ViewHolder_ViewBinding(EmojiAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no face_iv or if that view is not an ImageView.
    target.mFaceIv = Utils.findRequiredViewAsType(source, R.id.face_iv, "field 'mFaceIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaceIv = null;
  }
}
