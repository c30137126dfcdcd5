/*
 * Finds the four text views that display the bound account's name, number, ID and phone by layout
 * id, assigns them to the activity's fields, and nulls them on unbind. Each lookup is required, so
 * a missing id stops binding.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class BindedZhiFuBaoActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.BindedZhiFuBaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.tv_bank_num, "field 'tv_bank_num'");
    target.tv_bank_num = finder.castView(view, R.id.tv_bank_num, "field 'tv_bank_num'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_bank_phone, "field 'tv_bank_phone'");
    target.tv_bank_phone = finder.castView(view, R.id.tv_bank_phone, "field 'tv_bank_phone'");
  }

  @Override
  public void unbind(T target) {
    // Releasing the references keeps the activity from holding its views after unbind.
    target.tv_bank_name = null;
    target.tv_bank_num = null;
    target.tv_id = null;
    target.tv_bank_phone = null;
  }
}
