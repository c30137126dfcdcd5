/*
 * Connects WholeSearchPDDfragment to its layout through ButterKnife. bind finds each required view
 * by id in the given source and casts it into the matching field of the target. It also gives the
 * switchLayout and discountCouponSelector views debounced click listeners, and both of them call
 * the target's onViewClicked. unbind sets the same nine fields back to null. The fragment calls
 * ButterKnife.bind in onCreateView before it uses any field, and ButterKnife.unbind in
 * onDestroyView.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class WholeSearchPDDfragment$$ViewBinder<T extends WholeSearchPDDfragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.switchImage, "field 'switchImage'");
    target.switchImage = finder.castView(view, R.id.switchImage, "field 'switchImage'");
    view = finder.findRequiredView(source, R.id.switchLayout, "field 'switchLayout' and method 'onViewClicked'");
    target.switchLayout = finder.castView(view, R.id.switchLayout, "field 'switchLayout'");
    // The listener goes on the view that was just bound. DebouncingOnClickListener drops repeat
    // clicks until the main thread has handled the previous one, so a double tap calls
    // onViewClicked once.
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

  /**
   * Clearing every bound field releases the old view tree while the fragment instance lives on.
   * The next bind fills the fields again.
   */
  @Override
  public void unbind(T target) {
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
