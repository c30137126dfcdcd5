/*
 * Copies the list view that BrandFlashSalesActivity shows out of its inflated layout into the
 * activity's field. bind looks up and casts the view, and unbind clears it so the activity no
 * longer holds it.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class BrandFlashSalesActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.BrandFlashSalesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id fails here with an error naming the field, rather than leaving
    // recyclerView null.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
