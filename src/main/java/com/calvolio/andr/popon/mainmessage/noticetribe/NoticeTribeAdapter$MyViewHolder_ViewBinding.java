/*
 * Binds the holder's eleven view fields to views found by id in the item layout, and clears them
 * again on unbind. The constructor must run once per holder before any field is read. unbind may
 * run only once after that, since it nulls the stored target and throws if called again.
 */
package com.calvolio.andr.popon.mainmessage.noticetribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class NoticeTribeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which marks the binding as
   * released.
   */
  private NoticeTribeAdapter.MyViewHolder target;

  @UiThread
  public NoticeTribeAdapter$MyViewHolder_ViewBinding(NoticeTribeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // and the message names the quoted field, so a layout change shows up here at bind time.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'mTvReject'", TextView.class);
    target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    target.mTvAgreeEd = Utils.findRequiredViewAsType(source, R.id.tv_agree_ed, "field 'mTvAgreeEd'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeTribeAdapter.MyViewHolder target = this.target;
    // A second call lands here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvIdentity = null;
    target.mTvAction = null;
    target.mTvTitle = null;
    target.mTvReject = null;
    target.mTvAgree = null;
    target.mTvAgreeEd = null;
    target.mLlContent = null;
    target.mTvDesc = null;
  }
}
