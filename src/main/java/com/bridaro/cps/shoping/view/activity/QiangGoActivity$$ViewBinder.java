/*
 * Binds the ViewPager and TabLayout fields of a QiangGoActivity to the views with the matching ids
 * in the given source, and clears both again on unbind so the activity stops holding those views
 * after teardown.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class QiangGoActivity$$ViewBinder<T extends QiangGoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
  }

  @Override public void unbind(T target) {
    target.vpContent = null;
    target.tablayout = null;
  }
}
