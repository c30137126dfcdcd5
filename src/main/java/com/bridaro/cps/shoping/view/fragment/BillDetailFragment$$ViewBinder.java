/*
 * Assigns the fragment's RecyclerView field from the view with id recy_billdetail when ButterKnife
 * binds, and sets it back to null on unbind; the quoted field text appears only in lookup or cast
 * error messages.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class BillDetailFragment$$ViewBinder<T extends BillDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_billdetail, "field 'recyBilldetail'");
    target.recyBilldetail = finder.castView(view, R.id.recy_billdetail, "field 'recyBilldetail'");
  }

  @Override
  public void unbind(T target) {
    target.recyBilldetail = null;
  }
}
