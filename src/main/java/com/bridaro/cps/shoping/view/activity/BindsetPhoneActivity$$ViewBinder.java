/*
 * Copies the six views that BindsetPhoneActivity uses out of its inflated layout into the
 * activity's fields, and clears them again. bind looks up each id in source through the Finder and
 * casts the result to the field's declared type. unbind nulls the same fields, so the activity
 * stops holding its views once they are released.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class BindsetPhoneActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.BindsetPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field if the id is absent from
    // the layout, so a layout without any of these ids stops binding at that point instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.authCode, "field 'authCode'");
    target.authCode = finder.castView(view, R.id.authCode, "field 'authCode'");
    view = finder.findRequiredView(source, R.id.textDelete, "field 'textDelete'");
    target.textDelete = finder.castView(view, R.id.textDelete, "field 'textDelete'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.rlhead, "field 'rlhead'");
    target.rlhead = finder.castView(view, R.id.rlhead, "field 'rlhead'");
  }

  /**
   * unbind clears every field that bind set, so the two lists must be kept in step when a bound
   * view is added or removed.
   */
  @Override public void unbind(T target) {
    target.phoneNumber = null;
    target.getCode = null;
    target.authCode = null;
    target.textDelete = null;
    target.login = null;
    target.rlhead = null;
  }
}
