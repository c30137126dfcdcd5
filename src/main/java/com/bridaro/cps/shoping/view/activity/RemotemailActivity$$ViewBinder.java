/*
 * Connects the four view fields of a RemotemailActivity to the views with matching ids in the
 * given source, and clears them again. bind finds each id through the Finder, which requires the
 * view to exist, then casts it to the field's type. unbind sets the same four fields to null, so
 * the activity no longer holds its views.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RemotemailActivity$$ViewBinder<T extends RemotemailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    /**
     * Only the four bound fields are cleared.
     */
    @Override public void unbind(T target) {
        target.tablayout = null;
        target.recyclerView = null;
        target.scrollView = null;
        target.refreshLayout = null;
    }
}
