/*
 * Binds the twelve views of the user info header row onto its holder's fields by looking each up
 * by ID in the row's root view, and clears them on unbind. Most entries come in pairs: a text view
 * that shows a value, and the linear layout that wraps that line. The adapter sets the text and
 * then shows or hides the whole line. The constructor fills all fields. Unbind can run once only,
 * since it drops the stored target first and a later call throws.
 */
package com.calvolio.andr.popon.friendprofile.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class UserInfoAdapter$UserInfoViewHolder_ViewBinding implements Unbinder {
  private UserInfoAdapter.UserInfoViewHolder target;

  @UiThread
  public UserInfoAdapter$UserInfoViewHolder_ViewBinding(UserInfoAdapter.UserInfoViewHolder target,
      View source) {
    this.target = target;

    // A missing ID or a view of another class makes the lookup throw, naming the field in the
    // message.
    target.mLlFrdInfo = Utils.findRequiredViewAsType(source, R.id.ll_frd_info, "field 'mLlFrdInfo'", LinearLayout.class);
    target.mTvNative = Utils.findRequiredViewAsType(source, R.id.tv_native, "field 'mTvNative'", TextView.class);
    target.mLlNative = Utils.findRequiredViewAsType(source, R.id.ll_native, "field 'mLlNative'", LinearLayout.class);
    target.mTvGcp = Utils.findRequiredViewAsType(source, R.id.tv_gcp, "field 'mTvGcp'", TextView.class);
    target.mLlGcp = Utils.findRequiredViewAsType(source, R.id.ll_gcp, "field 'mLlGcp'", LinearLayout.class);
    target.mTvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'mTvHometown'", TextView.class);
    target.mLlHometown = Utils.findRequiredViewAsType(source, R.id.ll_hometown, "field 'mLlHometown'", LinearLayout.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mLlJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'mLlJob'", LinearLayout.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mLlSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'mLlSchool'", LinearLayout.class);
    // This image is the header's own marker for a user with no evaluations, separate from the info
    // lines above.
    target.mImgEvaluateNull = Utils.findRequiredViewAsType(source, R.id.img_evaluate_null, "field 'mImgEvaluateNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoAdapter.UserInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here is what makes a second unbind reach the exception above.
    this.target = null;

    target.mLlFrdInfo = null;
    target.mTvNative = null;
    target.mLlNative = null;
    target.mTvGcp = null;
    target.mLlGcp = null;
    target.mTvHometown = null;
    target.mLlHometown = null;
    target.mTvJob = null;
    target.mLlJob = null;
    target.mTvSchool = null;
    target.mLlSchool = null;
    target.mImgEvaluateNull = null;
  }
}
