/*
 * Connects CommissionDetailFragment's recyCommsiondetail field to the RecyclerView with that id in
 * the inflated layout, failing if the view is absent; unbind sets the field back to null.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class CommissionDetailFragment$$ViewBinder<T extends CommissionDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_commsiondetail, "field 'recyCommsiondetail'");
    target.recyCommsiondetail = finder.castView(view, R.id.recy_commsiondetail, "field 'recyCommsiondetail'");
  }

  @Override public void unbind(T target) {
    target.recyCommsiondetail = null;
  }
}
