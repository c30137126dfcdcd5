/*
 * Finds the required rlv view in the layout and stores it in the activity's rlv field; bind fails
 * if that id is absent, and unbind clears the field again.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class ShcoolWordsListActivity$$ViewBinder<T extends ShcoolWordsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
  }

  @Override public void unbind(T target) {
    target.rlv = null;
  }
}
