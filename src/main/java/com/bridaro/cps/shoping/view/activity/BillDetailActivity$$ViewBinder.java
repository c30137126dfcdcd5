/*
 * Looks up the four views of the bill detail screen by their layout ids, stores them in the
 * activity's fields, and clears those fields again on unbind. Bind must run after the activity's
 * layout is set, because each lookup is required and fails when an id is missing.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class BillDetailActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.BillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view under its id and then casts it to the field's declared type. The
    // quoted text only names the field in any error raised.
    view = finder.findRequiredView(source, R.id.bill_detail_tab, "field 'billDetailTab'");
    target.billDetailTab = finder.castView(view, R.id.bill_detail_tab, "field 'billDetailTab'");
    view = finder.findRequiredView(source, R.id.bill_detail_vp, "field 'billDetailVp'");
    target.billDetailVp = finder.castView(view, R.id.bill_detail_vp, "field 'billDetailVp'");
    view = finder.findRequiredView(source, R.id.llt_back, "field 'lltBack'");
    target.lltBack = finder.castView(view, R.id.llt_back, "field 'lltBack'");
    view = finder.findRequiredView(source, R.id.llt_select_date, "field 'lltSelectDate'");
    target.lltSelectDate = finder.castView(view, R.id.llt_select_date, "field 'lltSelectDate'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.billDetailTab = null;
    target.billDetailVp = null;
    target.lltBack = null;
    target.lltSelectDate = null;
  }
}
