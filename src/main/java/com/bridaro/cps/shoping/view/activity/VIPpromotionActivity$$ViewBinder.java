/*
 * Binds the activity's five view fields by looking up each id in the given source and casting it
 * to the field's type, and clears them again on unbind.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class VIPpromotionActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.VIPpromotionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from the source. The quoted field name is only used
   * in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.iv_saoma, "field 'ivSaoma'");
    target.ivSaoma = finder.castView(view, R.id.iv_saoma, "field 'ivSaoma'");
    view = finder.findRequiredView(source, R.id.recy_vip_pro, "field 'recyVipPro'");
    target.recyVipPro = finder.castView(view, R.id.recy_vip_pro, "field 'recyVipPro'");
    view = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
    target.ivOne = finder.castView(view, R.id.iv_one, "field 'ivOne'");
    view = finder.findRequiredView(source, R.id.tv_jiangli_des, "field 'tvJiangliDes'");
    target.tvJiangliDes = finder.castView(view, R.id.tv_jiangli_des, "field 'tvJiangliDes'");
  }

  /**
   * Nulls every field that bind assigned, so the target no longer references those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ivShare = null;
    target.ivSaoma = null;
    target.recyVipPro = null;
    target.ivOne = null;
    target.tvJiangliDes = null;
  }
}
