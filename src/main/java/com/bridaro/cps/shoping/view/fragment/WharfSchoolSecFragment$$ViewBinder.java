/*
 * Connects the fragment's list and refresh-layout fields to the views with ids recy_wharfschoolsec
 * and refreshLayout in the inflated layout, and clears them again when the view is released.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WharfSchoolSecFragment$$ViewBinder<T extends com.bridaro.cps.shoping.view.fragment.WharfSchoolSecFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up in source and cast to the field's type; the quoted field name
   * labels the error the finder raises if the view is absent.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_wharfschoolsec, "field 'recyWharfschoolsec'");
    target.recyWharfschoolsec = finder.castView(view, R.id.recy_wharfschoolsec, "field 'recyWharfschoolsec'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulling both fields leaves the fragment holding no destroyed views.
   */
  @Override
  public void unbind(T target) {
    target.recyWharfschoolsec = null;
    target.refreshLayout = null;
  }
}
