/*
 * Connects the views of a BrandSaleMoreActivity layout to the activity's fields, and later
 * releases them. bind looks up each of ten ids in the given source, casts each found view to the
 * field's type and stores it on the target. unbind sets the same ten fields back to null. bind
 * must run once the layout is in place and before the fields are used. After unbind the fields
 * stay null until bind runs again.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class BrandSaleMoreActivity$$ViewBinder<T extends BrandSaleMoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each found view is stored on the target before
        // the next lookup overwrites it.
        View view;
        // findRequiredView throws when the id is not in the source, and the quoted text names the
        // field in the error. A layout that lacks any of these ids therefore fails when bind runs,
        // not when the field is first used.
        view = finder.findRequiredView(source, R.id.iv_bg_brand_sale_top, "field 'ivBgBrandSaleTop'");
        target.ivBgBrandSaleTop = finder.castView(view, R.id.iv_bg_brand_sale_top, "field 'ivBgBrandSaleTop'");
        view = finder.findRequiredView(source, R.id.recy_brand_sale_more, "field 'recyBrandSaleMore'");
        target.recyBrandSaleMore = finder.castView(view, R.id.recy_brand_sale_more, "field 'recyBrandSaleMore'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
        target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
        view = finder.findRequiredView(source, R.id.paddingtop, "field 'paddingtop'");
        target.paddingtop = finder.castView(view, R.id.paddingtop, "field 'paddingtop'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.rlt_top_two, "field 'rltTopTwo'");
        target.rltTopTwo = finder.castView(view, R.id.rlt_top_two, "field 'rltTopTwo'");
        view = finder.findRequiredView(source, R.id.rlt_top_three, "field 'rltTopThree'");
        target.rltTopThree = finder.castView(view, R.id.rlt_top_three, "field 'rltTopThree'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so the target no longer holds references to the
        // views once it is unbound.
        target.ivBgBrandSaleTop = null;
        target.recyBrandSaleMore = null;
        target.scrollView = null;
        target.refreshlayout = null;
        target.paddingtop = null;
        target.ivLogo = null;
        target.tvName = null;
        target.ivBack = null;
        target.rltTopTwo = null;
        target.rltTopThree = null;
    }
}
