/*
 * Wires the fragment's two layout views into its fields and clears them again. bind finds each
 * view by id and casts it into the matching field. unbind nulls both fields, which is why the
 * fragment null-checks refreshLayout in late network callbacks.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PublicityMaterialChildFristFragment$$ViewBinder<T extends PublicityMaterialChildFristFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the quoted field in
    // its message.
    view = finder.findRequiredView(source, R.id.recy_publicitymaterialsec, "field 'recyPublicitymaterialsec'");
    target.recyPublicitymaterialsec = finder.castView(view, R.id.recy_publicitymaterialsec, "field 'recyPublicitymaterialsec'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyPublicitymaterialsec = null;
    target.refreshLayout = null;
  }
}
