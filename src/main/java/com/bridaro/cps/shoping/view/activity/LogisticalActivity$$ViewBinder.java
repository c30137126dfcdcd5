/*
 * Wires LogisticalActivity's annotated view fields to views found by id in the source, and gives
 * the item-info and copy views debounced click listeners that both forward to onViewClicked. bind
 * looks up each view with findRequiredView, whose description names the field and method for its
 * error message, then casts it to the field's type with castView. unbind clears the same thirteen
 * fields so the activity stops holding the views.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class LogisticalActivity$$ViewBinder<T extends LogisticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView, before view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.iteminfo, "field 'mItemInfo' and method 'onViewClicked'");
    target.mItemInfo = finder.castView(view, R.id.iteminfo, "field 'mItemInfo'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap on the item info reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from orderNo through title_top are bound as fields only, with no listener.
    view = finder.findRequiredView(source, R.id.orderNo, "field 'mOrderNo'");
    target.mOrderNo = finder.castView(view, R.id.orderNo, "field 'mOrderNo'");
    view = finder.findRequiredView(source, R.id.logisticsname, "field 'mLogisticsname'");
    target.mLogisticsname = finder.castView(view, R.id.logisticsname, "field 'mLogisticsname'");
    view = finder.findRequiredView(source, R.id.logisticsphone, "field 'mLogisticsphone'");
    target.mLogisticsphone = finder.castView(view, R.id.logisticsphone, "field 'mLogisticsphone'");
    view = finder.findRequiredView(source, R.id.logisticsno_id, "field 'mlogisticsnoid'");
    target.mlogisticsnoid = finder.castView(view, R.id.logisticsno_id, "field 'mlogisticsnoid'");
    view = finder.findRequiredView(source, R.id.relativilayout_one, "field 'mRelativilayoutone'");
    target.mRelativilayoutone = finder.castView(view, R.id.relativilayout_one, "field 'mRelativilayoutone'");
    view = finder.findRequiredView(source, R.id.relativilayout_two, "field 'mRelativilayouttwo'");
    target.mRelativilayouttwo = finder.castView(view, R.id.relativilayout_two, "field 'mRelativilayouttwo'");
    view = finder.findRequiredView(source, R.id.relativilayout_tree, "field 'mRelativilayouttree'");
    target.mRelativilayouttree = finder.castView(view, R.id.relativilayout_tree, "field 'mRelativilayouttree'");
    view = finder.findRequiredView(source, R.id.wuliu_imageview, "field 'mWuLiuImageView'");
    target.mWuLiuImageView = finder.castView(view, R.id.wuliu_imageview, "field 'mWuLiuImageView'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImgView'");
    target.mImgView = finder.castView(view, R.id.img, "field 'mImgView'");
    view = finder.findRequiredView(source, R.id.close_imageview, "field 'mcloseImageView'");
    target.mcloseImageView = finder.castView(view, R.id.close_imageview, "field 'mcloseImageView'");
    view = finder.findRequiredView(source, R.id.title_top, "field 'mTitleTop'");
    target.mTitleTop = finder.castView(view, R.id.title_top, "field 'mTitleTop'");
    // The copy view gets both a field and the same handler as the item info; onViewClicked tells
    // the two apart by view id.
    view = finder.findRequiredView(source, R.id.copy_textview, "field 'mCopyTextView' and method 'onViewClicked'");
    target.mCopyTextView = finder.castView(view, R.id.copy_textview, "field 'mCopyTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.mItemInfo = null;
    target.mOrderNo = null;
    target.mLogisticsname = null;
    target.mLogisticsphone = null;
    target.mlogisticsnoid = null;
    target.mRelativilayoutone = null;
    target.mRelativilayouttwo = null;
    target.mRelativilayouttree = null;
    target.mWuLiuImageView = null;
    target.mImgView = null;
    target.mcloseImageView = null;
    target.mTitleTop = null;
    target.mCopyTextView = null;
  }
}
