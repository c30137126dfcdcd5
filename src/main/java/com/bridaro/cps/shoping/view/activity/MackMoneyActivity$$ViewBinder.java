/*
 * Binds MackMoneyActivity's six view fields by id and gives the share button and the back image
 * debounced click listeners that both forward to onViewClicked. The two clickable views have no
 * fields, so unbind clears only the six bound fields.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class MackMoneyActivity$$ViewBinder<T extends MackMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_money_hear, "field 'imMoneyHear'");
    target.imMoneyHear = finder.castView(view, R.id.im_money_hear, "field 'imMoneyHear'");
    view = finder.findRequiredView(source, R.id.tv_money_nickname, "field 'tvMoneyNickname'");
    target.tvMoneyNickname = finder.castView(view, R.id.tv_money_nickname, "field 'tvMoneyNickname'");
    view = finder.findRequiredView(source, R.id.tv_money_vip, "field 'tvMoneyVip'");
    target.tvMoneyVip = finder.castView(view, R.id.tv_money_vip, "field 'tvMoneyVip'");
    view = finder.findRequiredView(source, R.id.im_money_im1, "field 'imMoneyIm1'");
    target.imMoneyIm1 = finder.castView(view, R.id.im_money_im1, "field 'imMoneyIm1'");
    view = finder.findRequiredView(source, R.id.im_money_im2, "field 'imMoneyIm2'");
    target.imMoneyIm2 = finder.castView(view, R.id.im_money_im2, "field 'imMoneyIm2'");
    view = finder.findRequiredView(source, R.id.rcl_money, "field 'rclMoney'");
    target.rclMoney = finder.castView(view, R.id.rcl_money, "field 'rclMoney'");
    // The share button is looked up only to attach its listener, so its description names just the
    // method.
    view = finder.findRequiredView(source, R.id.btn_money_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is handled the same way: a listener and no field.
    view = finder.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners on the share and back views stay attached.
    target.imMoneyHear = null;
    target.tvMoneyNickname = null;
    target.tvMoneyVip = null;
    target.imMoneyIm1 = null;
    target.imMoneyIm2 = null;
    target.rclMoney = null;
  }
}
