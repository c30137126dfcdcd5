/*
 * Connects seven view fields of a WharfCollegeSecondFragment to views found by resource id in a
 * source, and clears them again. bind looks each view up with findRequiredView and then passes it
 * through castView before assigning it, so each field receives its declared type, a ViewPager or a
 * TextView. unbind sets the same seven fields back to null, so the fragment keeps no view
 * references once its view is gone.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

public class WharfCollegeSecondFragment$$ViewBinder<T extends WharfCollegeSecondFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, and the message names the field. A layout that lacks any of these
   * ids fails during bind instead of leaving a null field to fail later. The pager and the six
   * text views are each handled as a find followed by a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_daily_sharing, "field 'tvDailySharing'");
    target.tvDailySharing = finder.castView(view, R.id.tv_daily_sharing, "field 'tvDailySharing'");
    view = finder.findRequiredView(source, R.id.tv_publicity_material, "field 'tvPublicityMaterial'");
    target.tvPublicityMaterial = finder.castView(view, R.id.tv_publicity_material, "field 'tvPublicityMaterial'");
    view = finder.findRequiredView(source, R.id.tv_wharf_college, "field 'tvWharfCollege'");
    target.tvWharfCollege = finder.castView(view, R.id.tv_wharf_college, "field 'tvWharfCollege'");
    view = finder.findRequiredView(source, R.id.vp_tv_wharf_college, "field 'vpTvWharfCollege'");
    target.vpTvWharfCollege = finder.castView(view, R.id.vp_tv_wharf_college, "field 'vpTvWharfCollege'");
    view = finder.findRequiredView(source, R.id.tv_daily_sharing_two, "field 'tvDailySharingTwo'");
    target.tvDailySharingTwo = finder.castView(view, R.id.tv_daily_sharing_two, "field 'tvDailySharingTwo'");
    view = finder.findRequiredView(source, R.id.tv_publicity_material_two, "field 'tvPublicityMaterialTwo'");
    target.tvPublicityMaterialTwo = finder.castView(view, R.id.tv_publicity_material_two, "field 'tvPublicityMaterialTwo'");
    view = finder.findRequiredView(source, R.id.tv_wharf_college_two, "field 'tvWharfCollegeTwo'");
    target.tvWharfCollegeTwo = finder.castView(view, R.id.tv_wharf_college_two, "field 'tvWharfCollegeTwo'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. It clears exactly the
   * fields that bind assigned and nothing else.
   */
  @Override public void unbind(T target) {
    target.tvDailySharing = null;
    target.tvPublicityMaterial = null;
    target.tvWharfCollege = null;
    target.vpTvWharfCollege = null;
    target.tvDailySharingTwo = null;
    target.tvPublicityMaterialTwo = null;
    target.tvWharfCollegeTwo = null;
  }
}
