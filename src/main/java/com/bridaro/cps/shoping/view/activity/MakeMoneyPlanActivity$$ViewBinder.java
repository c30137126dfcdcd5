/*
 * Finds each of fourteen views by resource id in the given source and stores it, cast to the
 * field's declared type, in the matching field of a MakeMoneyPlanActivity. unbind later clears the
 * same fourteen fields. bind must run before the activity reads any of these fields. unbind is the
 * matching teardown, and after it every field reads null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class MakeMoneyPlanActivity$$ViewBinder<T extends MakeMoneyPlanActivity> implements ButterKnife.ViewBinder<T>{
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any one of these ids fails the
   * whole bind. The quoted field name is the text the error message uses to say which binding
   * failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    // castView converts the found view to the field's type. If R.id.iv_head were a plain ImageView
    // rather than a CircleImageView, this step would fail and report field 'ivHead'.
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_diamond_member, "field 'ivDiamondMember'");
    target.ivDiamondMember = finder.castView(view, R.id.iv_diamond_member, "field 'ivDiamondMember'");
    view = finder.findRequiredView(source, R.id.iv_makemoney_account_manage, "field 'ivMakemoneyAccountManage'");
    target.ivMakemoneyAccountManage = finder.castView(view, R.id.iv_makemoney_account_manage, "field 'ivMakemoneyAccountManage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    view = finder.findRequiredView(source, R.id.tv_go_invite, "field 'tvGoInvite'");
    target.tvGoInvite = finder.castView(view, R.id.tv_go_invite, "field 'tvGoInvite'");
    view = finder.findRequiredView(source, R.id.tv_go_makemoney, "field 'tvGoMakemoney'");
    target.tvGoMakemoney = finder.castView(view, R.id.tv_go_makemoney, "field 'tvGoMakemoney'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'");
    target.tvWx = finder.castView(view, R.id.tv_wx, "field 'tvWx'");
    view = finder.findRequiredView(source, R.id.tv_go_addwx, "field 'tvGoAddwx'");
    target.tvGoAddwx = finder.castView(view, R.id.tv_go_addwx, "field 'tvGoAddwx'");
    view = finder.findRequiredView(source, R.id.recy_makemoney_plan, "field 'recyMakemoneyPlan'");
    target.recyMakemoneyPlan = finder.castView(view, R.id.recy_makemoney_plan, "field 'recyMakemoneyPlan'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.tv_copy_wx, "field 'tvCopyWx'");
    target.tvCopyWx = finder.castView(view, R.id.tv_copy_wx, "field 'tvCopyWx'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
  }

  /**
   * Sets the same fields bind filled back to null, so the activity drops its references to the
   * views. Code that reads a field after this gets null.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.ivDiamondMember = null;
    target.ivMakemoneyAccountManage = null;
    target.tvName = null;
    target.tvVip = null;
    target.tvGoInvite = null;
    target.tvGoMakemoney = null;
    target.tvName2 = null;
    target.tvWx = null;
    target.tvGoAddwx = null;
    target.recyMakemoneyPlan = null;
    target.tvUpdate = null;
    target.tvCopyWx = null;
    target.ivBack = null;
  }
}
