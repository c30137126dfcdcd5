/*
 * Binds the RecyclerView with id rlv to BrowseActivity's rlv field and clears it on unbind;
 * findRequiredView makes binding fail if the view is absent.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class BrowseActivity$$ViewBinder<T extends BrowseActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
  }

  @Override public void unbind(T target) {
    target.rlv = null;
  }
}
