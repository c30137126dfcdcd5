/*
 * Binds the single RecyclerView of NewUserRecommendListActivity: bind looks it up by id in the
 * given source through the finder and stores it on the target, and unbind sets that field back to
 * null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class NewUserRecommendListActivity$$ViewBinder<T extends NewUserRecommendListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recy_newuserrecommendlist, "field 'recyNewuserrecommendlist'");
        target.recyNewuserrecommendlist = finder.castView(view, R.id.recy_newuserrecommendlist, "field 'recyNewuserrecommendlist'");
    }

    @Override
    public void unbind(T target) {
        target.recyNewuserrecommendlist = null;
    }
}
