/*
 * Binds BusinessCooperationActivity's four input fields to their EditTexts and routes clicks on
 * the submit button and on the im_bank_icon view to onViewClicked; findRequiredView makes binding
 * fail if any of these views is missing.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class BusinessCooperationActivity$$ViewBinder<T extends BusinessCooperationActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_bc_brand, "field 'etBcBrand'");
    target.etBcBrand = finder.castView(view, R.id.et_bc_brand, "field 'etBcBrand'");
    view = finder.findRequiredView(source, R.id.et_bc_intention, "field 'etBcIntention'");
    target.etBcIntention = finder.castView(view, R.id.et_bc_intention, "field 'etBcIntention'");
    view = finder.findRequiredView(source, R.id.et_bc_phone, "field 'etBcPhone'");
    target.etBcPhone = finder.castView(view, R.id.et_bc_phone, "field 'etBcPhone'");
    view = finder.findRequiredView(source, R.id.et_bc_wx, "field 'etBcWx'");
    target.etBcWx = finder.castView(view, R.id.et_bc_wx, "field 'etBcWx'");
    // Both click targets use DebouncingOnClickListener, which ignores rapid repeat clicks, so one
    // quick double tap does not submit twice.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_bank_icon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etBcBrand = null;
    target.etBcIntention = null;
    target.etBcPhone = null;
    target.etBcWx = null;
  }
}
