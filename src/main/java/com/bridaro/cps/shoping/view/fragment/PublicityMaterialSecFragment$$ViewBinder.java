/*
 * Binds the two views that PublicityMaterialSecFragment uses: bind finds each required id in the
 * inflated layout, casts it and stores it in the target's field, and ButterKnife reports a missing
 * required id as an error rather than leaving the field null. unbind nulls both fields so the
 * fragment keeps no view references once its view is gone.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PublicityMaterialSecFragment$$ViewBinder<T extends PublicityMaterialSecFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publicitymaterial_tablayout, "field 'publicitymaterialTablayout'");
    target.publicitymaterialTablayout = finder.castView(view, R.id.publicitymaterial_tablayout, "field 'publicitymaterialTablayout'");
    view = finder.findRequiredView(source, R.id.vp_publicitymaterialsec, "field 'vpPublicitymaterialsec'");
    target.vpPublicitymaterialsec = finder.castView(view, R.id.vp_publicitymaterialsec, "field 'vpPublicitymaterialsec'");
  }

  @Override public void unbind(T target) {
    target.publicitymaterialTablayout = null;
    target.vpPublicitymaterialsec = null;
  }
}
