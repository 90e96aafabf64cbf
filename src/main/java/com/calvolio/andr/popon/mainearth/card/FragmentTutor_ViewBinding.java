/*
 * Binds the tutor card's views from an inflated layout into a FragmentTutor's fields and routes
 * taps on reject, accept and delete to its onClick. The constructor resolves every view up front
 * and throws on any missing or mistyped id. unbind is the matching teardown: it nulls the bound
 * fields, removes the three listeners and marks the binding as cleared. It mirrors the
 * chat-partner binding, except that the course and reward area binds a course-tips label and
 * separate tutor reward, popcoin, time and minute text views.
 */
package com.calvolio.andr.popon.mainearth.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.MyDragViewVerticalUpLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class FragmentTutor_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null here means the binding has already
   * been released.
   */
  private FragmentTutor target;

  /**
   * Raw references to the three clickable views, kept only so unbind can detach their listeners
   * after the typed fields on the target are cleared.
   */
  private View tvRejectView;
  private View tvAcceptView;
  private View tvDeleteView;

  @UiThread
  public FragmentTutor_ViewBinding(final FragmentTutor target, View source) {
    this.target = target;

    View view;
    target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'mDragLayout'", MyDragViewVerticalUpLayout.class);
    target.mRelaChatpalCard = Utils.findRequiredViewAsType(source, R.id.rela_chatpal_card, "field 'mRelaChatpalCard'", RelativeLayout.class);
    target.mFraButtom = Utils.findRequiredViewAsType(source, R.id.fra_buttom, "field 'mFraButtom'", FrameLayout.class);
    // Found as a plain View so it can be cast into the field, saved for unbind and given a
    // listener; the description covers both uses so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'mTvReject' and method 'onClick'");
    target.mTvReject = Utils.castView(view, R.id.tv_reject, "field 'mTvReject'", TextView.class);
    tvRejectView = view;
    // Repeat taps arriving in quick succession are filtered before doClick. All three buttons
    // share the target's onClick, which must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Accept uses the same four steps as reject: find, cast into the field, remember for unbind,
    // attach the shared listener.
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onClick'");
    target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    tvAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLLAccept = Utils.findRequiredViewAsType(source, R.id.ll_accept, "field 'mLLAccept'", LinearLayout.class);
    // Delete repeats the same steps, completing the three views whose listeners unbind later
    // removes.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on only typed field lookups remain, with no listeners attached.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLayType = Utils.findRequiredViewAsType(source, R.id.lay_type, "field 'mLayType'", LinearLayout.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvServiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_service_duration, "field 'mTvServiceDuration'", TextView.class);
    target.mTvGcp = Utils.findRequiredViewAsType(source, R.id.tv_gcp, "field 'mTvGcp'", TextView.class);
    target.mTvMotherLng = Utils.findRequiredViewAsType(source, R.id.tv_mother_lng, "field 'mTvMotherLng'", TextView.class);
    target.mTvSecondLngTips = Utils.findRequiredViewAsType(source, R.id.tv_second_lng_tips, "field 'mTvSecondLngTips'", TextView.class);
    target.mTvSecondLng = Utils.findRequiredViewAsType(source, R.id.tv_second_lng, "field 'mTvSecondLng'", TextView.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    target.mLayGroup = Utils.findRequiredViewAsType(source, R.id.lay_group, "field 'mLayGroup'", LinearLayout.class);
    target.mTvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'mTvLine2'", TextView.class);
    target.mLayLng = Utils.findRequiredViewAsType(source, R.id.lay_lng, "field 'mLayLng'", LinearLayout.class);
    target.mFraLng = Utils.findRequiredViewAsType(source, R.id.fra_lng, "field 'mFraLng'", FrameLayout.class);
    target.mLayCourse = Utils.findRequiredViewAsType(source, R.id.lay_course, "field 'mLayCourse'", RelativeLayout.class);
    target.mLlReward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'mLlReward'", LinearLayout.class);
    // The tutor layout must contain a course-tips label and the tutor-specific reward, popcoin,
    // time and minute views; a layout lacking any of these ids fails at construction.
    target.mTvCourseTips = Utils.findRequiredViewAsType(source, R.id.tv_course_tips, "field 'mTvCourseTips'", TextView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mLlRewardTutor = Utils.findRequiredViewAsType(source, R.id.ll_reward_tutor, "field 'mLlRewardTutor'", LinearLayout.class);
    target.mTvRewardTutor = Utils.findRequiredViewAsType(source, R.id.tv_reward_tutor, "field 'mTvRewardTutor'", TextView.class);
    target.mTvPopcoinTutor = Utils.findRequiredViewAsType(source, R.id.tv_popcoin_tutor, "field 'mTvPopcoinTutor'", TextView.class);
    target.mTvTimeTutor = Utils.findRequiredViewAsType(source, R.id.tv_time_tutor, "field 'mTvTimeTutor'", TextView.class);
    target.mTvMinTutor = Utils.findRequiredViewAsType(source, R.id.tv_min_tutor, "field 'mTvMinTutor'", TextView.class);
    target.mTvCountryTips = Utils.findRequiredViewAsType(source, R.id.tv_country_tips, "field 'mTvCountryTips'", TextView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTutor target = this.target;
    // Guards against a double unbind, which would otherwise fail further down on the nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the field cleanup so the guard still rejects a second call even if the cleanup
    // stops partway.
    this.target = null;

    target.mDragLayout = null;
    target.mRelaChatpalCard = null;
    target.mFraButtom = null;
    target.mTvReject = null;
    target.mTvAccept = null;
    target.mLLAccept = null;
    target.mTvDelete = null;
    target.mTvType = null;
    target.mLayType = null;
    target.mImgCountry = null;
    target.mCivAvatar = null;
    target.mIvSex = null;
    target.mTvName = null;
    target.mTvServiceDuration = null;
    target.mTvGcp = null;
    target.mTvMotherLng = null;
    target.mTvSecondLngTips = null;
    target.mTvSecondLng = null;
    target.mTvGroup = null;
    target.mLayGroup = null;
    target.mTvLine2 = null;
    target.mLayLng = null;
    target.mFraLng = null;
    target.mLayCourse = null;
    target.mLlReward = null;
    target.mTvCourseTips = null;
    target.mTvCourseName = null;
    target.mLlRewardTutor = null;
    target.mTvRewardTutor = null;
    target.mTvPopcoinTutor = null;
    target.mTvTimeTutor = null;
    target.mTvMinTutor = null;
    target.mTvCountryTips = null;
    target.mTvCountry = null;

    // The listeners capture the target, so detaching them stops these views from keeping the
    // fragment reachable once its fields are cleared.
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    tvAcceptView.setOnClickListener(null);
    tvAcceptView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
