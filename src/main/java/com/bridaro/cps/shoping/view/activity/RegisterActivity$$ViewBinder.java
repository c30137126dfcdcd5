/*
 * Binds the registration screen's views to a RegisterActivity and routes its clicks. For each
 * view, bind looks it up by resource id in the source, casts it into the matching field on the
 * target, and for clickable ids attaches a debouncing listener that calls the one shared
 * target.onViewClicked. unbind clears the same fields afterwards, so the target stops holding view
 * references.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llheand, "field 'llheand'");
    target.llheand = finder.castView(view, R.id.llheand, "field 'llheand'");
    view = finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'");
    target.registerPhone = finder.castView(view, R.id.register_phone, "field 'registerPhone'");
    view = finder.findRequiredView(source, R.id.verificationCode, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.verificationCode, "field 'verificationCode'");
    // The description string covers both the field and the click method, so a failure message
    // names both uses of this id.
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    // Every listener forwards to the same onViewClicked, which tells the views apart by id. The
    // debouncing base class drops rapid repeat taps, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textDelete, "field 'textDelete' and method 'onViewClicked'");
    target.textDelete = finder.castView(view, R.id.textDelete, "field 'textDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.invitationCode, "field 'invitationCode'");
    target.invitationCode = finder.castView(view, R.id.invitationCode, "field 'invitationCode'");
    // viewBg is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.Add_customer_service, "field 'addCustomerService'");
    target.addCustomerService = finder.castView(view, R.id.Add_customer_service, "field 'addCustomerService'");
    view = finder.findRequiredView(source, R.id.registerCommit, "field 'registerCommit' and method 'onViewClicked'");
    target.registerCommit = finder.castView(view, R.id.registerCommit, "field 'registerCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_login_protocol, "field 'mLoginProtocol' and method 'onViewClicked'");
    target.mLoginProtocol = finder.castView(view, R.id.tv_activity_login_protocol, "field 'mLoginProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onViewClicked'");
    target.privacyPolicy = finder.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ic_back has no field on the target; it is looked up only so its click can be wired to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llheand = null;
    target.registerPhone = null;
    target.verificationCode = null;
    target.getCode = null;
    target.textDelete = null;
    target.password = null;
    target.invitationCode = null;
    target.viewBg = null;
    target.addCustomerService = null;
    target.registerCommit = null;
    target.mLoginProtocol = null;
    target.privacyPolicy = null;
  }
}
