/*
 * Fills ShowFullMsgActivity's title, time and content text fields from its layout, and unbind
 * clears them again. Each lookup uses findRequiredView, so a layout missing one of these ids makes
 * bind fail instead of leaving a field null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class ShowFullMsgActivity$$ViewBinder<T extends ShowFullMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
