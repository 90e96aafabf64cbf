/*
 * Connects ThirdLoginFragment to its inflated layout. The constructor looks up the title text view
 * and the five provider icons by id, assigns them to the fragment's fields and gives each icon a
 * DebouncingOnClickListener that forwards to the fragment's onClick. It keeps the fragment and
 * each icon so that unbind can later drop the listeners and null the fields. unbind may run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.calvolio.andr.popon.acclogin.thirdlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ThirdLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ThirdLoginFragment target;

  /**
   * The five icon views are held only so unbind can remove their click listeners.
   */
  private View view2131756913;

  private View view2131756914;

  private View view2131756915;

  private View view2131756916;

  private View view2131756917;

  @UiThread
  public ThirdLoginFragment_ViewBinding(final ThirdLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view shows up during
    // binding instead of as a null field later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_wechat, "field 'mImgWechat' and method 'onClick'");
    target.mImgWechat = Utils.castView(view, R.id.img_wechat, "field 'mImgWechat'", ImageView.class);
    view2131756913 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, before onClick
    // runs its own fast double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibo, "field 'mImgWeibo' and method 'onClick'");
    target.mImgWeibo = Utils.castView(view, R.id.img_weibo, "field 'mImgWeibo'", ImageView.class);
    view2131756914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_google, "field 'mImgGoogle' and method 'onClick'");
    target.mImgGoogle = Utils.castView(view, R.id.img_google, "field 'mImgGoogle'", ImageView.class);
    view2131756915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_facebook, "field 'mImgFacebook' and method 'onClick'");
    target.mImgFacebook = Utils.castView(view, R.id.img_facebook, "field 'mImgFacebook'", ImageView.class);
    view2131756916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_twitter, "field 'mImgTwitter' and method 'onClick'");
    target.mImgTwitter = Utils.castView(view, R.id.img_twitter, "field 'mImgTwitter'", ImageView.class);
    view2131756917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above rejects any second call.
    this.target = null;

    target.mTvTitle = null;
    target.mImgWechat = null;
    target.mImgWeibo = null;
    target.mImgGoogle = null;
    target.mImgFacebook = null;
    target.mImgTwitter = null;

    // Removing the listeners stops the views from calling back into a fragment whose view fields
    // are already null.
    view2131756913.setOnClickListener(null);
    view2131756913 = null;
    view2131756914.setOnClickListener(null);
    view2131756914 = null;
    view2131756915.setOnClickListener(null);
    view2131756915 = null;
    view2131756916.setOnClickListener(null);
    view2131756916 = null;
    view2131756917.setOnClickListener(null);
    view2131756917 = null;
  }
}
