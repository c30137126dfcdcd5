/*
 * Wires the views of the web page screen into its host activity for ButterKnife. bind looks up
 * each required view by id in the source, casts it to the field's type and stores it on the
 * target. For the four clickable ids it also attaches a listener that forwards to the target's
 * onViewClicked. unbind clears the same seven fields, so it belongs after bind, and the target
 * must not use those fields afterwards.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar1, "field 'progressBar'");
    // The description names both the field and the click method; ButterKnife puts it in the
    // exception thrown when a required view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once; all four listeners share the one handler,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_search, "field 'imSearch' and method 'onViewClicked'");
    target.imSearch = finder.castView(view, R.id.im_search, "field 'imSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_share, "field 'imShare' and method 'onViewClicked'");
    target.imShare = finder.castView(view, R.id.im_share, "field 'imShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_buy, "field 'imBuy' and method 'onViewClicked'");
    target.imBuy = finder.castView(view, R.id.im_buy, "field 'imBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views, so the activity no longer holds on to the old
    // view hierarchy.
    target.mWebView = null;
    target.progressBar = null;
    target.tvTop = null;
    target.imSearch = null;
    target.imShare = null;
    target.imBuy = null;
    target.rlBottom = null;
  }
}
