/*
 * Connects ShareActivity's view fields to the views in its layout and routes taps on the two share
 * buttons to onViewClicked. bind looks up each id in source through the ButterKnife finder, casts
 * the view into the matching field of target, and attaches the click listeners. unbind nulls the
 * same seven fields so the activity no longer points at its views. bind needs the layout already
 * set, because findRequiredView fails on any id it cannot find.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridaro.cps.shoping.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.link, "field 'link'");
    target.link = finder.castView(view, R.id.link, "field 'link'");
    view = finder.findRequiredView(source, R.id.tv_share_link, "field 'tvShareLink'");
    target.tvShareLink = finder.castView(view, R.id.tv_share_link, "field 'tvShareLink'");
    // The description names both the field and the method, so a missing view reports both bindings
    // in its error.
    view = finder.findRequiredView(source, R.id.share_link, "field 'shareLink' and method 'onViewClicked'");
    target.shareLink = finder.castView(view, R.id.share_link, "field 'shareLink'");
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a fast double tap
    // does not open two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawable, "field 'drawable'");
    target.drawable = finder.castView(view, R.id.drawable, "field 'drawable'");
    view = finder.findRequiredView(source, R.id.tv_share_drawable, "field 'tvShareDrawable'");
    target.tvShareDrawable = finder.castView(view, R.id.tv_share_drawable, "field 'tvShareDrawable'");
    // Both share buttons go to the same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.share_drawable, "field 'shareDrawable' and method 'onViewClicked'");
    target.shareDrawable = finder.castView(view, R.id.share_drawable, "field 'shareDrawable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.link = null;
    target.tvShareLink = null;
    target.shareLink = null;
    target.drawable = null;
    target.tvShareDrawable = null;
    target.shareDrawable = null;
  }
}
