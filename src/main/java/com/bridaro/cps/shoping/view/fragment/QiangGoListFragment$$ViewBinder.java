/*
 * Binds the four views that QiangGoListFragment declares: the goods grid, the refresh layout, the
 * scroll view and the back-to-top image. bind finds each required id in the layout and casts it to
 * the field's type, with ButterKnife reporting any missing id as an error. unbind nulls all four
 * fields.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class QiangGoListFragment$$ViewBinder<T extends QiangGoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcl_goods, "field 'rclGoods'");
    target.rclGoods = finder.castView(view, R.id.rcl_goods, "field 'rclGoods'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_zhiding, "field 'iv_zhiding'");
    target.iv_zhiding = finder.castView(view, R.id.iv_zhiding, "field 'iv_zhiding'");
  }

  /**
   * Clears each field set in bind, in the same order, so no view outlives the fragment's layout.
   */
  @Override public void unbind(T target) {
    target.rclGoods = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.iv_zhiding = null;
  }
}
