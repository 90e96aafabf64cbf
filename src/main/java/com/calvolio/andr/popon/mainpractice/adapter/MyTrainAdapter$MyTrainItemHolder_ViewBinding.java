/*
 * Binds the title and two tip text views of one training row to MyTrainAdapter.MyTrainItemHolder,
 * and clears them again on unbind.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyTrainAdapter$MyTrainItemHolder_ViewBinding implements Unbinder {
  private MyTrainAdapter.MyTrainItemHolder target;

  @UiThread
  public MyTrainAdapter$MyTrainItemHolder_ViewBinding(MyTrainAdapter.MyTrainItemHolder target,
      View source) {
    this.target = target;

    // A lookup throws an exception naming the field when the id is missing from the row layout or
    // the view has another type.
    target.mTvTrainTitle = Utils.findRequiredViewAsType(source, R.id.tv_train_title, "field 'mTvTrainTitle'", TextView.class);
    target.mTvTrainTips1 = Utils.findRequiredViewAsType(source, R.id.tv_train_tips1, "field 'mTvTrainTips1'", TextView.class);
    target.mTvTrainTips2 = Utils.findRequiredViewAsType(source, R.id.tv_train_tips2, "field 'mTvTrainTips2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTrainAdapter.MyTrainItemHolder target = this.target;
    // Calling unbind twice ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTrainTitle = null;
    target.mTvTrainTips1 = null;
    target.mTvTrainTips2 = null;
  }
}
