/*
 * Connects ClassIfGoodsActivity to its layout. bind looks up each of eight view ids in the source,
 * casts each view to its field's type and stores it on the target. It also gives the layout-switch
 * and coupon views click listeners that call the target's onViewClicked. unbind sets the same
 * eight fields back to null, so bind must run before the activity touches them.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ClassIfGoodsActivity$$ViewBinder<T extends ClassIfGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when a required id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.switchImage, "field 'switchImage'");
    target.switchImage = finder.castView(view, R.id.switchImage, "field 'switchImage'");
    // This view is both stored and given a click handler, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.switchLayout, "field 'switchLayout' and method 'onViewClicked'");
    target.switchLayout = finder.castView(view, R.id.switchLayout, "field 'switchLayout'");
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // handled; both clickable views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_show, "field 'ticketShow'");
    target.ticketShow = finder.castView(view, R.id.ticket_show, "field 'ticketShow'");
    view = finder.findRequiredView(source, R.id.discountCouponSelector, "field 'discountCouponSelector' and method 'onViewClicked'");
    target.discountCouponSelector = finder.castView(view, R.id.discountCouponSelector, "field 'discountCouponSelector'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.switchImage = null;
    target.switchLayout = null;
    target.ticketShow = null;
    target.discountCouponSelector = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.scrollView = null;
  }
}
