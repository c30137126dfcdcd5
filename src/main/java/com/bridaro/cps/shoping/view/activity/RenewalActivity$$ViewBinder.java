/*
 * Connects five view fields of a RenewalActivity to the views with matching ids in the given
 * source, and releases them again. bind finds each required view through the Finder and casts it
 * to the field's declared type, including the CircleImageView avatar. unbind sets all five fields
 * to null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.CircleImageView;

public class RenewalActivity$$ViewBinder<T extends RenewalActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The description passed with each id names the field, for the Finder's error if the view is
     * missing or has another type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_vip_type, "field 'tvVipType'");
        target.tvVipType = finder.castView(view, R.id.tv_vip_type, "field 'tvVipType'");
        view = finder.findRequiredView(source, R.id.recy_renewal, "field 'recyRenewal'");
        target.recyRenewal = finder.castView(view, R.id.recy_renewal, "field 'recyRenewal'");
    }

    /**
     * Clears exactly the fields that bind set.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.ivUserIcon = null;
        target.tvName = null;
        target.tvVipType = null;
        target.recyRenewal = null;
    }
}
