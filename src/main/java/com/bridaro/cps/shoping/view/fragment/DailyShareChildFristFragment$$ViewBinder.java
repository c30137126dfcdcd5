/*
 * Looks up the fragment's three views by id in the inflated layout and assigns them to its
 * package-visible fields, then sets those fields back to null on unbind. findRequiredView fails
 * when an id is missing, and castView gives each view the field's type.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DailyShareChildFristFragment$$ViewBinder<T extends DailyShareChildFristFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview_dailysharechild, "field 'recyclerviewDailysharechild'");
        target.recyclerviewDailysharechild = finder.castView(view, R.id.recyclerview_dailysharechild, "field 'recyclerviewDailysharechild'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment's pending network callbacks detect a destroyed view
        // through their refreshLayout null checks.
        target.refreshLayout = null;
        target.recyclerviewDailysharechild = null;
        target.webView = null;
    }
}
