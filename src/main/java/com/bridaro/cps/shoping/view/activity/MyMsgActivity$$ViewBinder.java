/*
 * Connects MyMsgActivity's four message TextViews to their layout ids and sends clicks on the four
 * row containers to onViewClicked. Each lookup goes through ButterKnife's Finder on the given
 * source. findRequiredView fails with the quoted field or method description when an id is
 * missing, so all eight ids must be present in the layout. unbind clears only the four TextView
 * fields; the click listeners stay set on the views.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class MyMsgActivity$$ViewBinder<T extends MyMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup, and castView converts it to the declared field
    // type.
    view = finder.findRequiredView(source, R.id.tv_comm_msg, "field 'tvCommMsg'");
    target.tvCommMsg = finder.castView(view, R.id.tv_comm_msg, "field 'tvCommMsg'");
    view = finder.findRequiredView(source, R.id.tv_sys_msg, "field 'tvSysMsg'");
    target.tvSysMsg = finder.castView(view, R.id.tv_sys_msg, "field 'tvSysMsg'");
    view = finder.findRequiredView(source, R.id.tv_event_msg, "field 'tvEventMsg'");
    target.tvEventMsg = finder.castView(view, R.id.tv_event_msg, "field 'tvEventMsg'");
    view = finder.findRequiredView(source, R.id.tv_hot_msg, "field 'tvHotMsg'");
    target.tvHotMsg = finder.castView(view, R.id.tv_hot_msg, "field 'tvHotMsg'");
    view = finder.findRequiredView(source, R.id.ll_comm_msg, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap starts
    // ShowMsgActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sys_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_event_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hot_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCommMsg = null;
    target.tvSysMsg = null;
    target.tvEventMsg = null;
    target.tvHotMsg = null;
  }
}
