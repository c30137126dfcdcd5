/*
 * Binds ForgetPasswordActivity's annotated views from a layout source. bind looks up each id,
 * casts it into the matching target field, and attaches debounced click listeners that all forward
 * to the target's onViewClicked. unbind clears the same view fields once the target is done with
 * them.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed to findRequiredView names the field or method in the error
    // ButterKnife raises when the id is not found.
    view = finder.findRequiredView(source, R.id.et_forget_phone, "field 'etForgetPhone'");
    target.etForgetPhone = finder.castView(view, R.id.et_forget_phone, "field 'etForgetPhone'");
    view = finder.findRequiredView(source, R.id.et_forget_sms, "field 'etForgetSms'");
    target.etForgetSms = finder.castView(view, R.id.et_forget_sms, "field 'etForgetSms'");
    view = finder.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onViewClicked'");
    target.btnSms = finder.castView(view, R.id.btn_sms, "field 'btnSms'");
    // btn_sms is both stored as a field and given a listener. DebouncingOnClickListener drops
    // repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_forget_pwd1, "field 'etForgetPwd1'");
    target.etForgetPwd1 = finder.castView(view, R.id.et_forget_pwd1, "field 'etForgetPwd1'");
    view = finder.findRequiredView(source, R.id.et_forget_pwd2, "field 'etForgetPwd2'");
    target.etForgetPwd2 = finder.castView(view, R.id.et_forget_pwd2, "field 'etForgetPwd2'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // ic_back and btn_login are only wired to onViewClicked and get no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only field references are nulled; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etForgetPhone = null;
    target.etForgetSms = null;
    target.btnSms = null;
    target.etForgetPwd1 = null;
    target.etForgetPwd2 = null;
    target.tvTitle = null;
  }
}
