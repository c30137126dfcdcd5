/*
 * Looks up each view that ChangePasswordActivity's bound fields need by resource ID, casts it to
 * the field's declared type and stores it on the activity; unbind later sets those same eight
 * fields back to null. The three tappable views, TestGetCode, textDelete and accomplish, get
 * listeners that all forward to the activity's single onViewClicked, which tells them apart by
 * view ID.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when this ID is
    // missing from the inflated layout, so every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.TestGetCode, "field 'TestGetCode' and method 'onViewClicked'");
    target.TestGetCode = finder.castView(view, R.id.TestGetCode, "field 'TestGetCode'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap cannot call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authCode, "field 'authCode'");
    target.authCode = finder.castView(view, R.id.authCode, "field 'authCode'");
    view = finder.findRequiredView(source, R.id.textDelete, "field 'textDelete' and method 'onViewClicked'");
    target.textDelete = finder.castView(view, R.id.textDelete, "field 'textDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newPasswordOne, "field 'newPasswordOne'");
    target.newPasswordOne = finder.castView(view, R.id.newPasswordOne, "field 'newPasswordOne'");
    view = finder.findRequiredView(source, R.id.newPasswordTwo, "field 'newPasswordTwo'");
    target.newPasswordTwo = finder.castView(view, R.id.newPasswordTwo, "field 'newPasswordTwo'");
    view = finder.findRequiredView(source, R.id.accomplish, "field 'accomplish' and method 'onViewClicked'");
    target.accomplish = finder.castView(view, R.id.accomplish, "field 'accomplish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    // viewBg is declared as a plain View, so the found view is assigned without a cast.
    target.viewBg = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; the click listeners set in
    // bind stay attached to the views themselves.
    target.phoneNumber = null;
    target.TestGetCode = null;
    target.authCode = null;
    target.textDelete = null;
    target.newPasswordOne = null;
    target.newPasswordTwo = null;
    target.accomplish = null;
    target.viewBg = null;
  }
}
