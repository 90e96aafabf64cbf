/*
 * Connects the ten view fields of AliceInfoFragment to views in its inflated layout and clears
 * them again. The constructor looks up each field by its resource id, and
 * Utils.findRequiredViewAsType is given the field name for its error message. unbind nulls the
 * same ten fields, and a second call throws because the target reference is already cleared.
 */
package com.calvolio.andr.popon.friendprofile.friendalice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class AliceInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind, which marks the bindings as cleared.
   */
  private AliceInfoFragment target;

  @UiThread
  public AliceInfoFragment_ViewBinding(AliceInfoFragment target, View source) {
    this.target = target;

    // Each lookup takes the id, a field description for error messages, and the expected widget
    // class.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AliceInfoFragment target = this.target;
    // Guards against a second unbind, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind fails on the check above.
    this.target = null;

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
  }
}
