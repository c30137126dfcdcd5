/*
 * Wires the activity's rlv list field to the layout view with that id on bind, and nulls the field
 * on unbind.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class OfficialActivity$$ViewBinder <T extends OfficialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
        target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference stops the unbound activity from holding onto its view.
        target.rlv = null;
    }
}
