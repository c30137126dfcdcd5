/*
 * Connects the five view fields of ShangGoActivity to their views in the inflated layout, and
 * releases them again. bind looks up each view by resource id through the Finder, which fails with
 * the quoted field name if a required view is missing, then casts the view to the field's declared
 * type. unbind nulls the same five fields so the activity no longer holds the views.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

public class ShangGoActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.ShangGoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shan_go_banner, "field 'shanGoBanner'");
    target.shanGoBanner = finder.castView(view, R.id.shan_go_banner, "field 'shanGoBanner'");
    view = finder.findRequiredView(source, R.id.rcl_hot_list, "field 'rclHotList'");
    target.rclHotList = finder.castView(view, R.id.rcl_hot_list, "field 'rclHotList'");
    view = finder.findRequiredView(source, R.id.rcl_list, "field 'rclList'");
    target.rclList = finder.castView(view, R.id.rcl_list, "field 'rclList'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
  }

  /**
   * Must clear exactly the fields that bind sets, so adding a bound view means adding its reset
   * here as well.
   */
  @Override
  public void unbind(T target) {
    target.shanGoBanner = null;
    target.rclHotList = null;
    target.rclList = null;
    target.scrollView = null;
    target.refreshlayout = null;
  }
}
