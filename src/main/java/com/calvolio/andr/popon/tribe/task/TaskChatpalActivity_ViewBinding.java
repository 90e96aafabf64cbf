/*
 * Connects TaskChatpalActivity's layout to its fields and its click handler. The toolbar, the
 * audience label and the description field are looked up by id. The audience label and the
 * complete button both forward clicks to onViewClicked. Both clickable views are kept in fields so
 * unbind can detach their listeners after nulling the activity's fields.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TaskChatpalActivity_ViewBinding implements Unbinder {
  private TaskChatpalActivity target;

  private View view2131756136;

  private View view2131755835;

  @UiThread
  public TaskChatpalActivity_ViewBinding(TaskChatpalActivity target) {
    // When given only the activity, the window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskChatpalActivity_ViewBinding(final TaskChatpalActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_call_object, "field 'mTvCallObject' and method 'onViewClicked'");
    target.mTvCallObject = Utils.castView(view, R.id.tv_call_object, "field 'mTvCallObject'", TextView.class);
    view2131756136 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEdtDesc = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'mEdtDesc'", EditText.class);
    // tv_complete has no field. It is looked up only to attach the listener and to remember it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    view2131755835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskChatpalActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvCallObject = null;
    target.mEdtDesc = null;

    // Each listener holds target, so removing it from the view stops that view from keeping the
    // activity reachable.
    view2131756136.setOnClickListener(null);
    view2131756136 = null;
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
  }
}
