/*
 * Resolves the eight input, button and container views of the bank-binding form by layout id,
 * assigns them to the activity's fields, and clears them all on unbind. Every lookup is required,
 * so a layout that lacks any of these ids stops binding with an error naming the field.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class BindBankActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.BindBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The bank-name input goes into the field spelled edBankName, unlike the et prefix on the
    // other inputs. The string here must match the activity's field name.
    view = finder.findRequiredView(source, R.id.et_bank_name, "field 'edBankName'");
    target.edBankName = finder.castView(view, R.id.et_bank_name, "field 'edBankName'");
    view = finder.findRequiredView(source, R.id.et_bank_num, "field 'etBankNum'");
    target.etBankNum = finder.castView(view, R.id.et_bank_num, "field 'etBankNum'");
    view = finder.findRequiredView(source, R.id.et_bank_phone, "field 'etBankPhone'");
    target.etBankPhone = finder.castView(view, R.id.et_bank_phone, "field 'etBankPhone'");
    view = finder.findRequiredView(source, R.id.btn_login_sms, "field 'btnLoginSms'");
    target.btnLoginSms = finder.castView(view, R.id.btn_login_sms, "field 'btnLoginSms'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.layout_smscode, "field 'layoutSmscode'");
    target.layoutSmscode = finder.castView(view, R.id.layout_smscode, "field 'layoutSmscode'");
    view = finder.findRequiredView(source, R.id.btn_bangding, "field 'btnBangding'");
    target.btnBangding = finder.castView(view, R.id.btn_bangding, "field 'btnBangding'");
    view = finder.findRequiredView(source, R.id.et_id, "field 'etId'");
    target.etId = finder.castView(view, R.id.et_id, "field 'etId'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be released along with the activity.
    target.edBankName = null;
    target.etBankNum = null;
    target.etBankPhone = null;
    target.btnLoginSms = null;
    target.etCode = null;
    target.layoutSmscode = null;
    target.btnBangding = null;
    target.etId = null;
  }
}
