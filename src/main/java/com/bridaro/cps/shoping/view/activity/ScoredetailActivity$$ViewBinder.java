/*
 * Looks up the score list and the refresh layout of a ScoredetailActivity by id, casts each to its
 * widget type and stores it in the target's field; unbind sets both fields back to null so the
 * target no longer holds those views.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ScoredetailActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.ScoredetailActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The quoted field name is passed along so that a missing or wrongly typed view can be
    // reported by its field and not only by its id.
    View view = (View)finder.findRequiredView(source, R.id.recy_score_detail, "field 'recyScoreDetail'");
    target.recyScoreDetail = ((RecyclerView)finder.castView(view, R.id.recy_score_detail, "field 'recyScoreDetail'"));
    view = (View)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = ((TwinklingRefreshLayout)finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'"));
  }

  @Override
  public void unbind(T target)
  {
    target.recyScoreDetail = null;
    target.refreshLayout = null;
  }
}
