/*
 * Connects BrandsaleFragment's tab strip and pager fields to views in its inflated layout, looking
 * each one up by id as a required view and casting it to the field's type; unbind reverses this.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BrandsaleFragment$$ViewBinder<T extends BrandsaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brandsale_tablayout, "field 'brandsaleTablayout'");
    target.brandsaleTablayout = finder.castView(view, R.id.brandsale_tablayout, "field 'brandsaleTablayout'");
    view = finder.findRequiredView(source, R.id.vp_brandsale, "field 'vpBrandsale'");
    target.vpBrandsale = finder.castView(view, R.id.vp_brandsale, "field 'vpBrandsale'");
  }

  /**
   * Setting both fields to null lets the fragment's network callback see that the view is gone and
   * return early.
   */
  @Override public void unbind(T target) {
    target.brandsaleTablayout = null;
    target.vpBrandsale = null;
  }
}
