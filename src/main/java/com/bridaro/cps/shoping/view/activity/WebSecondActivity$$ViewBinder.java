/*
 * Wires WebSecondActivity's two web views from its layout: bind looks up each id as a required
 * view and casts it into the matching field, and unbind sets both fields back to null so the
 * activity no longer holds them.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebSecondActivity$$ViewBinder<T extends WebSecondActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView_second, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView_second, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.wv_null, "field 'wvNull'");
        target.wvNull = finder.castView(view, R.id.wv_null, "field 'wvNull'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
        target.wvNull = null;
    }
}
