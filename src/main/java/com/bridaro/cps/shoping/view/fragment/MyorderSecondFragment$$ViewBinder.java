/*
 * Fills MyorderSecondFragment's three @Bind fields from the inflated layout and clears them again.
 * bind looks each id up as a required view and casts it to the field's type. unbind nulls the same
 * three fields; the fragment reaches it through ButterKnife.unbind in onDestroyView.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.myview.MarqueeTextView;

public class MyorderSecondFragment$$ViewBinder<T extends MyorderSecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.llt_add_wxid, "field 'lltAddWxid'");
    target.lltAddWxid = finder.castView(view, R.id.llt_add_wxid, "field 'lltAddWxid'");
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
  }

  @Override public void unbind(T target) {
    target.tvDes = null;
    target.lltAddWxid = null;
    target.rlv = null;
  }
}
