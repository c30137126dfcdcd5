/*
 * Copies seven views from a layout into the matching fields of a WholeSearchSecActivity and later
 * clears them. bind looks up each id through the Finder, then casts the view and assigns it to the
 * field. unbind sets the same seven fields back to null.
 */
package com.bridaro.cps.shoping.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.flyco.tablayout.SlidingTabLayout;

public class WholeSearchSecActivity$$ViewBinder<T extends com.bridaro.cps.shoping.view.activity.WholeSearchSecActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent and castView fails when the view has the wrong
   * type; the quoted field name is used in the resulting error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    view = finder.findRequiredView(source, R.id.et_search_text, "field 'etSearchText'");
    target.etSearchText = finder.castView(view, R.id.et_search_text, "field 'etSearchText'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'textDelete'");
    target.textDelete = finder.castView(view, R.id.text_delete, "field 'textDelete'");
    view = finder.findRequiredView(source, R.id.tv_seaech, "field 'tvSeaech'");
    target.tvSeaech = finder.castView(view, R.id.tv_seaech, "field 'tvSeaech'");
    view = finder.findRequiredView(source, R.id.ll_heand, "field 'llHeand'");
    target.llHeand = finder.castView(view, R.id.ll_heand, "field 'llHeand'");
    view = finder.findRequiredView(source, R.id.wholeserach_sec_tablayout, "field 'wholeserachSecTablayout'");
    target.wholeserachSecTablayout = finder.castView(view, R.id.wholeserach_sec_tablayout, "field 'wholeserachSecTablayout'");
    view = finder.findRequiredView(source, R.id.vp_wholeserach_sec, "field 'vpWholeserachSec'");
    target.vpWholeserachSec = finder.castView(view, R.id.vp_wholeserach_sec, "field 'vpWholeserachSec'");
  }

  /**
   * After this runs, any code that reads these fields on the target gets null instead of a view.
   */
  @Override public void unbind(T target) {
    target.icBack = null;
    target.etSearchText = null;
    target.textDelete = null;
    target.tvSeaech = null;
    target.llHeand = null;
    target.wholeserachSecTablayout = null;
    target.vpWholeserachSec = null;
  }
}
