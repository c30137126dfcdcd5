/*
 * Attaches MyProfitActivity's view fields and click handling to its layout. bind looks up each
 * view by resource id through the Finder and casts it into the matching target field. For seven
 * ids it also attaches a listener that forwards to target.onViewClicked: tv_withdraw and tv_imcom
 * fill fields as well, while the other five are click-only. unbind sets the eighteen fields back
 * to null, so it must follow bind, and the activity must not read these fields after unbind.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

/**
 * T is bounded by MyProfitActivity so its subclasses can reuse this binder, and the fields it
 * writes are package-private, which lets this class in the same package assign them directly.
 */
public class MyProfitActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.MyProfitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only until it is cast into
    // its field or given a listener.
    View view;
    // findRequiredView fails with an error built from the quoted description when the id is absent
    // from the layout, so a renamed or removed id shows up at bind time rather than as a later
    // null.
    view = finder.findRequiredView(source, R.id.rbfg, "field 'rbfg'");
    // castView converts the found View to the declared field type, here RadioGroup, and reports
    // the same field name if the view is of another type.
    target.rbfg = finder.castView(view, R.id.rbfg, "field 'rbfg'");
    view = finder.findRequiredView(source, R.id.rbone, "field 'rbone'");
    target.rbone = finder.castView(view, R.id.rbone, "field 'rbone'");
    view = finder.findRequiredView(source, R.id.rbtwo, "field 'rbtwo'");
    target.rbtwo = finder.castView(view, R.id.rbtwo, "field 'rbtwo'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'account_balance'");
    target.account_balance = finder.castView(view, R.id.account_balance, "field 'account_balance'");
    view = finder.findRequiredView(source, R.id.estimated_revenue, "field 'estimated_revenue'");
    target.estimated_revenue = finder.castView(view, R.id.estimated_revenue, "field 'estimated_revenue'");
    view = finder.findRequiredView(source, R.id.thismonthestimated_revenue, "field 'thismonthestimated_revenue'");
    target.thismonthestimated_revenue = finder.castView(view, R.id.thismonthestimated_revenue, "field 'thismonthestimated_revenue'");
    view = finder.findRequiredView(source, R.id.monthagoestimated_revenue, "field 'monthagoestimated_revenue'");
    target.monthagoestimated_revenue = finder.castView(view, R.id.monthagoestimated_revenue, "field 'monthagoestimated_revenue'");
    view = finder.findRequiredView(source, R.id.monthagoprofit, "field 'monthagoprofit'");
    target.monthagoprofit = finder.castView(view, R.id.monthagoprofit, "field 'monthagoprofit'");
    view = finder.findRequiredView(source, R.id.todaypaynum, "field 'todaypaynum'");
    target.todaypaynum = finder.castView(view, R.id.todaypaynum, "field 'todaypaynum'");
    view = finder.findRequiredView(source, R.id.todaycommission, "field 'todaycommission'");
    target.todaycommission = finder.castView(view, R.id.todaycommission, "field 'todaycommission'");
    view = finder.findRequiredView(source, R.id.yesterdaypaynum, "field 'yesterdaypaynum'");
    target.yesterdaypaynum = finder.castView(view, R.id.yesterdaypaynum, "field 'yesterdaypaynum'");
    view = finder.findRequiredView(source, R.id.yesterdaycommission, "field 'yesterdaycommission'");
    target.yesterdaycommission = finder.castView(view, R.id.yesterdaycommission, "field 'yesterdaycommission'");
    view = finder.findRequiredView(source, R.id.weekpaynum, "field 'weekpaynum'");
    target.weekpaynum = finder.castView(view, R.id.weekpaynum, "field 'weekpaynum'");
    view = finder.findRequiredView(source, R.id.weekcommission, "field 'weekcommission'");
    target.weekcommission = finder.castView(view, R.id.weekcommission, "field 'weekcommission'");
    view = finder.findRequiredView(source, R.id.monthpaynum, "field 'monthpaynum'");
    target.monthpaynum = finder.castView(view, R.id.monthpaynum, "field 'monthpaynum'");
    view = finder.findRequiredView(source, R.id.monthcommission, "field 'monthcommission'");
    target.monthcommission = finder.castView(view, R.id.monthcommission, "field 'monthcommission'");
    // The description names both the field and the method because a missing tv_withdraw would
    // break both the tvWithdraw field and its click handling.
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // screens or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked with the clicked view, and the activity
        // tells them apart by view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_imcom, "field 'tvImcom' and method 'onViewClicked'");
    target.tvImcom = finder.castView(view, R.id.tv_imcom, "field 'tvImcom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a listener but no field, so only the click handler depends on the id, as the
    // description says.
    view = finder.findRequiredView(source, R.id.tv_month_wear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_wear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_count, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still reference target
   * until those views are discarded.
   */
  @Override
  public void unbind(T target) {
    target.rbfg = null;
    target.rbone = null;
    target.rbtwo = null;
    target.account_balance = null;
    target.estimated_revenue = null;
    target.thismonthestimated_revenue = null;
    target.monthagoestimated_revenue = null;
    target.monthagoprofit = null;
    target.todaypaynum = null;
    target.todaycommission = null;
    target.yesterdaypaynum = null;
    target.yesterdaycommission = null;
    target.weekpaynum = null;
    target.weekcommission = null;
    target.monthpaynum = null;
    target.monthcommission = null;
    target.tvWithdraw = null;
    target.tvImcom = null;
  }
}
