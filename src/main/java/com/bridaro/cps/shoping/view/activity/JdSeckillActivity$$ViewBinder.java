/*
 * Fills JdSeckillActivity's tab layout and pager fields from its layout by id. findRequiredView or
 * castView fails if either view is missing or of another class, and unbind nulls both fields
 * again.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.flyco.tablayout.SlidingTabLayout;

public class JdSeckillActivity$$ViewBinder<T extends JdSeckillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These two views are the ones the activity's success callback later links together through an
    // adapter.
    view = finder.findRequiredView(source, R.id.jdseckill_tablayout, "field 'jdseckillTablayout'");
    target.jdseckillTablayout = finder.castView(view, R.id.jdseckill_tablayout, "field 'jdseckillTablayout'");
    view = finder.findRequiredView(source, R.id.vp_jdseckill, "field 'vpJdseckill'");
    target.vpJdseckill = finder.castView(view, R.id.vp_jdseckill, "field 'vpJdseckill'");
  }

  @Override public void unbind(T target) {
    target.jdseckillTablayout = null;
    target.vpJdseckill = null;
  }
}
