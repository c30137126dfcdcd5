/*
 * Binds QiangGoListSecFragment's rclGoods and iv_zhiding fields to the views with the matching
 * ids. bind looks each view up as required and casts it into its field, and unbind sets both
 * fields back to null so the target no longer holds the views.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class QiangGoListSecFragment$$ViewBinder<T extends QiangGoListSecFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error reported when a required view is absent
    // from source.
    view = finder.findRequiredView(source, R.id.rcl_goods, "field 'rclGoods'");
    target.rclGoods = finder.castView(view, R.id.rcl_goods, "field 'rclGoods'");
    view = finder.findRequiredView(source, R.id.iv_zhiding, "field 'iv_zhiding'");
    target.iv_zhiding = finder.castView(view, R.id.iv_zhiding, "field 'iv_zhiding'");
  }

  @Override public void unbind(T target) {
    target.rclGoods = null;
    target.iv_zhiding = null;
  }
}
