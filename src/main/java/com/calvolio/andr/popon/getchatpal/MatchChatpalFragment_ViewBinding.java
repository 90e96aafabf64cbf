/*
 * Connects a MatchChatpalFragment to the views of an inflated layout and later disconnects it. The
 * constructor looks up each required view by resource id, casts it to the type of the matching
 * fragment field and stores it there. Twelve of those views also get a debounced click listener
 * that forwards to the fragment's single onViewClicked(View) handler. The binding keeps its own
 * references to those twelve views so that unbind can still remove their listeners after it has
 * nulled the fragment fields. Build one binding per inflated view and call unbind once; a second
 * call throws.
 */
package com.calvolio.andr.popon.getchatpal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

/**
 * Implements Unbinder so the owner can release every view reference and click listener through a
 * single unbind call.
 */
public class MatchChatpalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses the
   * null value to reject a second call.
   */
  private MatchChatpalFragment target;

  /**
   * Clickable views held apart from the fragment's fields. unbind nulls the fragment fields first
   * and still needs these references to detach the listeners.
   */
  private View tvTitleTutorView;
  private View imgCloseView;
  private View tvNowView;
  private View tvFilterView;
  private View tvCouponNameView;
  private View tvMatchNowView;
  private View tvSexAllView;
  private View tvSexManView;
  private View tvSexWomanView;
  private View tvCountryFilterView;
  private View tvMatchFilterView;
  private View tvLoadFailView;

  /**
   * Must run on the main thread because it attaches listeners to live views. A missing id, or a
   * view whose type differs from the field, makes the lookup throw IllegalStateException naming
   * the field. Construction then stops at that view, and any fields assigned before it stay set.
   */
  @UiThread
  public MatchChatpalFragment_ViewBinding(final MatchChatpalFragment target, View source) {
    // Stored so unbind can find the fragment later. The listeners below capture the final
    // parameter rather than this field, so they would keep calling the fragment after unbind
    // unless unbind also removes them.
    this.target = target;

    // Scratch variable reused for each clickable view. Each one is looked up once, then cast for
    // the field, remembered for unbind and given a listener.
    View view;
    // The quoted description appears only in the exception message when the id is absent or the
    // view has the wrong type.
    target.mTvTitleChatpal = Utils.findRequiredViewAsType(source, R.id.tv_title_chatpal, "field 'mTvTitleChatpal'", TextView.class);
    // The field is a plain View, so no cast is made and any widget with this id is accepted.
    target.mVButtomChatpal = Utils.findRequiredView(source, R.id.v_buttom_chatpal, "field 'mVButtomChatpal'");
    // Here the tutor title is clickable, while the chatpal title above is only looked up and gets
    // no listener.
    view = Utils.findRequiredView(source, R.id.tv_title_tutor, "field 'mTvTitleTutor' and method 'onViewClicked'");
    target.mTvTitleTutor = Utils.castView(view, R.id.tv_title_tutor, "field 'mTvTitleTutor'", TextView.class);
    tvTitleTutorView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and calls doClick for the click it
    // accepts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls this same handler, so onViewClicked has to tell
        // the views apart by v, for example by its id.
        target.onViewClicked(v);
      }
    });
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
    // FlowLayout comes from the project's widget library; only its type is checked here, and its
    // contents are left to the fragment.
    target.mLayChatpalType = Utils.findRequiredViewAsType(source, R.id.lay_chatpal_type, "field 'mLayChatpalType'", FlowLayout.class);
    target.mSeekbarTime = Utils.findRequiredViewAsType(source, R.id.seekbar_time, "field 'mSeekbarTime'", SeekBar.class);
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    // The coupon name view is clickable, but the coupon text and its container looked up next are
    // only stored.
    view = Utils.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName' and method 'onViewClicked'");
    target.mTvCouponName = Utils.castView(view, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
    tvCouponNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // Last lookup. Once it returns, every field that unbind resets holds a view.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchChatpalFragment target = this.target;
    // Rejects a second unbind. The first call nulls this.target, so a repeat call fails here
    // instead of hitting a NullPointerException on the already cleared view references further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets so the binding stops referring to the fragment; the local copy
    // serves the rest of the method.
    this.target = null;

    // Drops the fragment's references to its views. Fragment code that dereferences any of these
    // fields after this point gets a NullPointerException.
    target.mTvTitleChatpal = null;
    target.mVButtomChatpal = null;
    target.mTvTitleTutor = null;
    target.mVButtomTutor = null;
    target.mImgClose = null;
    target.mTvNow = null;
    target.mTvFilter = null;
    target.mLlNowFilter = null;
    target.mLayChatpalType = null;
    target.mSeekbarTime = null;
    target.mTvSelectTime = null;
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

    // Listeners are removed through the binding's own references because the fragment fields are
    // already null. A listener left attached would still call onViewClicked on the captured
    // fragment.
    tvTitleTutorView.setOnClickListener(null);
    tvTitleTutorView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvNowView.setOnClickListener(null);
    tvNowView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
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
