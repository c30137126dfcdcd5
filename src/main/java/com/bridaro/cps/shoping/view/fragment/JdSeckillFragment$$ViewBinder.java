/*
 * Wires the fragment's four annotated view fields to views in its inflated layout. bind looks each
 * one up by id through the ButterKnife Finder, which requires the id to be present, and casts it
 * to the field's type. unbind nulls the same four fields so the fragment keeps no view references
 * once its layout is gone.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class JdSeckillFragment$$ViewBinder<T extends JdSeckillFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; any use of these fields
   * after it and before the next bind sees null.
   */
  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
