/*
 * Binds ActivityBulletinActivity's recyActivitybulletin field to the required view
 * R.id.recy_activitybulletin, failing when it is missing, and sets the field back to null in
 * unbind.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class ActivityBulletinActivity$$ViewBinder<T extends ActivityBulletinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_activitybulletin, "field 'recyActivitybulletin'");
    target.recyActivitybulletin = finder.castView(view, R.id.recy_activitybulletin, "field 'recyActivitybulletin'");
  }

  @Override public void unbind(T target) {
    target.recyActivitybulletin = null;
  }
}
