/*
 * Binds the six view fields of a RankingsystemActivity (back and commit controls, avatar, name,
 * VIP badge and the ivOne image) to the views with the matching ids in the given source, and
 * clears them on unbind.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.CircleImageView;

public class RankingsystemActivity$$ViewBinder<T extends RankingsystemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of the six ids fails here
   * instead of leaving a field null; the castView step assigns the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_vip_type, "field 'ivVipType'");
    target.ivVipType = finder.castView(view, R.id.iv_vip_type, "field 'ivVipType'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
    target.ivOne = finder.castView(view, R.id.iv_one, "field 'ivOne'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds references into the released
   * view hierarchy.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivUserIcon = null;
    target.tvName = null;
    target.ivVipType = null;
    target.tvCommit = null;
    target.ivOne = null;
  }
}
