/*
 * Looks up the recycler view and the refresh layout in the fragment's view by id, casts them and
 * assigns them to the target's fields, failing if either id is missing. unbind clears both fields
 * so the fragment no longer holds the views.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PublicityMaterialChildSecFragment$$ViewBinder<T extends PublicityMaterialChildSecFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_publicitymaterialsec, "field 'recyPublicitymaterialsec'");
    target.recyPublicitymaterialsec = finder.castView(view, R.id.recy_publicitymaterialsec, "field 'recyPublicitymaterialsec'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulling these fields is why the fragment checks refreshLayout for null in response callbacks
   * that can arrive after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.recyPublicitymaterialsec = null;
    target.refreshLayout = null;
  }
}
