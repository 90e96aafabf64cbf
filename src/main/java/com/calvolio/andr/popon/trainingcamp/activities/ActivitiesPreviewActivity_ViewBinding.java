/*
 * Binds the preview activity's views by resource id from a root view into the activity's fields,
 * and routes clicks on the publish view to the activity's onViewClicked. The constructor has to
 * run after the activity's layout is in place, because every lookup is required. unbind reverses
 * all of it: it nulls each bound field and removes the click listener. A binding can be unbound
 * once only.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were bound. unbind sets it to null, so it also records whether
   * the bindings are still live.
   */
  private ActivitiesPreviewActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View viewTvPublish;

  @UiThread
  public ActivitiesPreviewActivity_ViewBinding(ActivitiesPreviewActivity target) {
    // Uses the window's decor view as the root, so any view the activity's content layout puts in
    // the window can be found. If the layout has not been set yet, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesPreviewActivity_ViewBinding(final ActivitiesPreviewActivity target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong class throws, and the quoted
    // description names the failing field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mLLPoster = Utils.findRequiredViewAsType(source, R.id.ll_poster, "field 'mLLPoster'", LinearLayout.class);
    target.mTvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'mTvBeginTime'", TextView.class);
    target.mTvBeginTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_begin_time_info, "field 'mTvBeginTimeInfo'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvEndTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_end_time_info, "field 'mTvEndTimeInfo'", TextView.class);
    target.mTvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'mTvPriceInfo'", TextView.class);
    target.mTvGpPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_gp_price_info, "field 'mTvGpPriceInfo'", TextView.class);
    target.mTvGpPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_gp_people_count, "field 'mTvGpPeopleCount'", TextView.class);
    target.mTvGpPeopleCountInfo = Utils.findRequiredViewAsType(source, R.id.tv_gp_people_count_info, "field 'mTvGpPeopleCountInfo'", TextView.class);
    target.mGroupMiniPro = Utils.findRequiredViewAsType(source, R.id.group_mini_pro, "field 'mGroupMiniPro'", Group.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", CircleImageView.class);
    target.mTvWeikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_weike_title, "field 'mTvWeikeTitle'", TextView.class);
    target.mTvWeikeDesc = Utils.findRequiredViewAsType(source, R.id.tv_weike_desc, "field 'mTvWeikeDesc'", TextView.class);
    target.mTvTeaNumInfo = Utils.findRequiredViewAsType(source, R.id.tv_tea_num_info, "field 'mTvTeaNumInfo'", TextView.class);
    target.mTvStuNumInfo = Utils.findRequiredViewAsType(source, R.id.tv_stu_num_info, "field 'mTvStuNumInfo'", TextView.class);
    target.mTvPopcoinInfo = Utils.findRequiredViewAsType(source, R.id.tv_popcoin_info, "field 'mTvPopcoinInfo'", TextView.class);
    target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvGpPrice = Utils.findRequiredViewAsType(source, R.id.tv_gp_price, "field 'mTvGpPrice'", TextView.class);
    // Only the plain View is needed here, because the code uses nothing beyond setOnClickListener.
    viewTvPublish = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further debounced clicks until the main thread runs the
    // reset it posts after a click. A quick double tap therefore calls onViewClicked only once.
    viewTvPublish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPreviewActivity target = this.target;
    // A second call to unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are touched, so any later call fails fast at the
    // check above.
    this.target = null;

    // After this the activity no longer holds its views. The activity code must not use these
    // fields once unbind has run.
    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mLLPoster = null;
    target.mTvBeginTime = null;
    target.mTvBeginTimeInfo = null;
    target.mTvEndTime = null;
    target.mTvEndTimeInfo = null;
    target.mTvPriceInfo = null;
    target.mTvGpPriceInfo = null;
    target.mTvGpPeopleCount = null;
    target.mTvGpPeopleCountInfo = null;
    target.mGroupMiniPro = null;
    target.mImgCover = null;
    target.mTvWeikeTitle = null;
    target.mTvWeikeDesc = null;
    target.mTvTeaNumInfo = null;
    target.mTvStuNumInfo = null;
    target.mTvPopcoinInfo = null;
    target.mTvPopcoin = null;
    target.mTvPrice = null;
    target.mTvGpPrice = null;

    // The anonymous listener captured the activity. Removing it drops the view's reference back to
    // the activity.
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
  }
}
