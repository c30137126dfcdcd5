/*
 * Binds the TabLayout and ViewPager of NiceCategoryActivity by id. bind looks up each one as a
 * required view in the source and casts it into the target's field, tab layout first and pager
 * second. unbind sets both fields back to null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class NiceCategoryActivity$$ViewBinder<T extends NiceCategoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    @Override
    public void unbind(T target) {
        target.tablayout = null;
        target.viewpager = null;
    }
}
