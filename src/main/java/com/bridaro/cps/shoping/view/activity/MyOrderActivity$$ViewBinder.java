/*
 * Binds MyOrderActivity's order-type filter icon and its title bar into the activity's fields, and
 * clears both in unbind. Each lookup is required, so a layout without either id fails at bind time
 * and the error names the field.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_select_order_type, "field 'ivSelectOrderType'");
    target.ivSelectOrderType = finder.castView(view, R.id.iv_select_order_type, "field 'ivSelectOrderType'");
    view = finder.findRequiredView(source, R.id.rlt_title, "field 'rltTitle'");
    target.rltTitle = finder.castView(view, R.id.rlt_title, "field 'rltTitle'");
  }

  @Override
  public void unbind(T target) {
    target.ivSelectOrderType = null;
    target.rltTitle = null;
  }
}
