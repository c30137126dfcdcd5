/*
 * Looks up the required RecyclerView with id recy_noticeofCommission and stores it in the
 * fragment's field on bind; unbind sets that field back to null.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class NoticeofCommissionFragment$$ViewBinder<T extends NoticeofCommissionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.recy_noticeofCommission, "field 'recyNoticeofCommission'");
    target.recyNoticeofCommission = finder.castView(view, R.id.recy_noticeofCommission, "field 'recyNoticeofCommission'");
  }

  @Override
  public void unbind(T target) {
    target.recyNoticeofCommission = null;
  }
}
