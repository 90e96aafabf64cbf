/*
 * Binds an activity's layout views to its fields and click handlers, and later undoes that
 * binding. The constructor looks up each required view under a source root, checks it has the
 * expected type, and assigns it to a field on the target. Three views (next, more, back) also get
 * debounced click listeners, and each one forwards the clicked view to the target's onViewClicked.
 * Those three views are kept in this object's fields so that unbind can detach their listeners.
 * unbind clears the target's fields and those listeners, and it may run only once.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class ActivitiesEditCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here means the bindings have already
   * been removed.
   */
  private ActivitiesEditCreateActivity target;

  /**
   * Holds the next view only so unbind can remove its click listener later.
   */
  private View view2131755343;

  /**
   * Holds the more view only so unbind can remove its click listener later.
   */
  private View view2131755303;

  /**
   * Holds the back view, which has no field on the target, so this is the only reference to it
   * that is kept.
   */
  private View view2131755341;

  @UiThread
  public ActivitiesEditCreateActivity_ViewBinding(ActivitiesEditCreateActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window. The content
    // view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesEditCreateActivity_ViewBinding(final ActivitiesEditCreateActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is not of the given class, findRequiredViewAsType throws,
    // and the quoted string names the field in the error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_edit, "field 'mScrollView'", NestedScrollView.class);
    target.mTvNavbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_navbar_title, "field 'mTvNavbarTitle'", TextView.class);
    target.mTvApplyOne = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApplyOne'", TextView.class);
    target.mTvApplyTwo = Utils.findRequiredViewAsType(source, R.id.tv_apply_two, "field 'mTvApplyTwo'", TextView.class);
    target.mTvApplyThree = Utils.findRequiredViewAsType(source, R.id.tv_apply_three, "field 'mTvApplyThree'", TextView.class);
    target.mTvApplyFour = Utils.findRequiredViewAsType(source, R.id.tv_apply_four, "field 'mTvApplyFour'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDifficultyCategory = Utils.findRequiredViewAsType(source, R.id.tv_difficulty_category, "field 'mTvDifficultyCategory'", TextView.class);
    target.mExpandabletextview = Utils.findRequiredViewAsType(source, R.id.expandabletextview, "field 'mExpandabletextview'", ExpandableTextView.class);
    target.mContinueDate = Utils.findRequiredViewAsType(source, R.id.tv_continue_date, "field 'mContinueDate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
    target.mTvTeaNum = Utils.findRequiredViewAsType(source, R.id.tv_tea_num, "field 'mTvTeaNum'", TextView.class);
    target.mTvTeaNumInvite = Utils.findRequiredViewAsType(source, R.id.tv_tea_num_invite, "field 'mTvTeaNumInvite'", TextView.class);
    target.mTvStuNum = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'mTvStuNum'", TextView.class);
    target.mTvStuNumInvite = Utils.findRequiredViewAsType(source, R.id.tv_stu_num_invite, "field 'mTvStuNumInvite'", TextView.class);
    target.mTvStuPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_stu_popcoin, "field 'mTvStuPopcoin'", TextView.class);
    // Fetched untyped first because the view serves both as a field and as a click target. It is
    // cast for the field and then kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onViewClicked'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    view2131755343 = view;
    // The debouncing listener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so the target must tell
        // them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mProgressBarMore = Utils.findRequiredViewAsType(source, R.id.progress_bar_more, "field 'mProgressBarMore'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTVMore' and method 'onViewClicked'");
    target.mTVMore = Utils.castView(view, R.id.tv_more, "field 'mTVMore'", TextView.class);
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "method 'onViewClicked'");
    view2131755341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesEditCreateActivity target = this.target;
    // Clearing target right after this check makes a second unbind call throw here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's code sees null in each of these fields.
    target.mScrollView = null;
    target.mTvNavbarTitle = null;
    target.mTvApplyOne = null;
    target.mTvApplyTwo = null;
    target.mTvApplyThree = null;
    target.mTvApplyFour = null;
    target.mTvTitle = null;
    target.mTvDifficultyCategory = null;
    target.mExpandabletextview = null;
    target.mContinueDate = null;
    target.mRecyclerView = null;
    target.mTvTeaNum = null;
    target.mTvTeaNumInvite = null;
    target.mTvStuNum = null;
    target.mTvStuNumInvite = null;
    target.mTvStuPopcoin = null;
    target.mTvApplyNext = null;
    target.mProgressBarMore = null;
    target.mTVMore = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // target.
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;
    view2131755341.setOnClickListener(null);
    view2131755341 = null;
  }
}
