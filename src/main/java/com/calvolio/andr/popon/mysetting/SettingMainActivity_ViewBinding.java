/*
 * Binds the settings screen's views to fields of SettingMainActivity: a toolbar, three switches,
 * nine clickable rows and a log-out text. Each clickable view is found, cast, stored in a field,
 * and given a debounced listener that passes the click to the activity's single onClick(View). The
 * clickable views are also kept in this object so unbind can remove their listeners after nulling
 * the fields. The constructor must run after the layout is set, because every view is required and
 * a missing one throws.
 */
package com.calvolio.andr.popon.mysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class SettingMainActivity_ViewBinding implements Unbinder {
  private SettingMainActivity target;

  /**
   * These references exist only so unbind can detach each listener; they are not the activity's
   * own fields.
   */
  private View bindAccountClick;
  private View changePwdClick;
  private View languageClick;
  private View clearCacheClick;
  private View customerServiceClick;
  private View feedbackClick;
  private View aboutUsClick;
  private View supportUsClick;
  private View testClick;
  private View logOutClick;

  @UiThread
  public SettingMainActivity_ViewBinding(SettingMainActivity target) {
    // The decor view is the search root when none is passed, so all ids must be in the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, since it is needed both for the cast field and
    // for setting the listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Lookup and cast are split so the untyped view can also take a listener; the message names
    // the field and the method for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_bind_account, "field 'mLayoutBindAccount' and method 'onClick'");
    target.mLayoutBindAccount = Utils.castView(view, R.id.layout_bind_account, "field 'mLayoutBindAccount'", LinearLayout.class);
    bindAccountClick = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous one has been
    // let through, so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row calls the same method, so onClick must tell the rows apart by the clicked
        // view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_changepwd, "field 'mLayoutChangepwd' and method 'onClick'");
    target.mLayoutChangepwd = Utils.castView(view, R.id.layout_changepwd, "field 'mLayoutChangepwd'", LinearLayout.class);
    changePwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three switches are bound as fields only; no listener is set here, so any change handling
    // must be done by the activity.
    target.mSwitchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'mSwitchVoice'", SwitchCompat.class);
    target.mSwitchShake = Utils.findRequiredViewAsType(source, R.id.switch_shake, "field 'mSwitchShake'", SwitchCompat.class);
    target.mSwitchLocation = Utils.findRequiredViewAsType(source, R.id.switch_location, "field 'mSwitchLocation'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.layout_language, "field 'mLayoutLanguage' and method 'onClick'");
    target.mLayoutLanguage = Utils.castView(view, R.id.layout_language, "field 'mLayoutLanguage'", LinearLayout.class);
    languageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "field 'mLayoutClearCache' and method 'onClick'");
    target.mLayoutClearCache = Utils.castView(view, R.id.layout_clear_cache, "field 'mLayoutClearCache'", LinearLayout.class);
    clearCacheClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customer_service, "field 'mLayoutCustomerService' and method 'onClick'");
    target.mLayoutCustomerService = Utils.castView(view, R.id.layout_customer_service, "field 'mLayoutCustomerService'", LinearLayout.class);
    customerServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'mLayoutFeedback' and method 'onClick'");
    target.mLayoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'mLayoutFeedback'", LinearLayout.class);
    feedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_us, "field 'mLayoutAboutUs' and method 'onClick'");
    target.mLayoutAboutUs = Utils.castView(view, R.id.layout_about_us, "field 'mLayoutAboutUs'", LinearLayout.class);
    aboutUsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_support_us, "field 'mLayoutSupportUs' and method 'onClick'");
    target.mLayoutSupportUs = Utils.castView(view, R.id.layout_support_us, "field 'mLayoutSupportUs'", LinearLayout.class);
    supportUsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The test row is bound and routed to onClick the same way as the other rows.
    view = Utils.findRequiredView(source, R.id.layout_test, "field 'mLayoutTest' and method 'onClick'");
    target.mLayoutTest = Utils.castView(view, R.id.layout_test, "field 'mLayoutTest'", LinearLayout.class);
    testClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Log-out is a TextView, not a LinearLayout like the rows, but is wired to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_log_out, "field 'mTvLogOut' and method 'onClick'");
    target.mTvLogOut = Utils.castView(view, R.id.tv_log_out, "field 'mTvLogOut'", TextView.class);
    logOutClick = view;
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
    SettingMainActivity target = this.target;
    // Unbinding works only once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen view fields are nulled so the activity drops its view references.
    target.mToolbar = null;
    target.mLayoutBindAccount = null;
    target.mLayoutChangepwd = null;
    target.mSwitchVoice = null;
    target.mSwitchShake = null;
    target.mSwitchLocation = null;
    target.mLayoutLanguage = null;
    target.mLayoutClearCache = null;
    target.mLayoutCustomerService = null;
    target.mLayoutFeedback = null;
    target.mLayoutAboutUs = null;
    target.mLayoutSupportUs = null;
    target.mLayoutTest = null;
    target.mTvLogOut = null;

    // Listeners are removed because each anonymous listener holds the final target, and would
    // otherwise keep the activity reachable through its views.
    bindAccountClick.setOnClickListener(null);
    bindAccountClick = null;
    changePwdClick.setOnClickListener(null);
    changePwdClick = null;
    languageClick.setOnClickListener(null);
    languageClick = null;
    clearCacheClick.setOnClickListener(null);
    clearCacheClick = null;
    customerServiceClick.setOnClickListener(null);
    customerServiceClick = null;
    feedbackClick.setOnClickListener(null);
    feedbackClick = null;
    aboutUsClick.setOnClickListener(null);
    aboutUsClick = null;
    supportUsClick.setOnClickListener(null);
    supportUsClick = null;
    testClick.setOnClickListener(null);
    testClick = null;
    logOutClick.setOnClickListener(null);
    logOutClick = null;
  }
}
