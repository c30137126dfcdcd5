/*
 * Binds StrategyFragment's iv_gonglue_bg image view when its layout is bound. It sets the field
 * back to null on unbind, so the fragment holds no view once its view is destroyed.
 */
package com.bridaro.cps.shoping.view.fragment.strategy;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class StrategyFragment$$ViewBinder<T extends StrategyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_gonglue_bg, "field 'iv_gonglue_bg'");
    target.iv_gonglue_bg = finder.castView(view, R.id.iv_gonglue_bg, "field 'iv_gonglue_bg'");
  }

  @Override public void unbind(T target) {
    target.iv_gonglue_bg = null;
  }
}
