/*
 * Fills the four view fields of a JdSeckillFrustFragment from its inflated layout when bound, and
 * clears them again when unbound.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class JdSeckillFrustFragment$$ViewBinder<T extends com.bridaro.cps.shoping.view.fragment.JdSeckillFrustFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up as a required view and then cast to the field's declared type. The
    // quoted description is what the finder reports if the id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's hold on the destroyed view tree, so the fields must
    // not be used until bind runs again.
    target.tablayout = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
