/*
 * Connects SearchWordsActivity's input box and result list to its fields and its back button to
 * onViewClicked. Each view is found by id through a required lookup and cast into its field, so a
 * layout without that id fails when bind runs. unbind nulls the two fields but leaves the click
 * listener on the back button.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class SearchWordsActivity$$ViewBinder<T extends SearchWordsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
        target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
        view = finder.findRequiredView(source, R.id.rcl, "field 'rlv'");
        target.rlv = finder.castView(view, R.id.rcl, "field 'rlv'");
        // The back button gets a debouncing listener, which drops rapid repeat taps before they
        // reach onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etInput = null;
        target.rlv = null;
    }
}
