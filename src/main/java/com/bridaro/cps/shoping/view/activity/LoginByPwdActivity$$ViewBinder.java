/*
 * Binds LoginByPwdActivity's views to its fields and its click handling through ButterKnife. bind
 * finds each view by id in the source, casts four of them into the activity's fields, and sends
 * clicks from six views to the single onViewClicked method through debouncing listeners. unbind
 * nulls the four fields but does not remove the listeners. bind has to run before the activity
 * reads those fields, which is why the activity calls ButterKnife.bind in onCreate.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class LoginByPwdActivity$$ViewBinder<T extends LoginByPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the target in the error raised when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.et_view_login_by_pwd_phone, "field 'etViewLoginByPwdPhone'");
    target.etViewLoginByPwdPhone = finder.castView(view, R.id.et_view_login_by_pwd_phone, "field 'etViewLoginByPwdPhone'");
    view = finder.findRequiredView(source, R.id.et_view_login_by_pwd_psw, "field 'etViewLoginByPwdPsw'");
    target.etViewLoginByPwdPsw = finder.castView(view, R.id.et_view_login_by_pwd_psw, "field 'etViewLoginByPwdPsw'");
    // One lookup serves both the btnLogin field and its click listener, so the listener is
    // attached to the same view the field holds.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // Rapid repeat clicks are debounced before the View is forwarded to onViewClicked, which then
    // switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_log_wx, "field 'imLogWx' and method 'onViewClicked'");
    target.imLogWx = finder.castView(view, R.id.im_log_wx, "field 'imLogWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get only a listener and no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_log_sms, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_login_protocol, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the four fields assigned in bind are cleared here.
   */
  @Override public void unbind(T target) {
    target.etViewLoginByPwdPhone = null;
    target.etViewLoginByPwdPsw = null;
    target.btnLogin = null;
    target.imLogWx = null;
  }
}
