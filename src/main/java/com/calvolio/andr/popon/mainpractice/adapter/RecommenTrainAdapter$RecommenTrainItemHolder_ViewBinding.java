/*
 * Fills and clears the three view fields of a RecommenTrainAdapter.RecommenTrainItemHolder. The
 * constructor looks each id up under the item view and assigns it, and unbind sets the same fields
 * and its own target to null.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RecommenTrainAdapter$RecommenTrainItemHolder_ViewBinding implements Unbinder {
  private RecommenTrainAdapter.RecommenTrainItemHolder target;

  @UiThread
  public RecommenTrainAdapter$RecommenTrainItemHolder_ViewBinding(
      RecommenTrainAdapter.RecommenTrainItemHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout lacks this id or holds another view type,
    // so layout ids and holder fields must stay in step.
    target.mIvRecommendBg = Utils.findRequiredViewAsType(source, R.id.iv_recommend_bg, "field 'mIvRecommendBg'", ImageView.class);
    target.mTvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'mTvRecommendTitle'", TextView.class);
    target.mTvRecommendTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title2, "field 'mTvRecommendTitle2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommenTrainAdapter.RecommenTrainItemHolder target = this.target;
    // A null target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRecommendBg = null;
    target.mTvRecommendTitle = null;
    target.mTvRecommendTitle2 = null;
  }
}
