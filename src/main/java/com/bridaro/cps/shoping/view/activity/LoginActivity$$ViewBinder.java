/*
 * Wires the login screen's nine views into LoginActivity's fields and releases them again. bind
 * finds each id in source, casts the view to the field's declared type and stores it. unbind sets
 * every one of those fields to null, so the activity no longer holds its views.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the layout has no view with that id, so
   * the activity's layout must contain all nine ids listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    view = finder.findRequiredView(source, R.id.tv_image_one, "field 'tvImageOne'");
    target.tvImageOne = finder.castView(view, R.id.tv_image_one, "field 'tvImageOne'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.llt_one, "field 'lltOne'");
    target.lltOne = finder.castView(view, R.id.llt_one, "field 'lltOne'");
    view = finder.findRequiredView(source, R.id.tv_activity_login_protocol, "field 'tvActivityLoginProtocol'");
    target.tvActivityLoginProtocol = finder.castView(view, R.id.tv_activity_login_protocol, "field 'tvActivityLoginProtocol'");
    view = finder.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy'");
    target.privacyPolicy = finder.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'");
    view = finder.findRequiredView(source, R.id.rlhead, "field 'rlhead'");
    target.rlhead = finder.castView(view, R.id.rlhead, "field 'rlhead'");
    view = finder.findRequiredView(source, R.id.llt_phone, "field 'lltPhone'");
    target.lltPhone = finder.castView(view, R.id.llt_phone, "field 'lltPhone'");
  }

  /**
   * Must clear exactly the fields set in bind; a field added there but not here would keep its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.icBack = null;
    target.tvImageOne = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.lltOne = null;
    target.tvActivityLoginProtocol = null;
    target.privacyPolicy = null;
    target.rlhead = null;
    target.lltPhone = null;
  }
}
