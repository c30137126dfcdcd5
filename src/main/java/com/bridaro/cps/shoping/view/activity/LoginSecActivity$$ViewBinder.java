/*
 * Binds the login screen's views to LoginSecActivity fields and routes their clicks into one
 * handler. bind looks up thirteen views by id from source and casts each into the matching field
 * on target. For ten of them it also installs a debouncing click listener that passes the clicked
 * view to target.onViewClicked, where the view id selects the action. unbind nulls the same
 * thirteen fields, and bind must run after the layout holding these ids exists, since every lookup
 * is required.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

/**
 * Generic over T so a subclass of LoginSecActivity can reuse this binder; the fields are written
 * directly, so they must stay non-private on the activity.
 */
public class LoginSecActivity$$ViewBinder<T extends LoginSecActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs a lookup with a cast, and the description string is the text ButterKnife puts
   * in its error when that id is missing from source or its view has the wrong type. The first
   * such failure aborts binding, leaving later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; the listeners capture target rather than view, so reassigning it
    // does not change what they dispatch.
    View view;
    view = finder.findRequiredView(source, R.id.rlhead, "field 'rlhead'");
    target.rlhead = finder.castView(view, R.id.rlhead, "field 'rlhead'");
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // Every listener forwards the same way, and the clicked view p0 carries the id onViewClicked
    // switches on, so a new button needs only a new case there. Debouncing drops a repeat click
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_log_wx, "field 'btn_log_wx' and method 'onViewClicked'");
    target.btn_log_wx = finder.castView(view, R.id.btn_log_wx, "field 'btn_log_wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two input fields and rlhead get no click listener; text changes in the inputs are
    // watched by the activity itself.
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authCode, "field 'authCode'");
    target.authCode = finder.castView(view, R.id.authCode, "field 'authCode'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passwordLogin, "field 'passwordLogin' and method 'onViewClicked'");
    target.passwordLogin = finder.castView(view, R.id.passwordLogin, "field 'passwordLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = finder.castView(view, R.id.forgetPassword, "field 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneRegistered, "field 'phoneRegistered' and method 'onViewClicked'");
    target.phoneRegistered = finder.castView(view, R.id.phoneRegistered, "field 'phoneRegistered'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textDelete, "field 'textDelete' and method 'onViewClicked'");
    target.textDelete = finder.castView(view, R.id.textDelete, "field 'textDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_login_protocol, "field 'mLoginProtocol' and method 'onViewClicked'");
    target.mLoginProtocol = finder.castView(view, R.id.tv_activity_login_protocol, "field 'mLoginProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onViewClicked'");
    target.privacyPolicy = finder.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each field bind set, in the same order, so the activity stops holding the views once
   * unbound; any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.rlhead = null;
    target.icBack = null;
    target.btn_log_wx = null;
    target.phoneNumber = null;
    target.getCode = null;
    target.authCode = null;
    target.login = null;
    target.passwordLogin = null;
    target.forgetPassword = null;
    target.phoneRegistered = null;
    target.textDelete = null;
    target.mLoginProtocol = null;
    target.privacyPolicy = null;
  }
}
