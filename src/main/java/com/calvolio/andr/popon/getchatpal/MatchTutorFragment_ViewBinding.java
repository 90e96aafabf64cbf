/*
 * Connects a MatchTutorFragment to the views of an inflated layout and later disconnects it. The
 * constructor finds each required view by resource id, casts it to the matching fragment field's
 * type and assigns it. Thirteen of those views get a debounced click listener that forwards to the
 * fragment's one onViewClicked(View) method. The binding keeps references to those thirteen views
 * so that unbind, after nulling the fragment's fields, can still detach the listeners. unbind is
 * meant to run once per binding and throws on a repeat.
 */
package com.calvolio.andr.popon.getchatpal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

/**
 * Unbinder implementation, so one call to unbind releases the views and listeners it set up.
 */
public class MatchTutorFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null until unbind, which both checks it and clears it.
   */
  private MatchTutorFragment target;

  /**
   * Clickable views kept by the binding itself. They are the only way unbind can reach the
   * listeners once the fragment fields are nulled.
   */
  private View tvTitleChatpalView;
  private View imgCloseView;
  private View tvNowView;
  private View tvFilterView;
  private View tvCourseFilterView;
  private View tvCouponNameView;
  private View tvMatchNowView;
  private View tvSexAllView;
  private View tvSexManView;
  private View tvSexWomanView;
  private View tvCountryFilterView;
  private View tvMatchFilterView;
  private View tvLoadFailView;

  /**
   * Annotated for the main thread since it attaches listeners to views. Each required lookup
   * throws IllegalStateException, naming the field, if the id is missing or the view has a
   * different type. Fields assigned before the failing lookup remain set.
   */
  @UiThread
  public MatchTutorFragment_ViewBinding(final MatchTutorFragment target, View source) {
    // Kept for unbind. Each listener below captures the final parameter directly, so clearing this
    // field alone would not stop clicks from reaching the fragment.
    this.target = target;

    // Holds each clickable view between lookup, cast, saving for unbind and listener attachment.
    View view;
    // Unlike the chatpal binding, here the chatpal title is the clickable one, and the tutor title
    // below is only looked up.
    view = Utils.findRequiredView(source, R.id.tv_title_chatpal, "field 'mTvTitleChatpal' and method 'onViewClicked'");
    target.mTvTitleChatpal = Utils.castView(view, R.id.tv_title_chatpal, "field 'mTvTitleChatpal'", TextView.class);
    tvTitleChatpalView = view;
    // The debouncing listener ignores rapid repeat clicks, then calls doClick, which hands the
    // view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call this same method, so onViewClicked must branch on which view
        // v is, for example by its id.
        target.onViewClicked(v);
      }
    });
    // Typed as plain View, so any widget with this id passes and no cast happens.
    target.mVButtomChatpal = Utils.findRequiredView(source, R.id.v_buttom_chatpal, "field 'mVButtomChatpal'");
    target.mTvTitleTutor = Utils.findRequiredViewAsType(source, R.id.tv_title_tutor, "field 'mTvTitleTutor'", TextView.class);
    target.mVButtomTutor = Utils.findRequiredView(source, R.id.v_buttom_tutor, "field 'mVButtomTutor'");
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_now, "field 'mTvNow' and method 'onViewClicked'");
    target.mTvNow = Utils.castView(view, R.id.tv_now, "field 'mTvNow'", TextView.class);
    tvNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onViewClicked'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlNowFilter = Utils.findRequiredViewAsType(source, R.id.ll_now_filter, "field 'mLlNowFilter'", LinearLayout.class);
    // The course container and course filter exist only in this tutor binding; the course filter
    // gets a click listener, the container does not.
    target.mLlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'mLlCourse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_course_filter, "field 'mTvCourseFilter' and method 'onViewClicked'");
    target.mTvCourseFilter = Utils.castView(view, R.id.tv_course_filter, "field 'mTvCourseFilter'", TextView.class);
    tvCourseFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the FlowLayout type is checked; filling it is left to the fragment.
    target.mLayTutorType = Utils.findRequiredViewAsType(source, R.id.lay_tutor_type, "field 'mLayTutorType'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName' and method 'onViewClicked'");
    target.mTvCouponName = Utils.castView(view, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
    tvCouponNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Coupon text, container, total and time views are only stored. Of the coupon group, only the
    // coupon name above reacts to clicks.
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mRelaCoupon = Utils.findRequiredViewAsType(source, R.id.rela_coupon, "field 'mRelaCoupon'", RelativeLayout.class);
    target.mTvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'mTvMoneyTotal'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_match_now, "field 'mTvMatchNow' and method 'onViewClicked'");
    target.mTvMatchNow = Utils.castView(view, R.id.tv_match_now, "field 'mTvMatchNow'", TextView.class);
    tvMatchNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlNow = Utils.findRequiredViewAsType(source, R.id.ll_now, "field 'mLlNow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sex_all, "field 'mTvSexAll' and method 'onViewClicked'");
    target.mTvSexAll = Utils.castView(view, R.id.tv_sex_all, "field 'mTvSexAll'", TextView.class);
    tvSexAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_man, "field 'mTvSexMan' and method 'onViewClicked'");
    target.mTvSexMan = Utils.castView(view, R.id.tv_sex_man, "field 'mTvSexMan'", TextView.class);
    tvSexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_woman, "field 'mTvSexWoman' and method 'onViewClicked'");
    target.mTvSexWoman = Utils.castView(view, R.id.tv_sex_woman, "field 'mTvSexWoman'", TextView.class);
    tvSexWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_filter, "field 'mTvCountryFilter' and method 'onViewClicked'");
    target.mTvCountryFilter = Utils.castView(view, R.id.tv_country_filter, "field 'mTvCountryFilter'", TextView.class);
    tvCountryFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLineFilter = Utils.findRequiredViewAsType(source, R.id.tv_line_filter, "field 'mTvLineFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_match_filter, "field 'mTvMatchFilter' and method 'onViewClicked'");
    target.mTvMatchFilter = Utils.castView(view, R.id.tv_match_filter, "field 'mTvMatchFilter'", TextView.class);
    tvMatchFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onViewClicked'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    tvLoadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Final lookup. When it returns, every field reset in unbind is populated.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTutorFragment target = this.target;
    // A second unbind fails here with a clear message. Otherwise it would reach the view
    // references below, which are already null, and fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the fragment; the rest of the method works
    // through the local copy.
    this.target = null;

    // Releases the fragment's hold on its views. Later fragment code that dereferences these
    // fields gets a NullPointerException.
    target.mTvTitleChatpal = null;
    target.mVButtomChatpal = null;
    target.mTvTitleTutor = null;
    target.mVButtomTutor = null;
    target.mImgClose = null;
    target.mTvNow = null;
    target.mTvFilter = null;
    target.mLlNowFilter = null;
    target.mLlCourse = null;
    target.mTvCourseFilter = null;
    target.mLayTutorType = null;
    target.mTvCouponName = null;
    target.mTvCoupon = null;
    target.mRelaCoupon = null;
    target.mTvMoneyTotal = null;
    target.mTvTime = null;
    target.mTvMatchNow = null;
    target.mLlNow = null;
    target.mTvSexAll = null;
    target.mTvSexMan = null;
    target.mTvSexWoman = null;
    target.mTvCountryFilter = null;
    target.mTvLineFilter = null;
    target.mTvMatchFilter = null;
    target.mLlFilter = null;
    target.mTvLoadFail = null;
    target.mProgressBar = null;

    // Must use the binding's own references, since the fragment fields were just nulled. Skipping
    // this would leave listeners that still call onViewClicked on the captured fragment.
    tvTitleChatpalView.setOnClickListener(null);
    tvTitleChatpalView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvNowView.setOnClickListener(null);
    tvNowView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvCourseFilterView.setOnClickListener(null);
    tvCourseFilterView = null;
    tvCouponNameView.setOnClickListener(null);
    tvCouponNameView = null;
    tvMatchNowView.setOnClickListener(null);
    tvMatchNowView = null;
    tvSexAllView.setOnClickListener(null);
    tvSexAllView = null;
    tvSexManView.setOnClickListener(null);
    tvSexManView = null;
    tvSexWomanView.setOnClickListener(null);
    tvSexWomanView = null;
    tvCountryFilterView.setOnClickListener(null);
    tvCountryFilterView = null;
    tvMatchFilterView.setOnClickListener(null);
    tvMatchFilterView = null;
    tvLoadFailView.setOnClickListener(null);
    tvLoadFailView = null;
  }
}
