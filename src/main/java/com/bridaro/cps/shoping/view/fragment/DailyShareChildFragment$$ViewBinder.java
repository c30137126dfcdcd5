/*
 * Connects the three view fields of DailyShareChildFragment to views in the inflated layout, and
 * later clears them. bind looks up each id as a required view and casts it to the field's type.
 * unbind sets the same three fields to null, and the fragment's response callbacks check for that
 * null.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DailyShareChildFragment$$ViewBinder<T extends DailyShareChildFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the source,
        // so all three ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview_dailysharechild, "field 'recyclerviewDailysharechild'");
        target.recyclerviewDailysharechild = finder.castView(view, R.id.recyclerview_dailysharechild, "field 'recyclerviewDailysharechild'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerviewDailysharechild = null;
        target.webView = null;
    }
}
