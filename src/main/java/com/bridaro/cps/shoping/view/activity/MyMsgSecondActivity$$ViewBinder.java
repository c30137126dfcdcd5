/*
 * Binds the twelve widgets that MyMsgSecondActivity declares for its message-center layout into
 * that activity's fields, and releases them again. bind handles one widget at a time: it looks up
 * the view under the given source by its id, then casts it to the field's declared type. unbind
 * sets the same twelve fields back to null, so the views can be collected once the screen goes
 * away.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

/**
 * The type parameter lets the same binder fill any subclass of MyMsgSecondActivity, because the
 * fields are reached through the target.
 */
public class MyMsgSecondActivity$$ViewBinder<T extends MyMsgSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value lives only between its find call and its
    // cast call.
    View view;
    // findRequiredView treats a missing id as an error. The quoted text names the field, so a
    // layout without one of these ids fails at bind time and the failure says which field it was.
    // castView then assigns the view to ImageView, RelativeLayout or TextView, matching what the
    // field declares.
    view = finder.findRequiredView(source, R.id.iv_notice_of_commission, "field 'ivNoticeOfCommission'");
    target.ivNoticeOfCommission = finder.castView(view, R.id.iv_notice_of_commission, "field 'ivNoticeOfCommission'");
    view = finder.findRequiredView(source, R.id.rlt_notice_of_commission, "field 'rltNoticeOfCommission'");
    target.rltNoticeOfCommission = finder.castView(view, R.id.rlt_notice_of_commission, "field 'rltNoticeOfCommission'");
    view = finder.findRequiredView(source, R.id.iv_system_notification, "field 'ivSystemNotification'");
    target.ivSystemNotification = finder.castView(view, R.id.iv_system_notification, "field 'ivSystemNotification'");
    view = finder.findRequiredView(source, R.id.rlt_system_notification, "field 'rltSystemNotification'");
    target.rltSystemNotification = finder.castView(view, R.id.rlt_system_notification, "field 'rltSystemNotification'");
    view = finder.findRequiredView(source, R.id.iv_activity_Bulletin, "field 'ivActivityBulletin'");
    target.ivActivityBulletin = finder.castView(view, R.id.iv_activity_Bulletin, "field 'ivActivityBulletin'");
    view = finder.findRequiredView(source, R.id.rlt_activity_Bulletin, "field 'rltActivityBulletin'");
    target.rltActivityBulletin = finder.castView(view, R.id.rlt_activity_Bulletin, "field 'rltActivityBulletin'");
    view = finder.findRequiredView(source, R.id.tv_commsion_title, "field 'tvCommsionTitle'");
    target.tvCommsionTitle = finder.castView(view, R.id.tv_commsion_title, "field 'tvCommsionTitle'");
    view = finder.findRequiredView(source, R.id.tv_commsion_content, "field 'tvCommsionContent'");
    target.tvCommsionContent = finder.castView(view, R.id.tv_commsion_content, "field 'tvCommsionContent'");
    view = finder.findRequiredView(source, R.id.tv_system_title, "field 'tvSystemTitle'");
    target.tvSystemTitle = finder.castView(view, R.id.tv_system_title, "field 'tvSystemTitle'");
    view = finder.findRequiredView(source, R.id.tv_system_content, "field 'tvSystemContent'");
    target.tvSystemContent = finder.castView(view, R.id.tv_system_content, "field 'tvSystemContent'");
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tvActivityTitle'");
    target.tvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'tvActivityTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_content, "field 'tvActivityContent'");
    target.tvActivityContent = finder.castView(view, R.id.tv_activity_content, "field 'tvActivityContent'");
  }

  /**
   * unbind clears exactly the fields that bind set. Later code that reads them after unbinding
   * sees null instead of a view that has been detached.
   */
  @Override
  public void unbind(T target) {
    target.ivNoticeOfCommission = null;
    target.rltNoticeOfCommission = null;
    target.ivSystemNotification = null;
    target.rltSystemNotification = null;
    target.ivActivityBulletin = null;
    target.rltActivityBulletin = null;
    target.tvCommsionTitle = null;
    target.tvCommsionContent = null;
    target.tvSystemTitle = null;
    target.tvSystemContent = null;
    target.tvActivityTitle = null;
    target.tvActivityContent = null;
  }
}
