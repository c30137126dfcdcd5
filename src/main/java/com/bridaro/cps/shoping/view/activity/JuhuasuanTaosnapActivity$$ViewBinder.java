/*
 * Wires the five views of the promotion list screen into the activity's fields and clears them
 * again, for the annotation binding library. bind looks up each id in source, casts the view to
 * the field's declared type and stores it. unbind sets the same fields to null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class JuhuasuanTaosnapActivity$$ViewBinder<T extends JuhuasuanTaosnapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails, naming the quoted field in its message, if the layout lacks that id, so the
   * activity's layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.relayout, "field 'relayout'");
    target.relayout = finder.castView(view, R.id.relayout, "field 'relayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
    target.recyclerView = null;
    target.relayout = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
