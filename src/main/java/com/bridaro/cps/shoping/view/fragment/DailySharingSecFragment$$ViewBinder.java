/*
 * Binds DailySharingSecFragment's tab layout and ViewPager fields to their views by id and clears
 * them on unbind.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.flyco.tablayout.SlidingTabLayout;

public class DailySharingSecFragment$$ViewBinder<T extends com.bridaro.cps.shoping.view.fragment.DailySharingSecFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.dailysharingsec_tablayout, "field 'dailysharingsecTablayout'");
    target.dailysharingsecTablayout = finder.castView(view, R.id.dailysharingsec_tablayout, "field 'dailysharingsecTablayout'");
    view = finder.findRequiredView(source, R.id.vp_dailysharingsec, "field 'vpDailysharingsec'");
    target.vpDailysharingsec = finder.castView(view, R.id.vp_dailysharingsec, "field 'vpDailysharingsec'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the view references once the fragment's views are released.
    target.dailysharingsecTablayout = null;
    target.vpDailysharingsec = null;
  }
}
