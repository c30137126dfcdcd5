/*
 * Binds the search fragment's widgets from its inflated layout. bind looks up each required view
 * by id and casts it into the matching fragment field. Clicks on the layout switch and on the
 * coupon selector go through a debouncing listener to the fragment's onViewClicked. unbind nulls
 * the same nine fields, so any field added to bind must also be cleared there.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Generic over the target type, so the fields it sets must be visible from this package rather
 * than private.
 */
public class WholeSearchJDfragment$$ViewBinder<T extends com.bridaro.cps.shoping.view.fragment.WholeSearchJDfragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.switchImage, "field 'switchImage'");
    target.switchImage = finder.castView(view, R.id.switchImage, "field 'switchImage'");
    view = finder.findRequiredView(source, R.id.switchLayout, "field 'switchLayout' and method 'onViewClicked'");
    target.switchLayout = finder.castView(view, R.id.switchLayout, "field 'switchLayout'");
    // The debouncing listener drops repeated taps, so a fast double tap does not run onViewClicked
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_show, "field 'ticketShow'");
    target.ticketShow = finder.castView(view, R.id.ticket_show, "field 'ticketShow'");
    view = finder.findRequiredView(source, R.id.youhuiquan, "field 'youhuiquan'");
    target.youhuiquan = finder.castView(view, R.id.youhuiquan, "field 'youhuiquan'");
    // Uses the same listener shape as the switch layout. onViewClicked tells the two apart by view
    // id.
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
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after the view is gone stops the fragment from holding on to the old
    // view tree.
    target.tablayout = null;
    target.switchImage = null;
    target.switchLayout = null;
    target.ticketShow = null;
    target.youhuiquan = null;
    target.discountCouponSelector = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
