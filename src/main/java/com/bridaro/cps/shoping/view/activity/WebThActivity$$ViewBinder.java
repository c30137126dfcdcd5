/*
 * Binds the single bridge web view of the second web screen: bind finds the required view by id,
 * casts it and stores it in mWebView, and unbind sets that field back to null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebThActivity$$ViewBinder<T extends WebThActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView_second, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView_second, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
