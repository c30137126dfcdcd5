/*
 * Fills the withdrawal screen's view fields and wires its clicks. bind looks up each of the twelve
 * views by resource id in the given source and casts it into the matching field of the target. For
 * four views (the account row, the take-all text, the protocol text and the withdraw button), bind
 * also installs a click listener that forwards to target.onViewClicked. unbind sets those same
 * twelve fields back to null. The layout holding all these ids must already be in the source when
 * bind runs.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

/**
 * T may be WithDrawBankActivity or a subclass. The target fields are package-private, so this
 * binder has to stay in the same package as the activity.
 */
public class WithDrawBankActivity$$ViewBinder<T extends WithDrawBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted description names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.tv_unbind_zfb, "field 'tvUnbindZfb'");
    target.tvUnbindZfb = finder.castView(view, R.id.tv_unbind_zfb, "field 'tvUnbindZfb'");
    // This description also names the method because, unlike the plain fields, this view gets a
    // click listener below.
    view = finder.findRequiredView(source, R.id.rl_bind_zfb, "field 'rl_bind_zfb' and method 'onViewClicked'");
    target.rl_bind_zfb = finder.castView(view, R.id.rl_bind_zfb, "field 'rl_bind_zfb'");
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, and onViewClicked tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_bind, "field 'mNoBind'");
    target.mNoBind = finder.castView(view, R.id.no_bind, "field 'mNoBind'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.im_go_bind_zfb, "field 'imGoBindZfb'");
    target.imGoBindZfb = finder.castView(view, R.id.im_go_bind_zfb, "field 'imGoBindZfb'");
    view = finder.findRequiredView(source, R.id.tv_name_left, "field 'tvNameLeft'");
    target.tvNameLeft = finder.castView(view, R.id.tv_name_left, "field 'tvNameLeft'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_all_with_draw, "field 'tvAllWithDraw' and method 'onViewClicked'");
    target.tvAllWithDraw = finder.castView(view, R.id.tv_all_with_draw, "field 'tvAllWithDraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw_protocol, "field 'tvWithdrawProtocol' and method 'onViewClicked'");
    target.tvWithdrawProtocol = finder.castView(view, R.id.tv_withdraw_protocol, "field 'tvWithdrawProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released once the target stops using them. The click
    // listeners set in bind are not removed here.
    target.tvBalance = null;
    target.etInput = null;
    target.tvUnbindZfb = null;
    target.rl_bind_zfb = null;
    target.mNoBind = null;
    target.tvChange = null;
    target.imGoBindZfb = null;
    target.tvNameLeft = null;
    target.tvName = null;
    target.tvAllWithDraw = null;
    target.tvWithdrawProtocol = null;
    target.btnWithdraw = null;
  }
}
