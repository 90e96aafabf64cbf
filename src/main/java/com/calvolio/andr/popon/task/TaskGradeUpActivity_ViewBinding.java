/*
 * Binds the grade-up screen's views to the activity's fields, routes taps on the confirm and close
 * views to the activity's onClick, and undoes all of this in unbind. The one-argument constructor
 * passes the window's decor view to the two-argument one, which does every lookup and keeps both
 * clickable views in fields so unbind can detach their listeners. Each lookup throws at once if an
 * id is missing or has the wrong view type, so the layout and the field types must be changed
 * together.
 */
package com.calvolio.andr.popon.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TaskGradeUpActivity_ViewBinding implements Unbinder {
  private TaskGradeUpActivity target;

  private View viewTvConfirm;

  private View viewImgClose;

  @UiThread
  public TaskGradeUpActivity_ViewBinding(TaskGradeUpActivity target) {
    // Searches the whole window content, so this must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskGradeUpActivity_ViewBinding(final TaskGradeUpActivity target, View source) {
    this.target = target;

    View view;
    target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'mImgTitle'", ImageView.class);
    target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
    target.mTvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mTvLevelName'", TextView.class);
    target.mImgLevelName = Utils.findRequiredViewAsType(source, R.id.img_level_name, "field 'mImgLevelName'", ImageView.class);
    target.mTvGrow = Utils.findRequiredViewAsType(source, R.id.tv_grow, "field 'mTvGrow'", TextView.class);
    target.mTvExperienceNum = Utils.findRequiredViewAsType(source, R.id.tv_experience_num, "field 'mTvExperienceNum'", TextView.class);
    target.mFraExperience = Utils.findRequiredViewAsType(source, R.id.fra_experience, "field 'mFraExperience'", FrameLayout.class);
    target.mTvTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'mTvTicketNum'", TextView.class);
    target.mFraTicket = Utils.findRequiredViewAsType(source, R.id.fra_ticket, "field 'mFraTicket'", FrameLayout.class);
    target.mTvPopcoinNum = Utils.findRequiredViewAsType(source, R.id.tv_popcoin_num, "field 'mTvPopcoinNum'", TextView.class);
    target.mFraPopcoin = Utils.findRequiredViewAsType(source, R.id.fra_popcoin, "field 'mFraPopcoin'", FrameLayout.class);
    // Only a listener goes on this view, so no cast is needed; the view is kept in a field because
    // unbind must reach it again later.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    // Taps reach target.onClick through a debouncing listener, so a tap that follows too closely
    // on another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskGradeUpActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgTitle = null;
    target.mImgLevel = null;
    target.mTvLevelName = null;
    target.mImgLevelName = null;
    target.mTvGrow = null;
    target.mTvExperienceNum = null;
    target.mFraExperience = null;
    target.mTvTicketNum = null;
    target.mFraTicket = null;
    target.mTvPopcoinNum = null;
    target.mFraPopcoin = null;

    // The listeners hold the activity through target, so they are removed before the view
    // references are dropped.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
