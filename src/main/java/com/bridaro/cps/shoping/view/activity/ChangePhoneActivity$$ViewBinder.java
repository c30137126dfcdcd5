/*
 * Finds each of the six views used by ChangePhoneActivity's bound fields by resource ID, casts it
 * to the field's declared type and assigns it, and unbind sets the same six fields back to null.
 * No click listeners are attached here, because the activity wires its two buttons itself in
 * initEvent.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is mandatory, and the quoted field name appears in the error if the ID is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.et_view_login_by_password_phone, "field 'etViewLoginByPasswordPhone'");
    target.etViewLoginByPasswordPhone = finder.castView(view, R.id.et_view_login_by_password_phone, "field 'etViewLoginByPasswordPhone'");
    view = finder.findRequiredView(source, R.id.et_bindphone_password, "field 'etBindphonePassword'");
    target.etBindphonePassword = finder.castView(view, R.id.et_bindphone_password, "field 'etBindphonePassword'");
    view = finder.findRequiredView(source, R.id.et_view_login_by_password_psw, "field 'etViewLoginByPasswordPsw'");
    target.etViewLoginByPasswordPsw = finder.castView(view, R.id.et_view_login_by_password_psw, "field 'etViewLoginByPasswordPsw'");
    view = finder.findRequiredView(source, R.id.btn_sms, "field 'btnSms'");
    target.btnSms = finder.castView(view, R.id.btn_sms, "field 'btnSms'");
    // Despite its name, the activity uses newPhone for the SMS code and etViewLoginByPasswordPsw
    // for the new phone number.
    view = finder.findRequiredView(source, R.id.new_phone, "field 'newPhone'");
    target.newPhone = finder.castView(view, R.id.new_phone, "field 'newPhone'");
    view = finder.findRequiredView(source, R.id.btn_activity_register_commit, "field 'btnActivityRegisterCommit'");
    target.btnActivityRegisterCommit = finder.castView(view, R.id.btn_activity_register_commit, "field 'btnActivityRegisterCommit'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any handler that still reaches these fields would find them null.
    target.etViewLoginByPasswordPhone = null;
    target.etBindphonePassword = null;
    target.etViewLoginByPasswordPsw = null;
    target.btnSms = null;
    target.newPhone = null;
    target.btnActivityRegisterCommit = null;
  }
}
