/*
 * Connects SelectDateActivity's five views to its fields: the back row, the confirm row, the date
 * label, and the year and month wheels. Each one is looked up by id as a required view and cast
 * into the matching field, so a layout missing any of these ids fails when bind runs rather than
 * later in the activity. unbind sets the same five fields to null once the activity is torn down.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.wheelview.WheelView;

public class SelectDateActivity$$ViewBinder<T extends SelectDateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llt_back, "field 'lltBack'");
        target.lltBack = finder.castView(view, R.id.llt_back, "field 'lltBack'");
        view = finder.findRequiredView(source, R.id.llt_select_date, "field 'lltSelectDate'");
        target.lltSelectDate = finder.castView(view, R.id.llt_select_date, "field 'lltSelectDate'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
        view = finder.findRequiredView(source, R.id.wl_year, "field 'wl_year'");
        target.wl_year = finder.castView(view, R.id.wl_year, "field 'wl_year'");
        view = finder.findRequiredView(source, R.id.wl_month, "field 'wl_month'");
        target.wl_month = finder.castView(view, R.id.wl_month, "field 'wl_month'");
    }

    @Override
    public void unbind(T target) {
        target.lltBack = null;
        target.lltSelectDate = null;
        target.tv_date = null;
        target.wl_year = null;
        target.wl_month = null;
    }
}
