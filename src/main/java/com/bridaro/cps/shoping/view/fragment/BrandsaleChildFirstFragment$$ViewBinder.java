/*
 * Assigns the fragment's two view fields on bind: the GradientRecycleView with id
 * recyclerview_brandsale_child and the TwinklingRefreshLayout with id refreshLayout. Each lookup
 * needs the id to be present and the view to cast to the field's type, and the quoted field text
 * is used only in the resulting error message. unbind sets both fields back to null.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class BrandsaleChildFirstFragment$$ViewBinder<T extends BrandsaleChildFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_brandsale_child, "field 'recyclerviewBrandsaleChild'");
    target.recyclerviewBrandsaleChild = finder.castView(view, R.id.recyclerview_brandsale_child, "field 'recyclerviewBrandsaleChild'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerviewBrandsaleChild = null;
    target.refreshLayout = null;
  }
}
