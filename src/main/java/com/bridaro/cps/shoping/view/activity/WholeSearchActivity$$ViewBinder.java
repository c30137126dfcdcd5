/*
 * Connects the search screen's layout to its activity. bind finds each view by resource id in the
 * given source, casts it to the field's type and stores it on the target. For five of those views
 * (clear, coupon filter, back, search and layout switch) it also installs a click listener that
 * forwards to the activity's single onViewClicked. unbind clears the same thirteen fields. bind
 * must run before the activity touches any bound field, and after unbind those fields are null
 * again.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The type parameter lets one binder fill the fields of WholeSearchActivity or of a subclass; the
 * fields cannot be private, because they are assigned directly from this class.
 */
public class WholeSearchActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.WholeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // source, so a layout that lacks one of these views stops binding at that view instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    // castView checks the found view against the field's declared type, and the string names the
    // field in the error raised when that cast fails.
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.et_search_text, "field 'etSearchText'");
    target.etSearchText = finder.castView(view, R.id.et_search_text, "field 'etSearchText'");
    view = finder.findRequiredView(source, R.id.ll_heand, "field 'llHeand'");
    target.llHeand = finder.castView(view, R.id.ll_heand, "field 'llHeand'");
    // The description names both a field and a method because this view is stored and also gets a
    // click handler; the other clickable views follow the same pattern.
    view = finder.findRequiredView(source, R.id.text_delete, "field 'textDelete' and method 'onViewClicked'");
    target.textDelete = finder.castView(view, R.id.text_delete, "field 'textDelete'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once; p0 is the tapped view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.discountCouponSelector, "field 'discountCouponSelector' and method 'onViewClicked'");
    target.discountCouponSelector = finder.castView(view, R.id.discountCouponSelector, "field 'discountCouponSelector'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_seaech, "field 'tvSeaech' and method 'onViewClicked'");
    target.tvSeaech = finder.castView(view, R.id.tv_seaech, "field 'tvSeaech'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.switchImage, "field 'switchImage'");
    target.switchImage = finder.castView(view, R.id.switchImage, "field 'switchImage'");
    view = finder.findRequiredView(source, R.id.switchLayout, "field 'switchLayout' and method 'onViewClicked'");
    target.switchLayout = finder.castView(view, R.id.switchLayout, "field 'switchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.youhuiquan, "field 'youhuiquan'");
    target.youhuiquan = finder.castView(view, R.id.youhuiquan, "field 'youhuiquan'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops this activity's references to the views; any code that reads these
    // fields afterwards sees null.
    target.refreshLayout = null;
    target.tablayout = null;
    target.etSearchText = null;
    target.llHeand = null;
    target.textDelete = null;
    target.discountCouponSelector = null;
    target.icBack = null;
    target.tvSeaech = null;
    target.recyclerView = null;
    target.switchImage = null;
    target.switchLayout = null;
    target.scrollView = null;
    target.youhuiquan = null;
  }
}
