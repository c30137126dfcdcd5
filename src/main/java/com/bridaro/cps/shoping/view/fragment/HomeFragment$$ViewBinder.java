/*
 * Connects a HomeFragment-compatible object to the views of its layout through ButterKnife. bind
 * resolves forty resource ids against a source object using the supplied Finder and stores each
 * result in a matching field of the target, and unbind clears those same forty fields. The binder
 * keeps no state of its own; all state lives in the target's fields, which must be reachable from
 * this package rather than private. bind has to run once the views exist in the source, and unbind
 * once they are no longer needed, so the fragment stops holding references to its layout.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

/**
 * The type bound lets one binder serve HomeFragment and any subclass of it, since every assignment
 * goes through fields declared on HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView locates the view under the id inside
   * source, and castView converts it to the field's declared type, with the quoted string only
   * naming the field in an error. Lookups run in a fixed order and an exception ends the method,
   * so if rv_hot were absent, the first eleven fields would already be set and the rest would keep
   * their earlier values. The method returns nothing; its result is the set of populated fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup and only carries each found view from
    // its lookup to its assignment on the following line.
    view = finder.findRequiredView(source, R.id.tv_kuaibao_title, "field 'tv_kuaibao_title'");
    // castView gets the id again so any error it raises can cite it, and its return type follows
    // from the target field, so a layout element of an unexpected class fails here rather than
    // later inside the fragment.
    target.tv_kuaibao_title = finder.castView(view, R.id.tv_kuaibao_title, "field 'tv_kuaibao_title'");
    view = finder.findRequiredView(source, R.id.tipView, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.tipView, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.rcl_toolbar, "field 'rclToolbar'");
    target.rclToolbar = finder.castView(view, R.id.rcl_toolbar, "field 'rclToolbar'");
    view = finder.findRequiredView(source, R.id.llhuadongtiao, "field 'llhuadongtiao'");
    target.llhuadongtiao = finder.castView(view, R.id.llhuadongtiao, "field 'llhuadongtiao'");
    view = finder.findRequiredView(source, R.id.huadong, "field 'huadong'");
    // No castView here: the found View goes straight into huadong, so that field's declared type
    // must accept a plain View and no check beyond the lookup takes place.
    target.huadong = view;
    view = finder.findRequiredView(source, R.id.fragment_show_banner, "field 'fragmentShowBanner'");
    target.fragmentShowBanner = finder.castView(view, R.id.fragment_show_banner, "field 'fragmentShowBanner'");
    view = finder.findRequiredView(source, R.id.add_flashsale, "field 'addFlashSale'");
    target.addFlashSale = finder.castView(view, R.id.add_flashsale, "field 'addFlashSale'");
    view = finder.findRequiredView(source, R.id.iflashbuy1, "field 'iflashbuy1'");
    target.iflashbuy1 = finder.castView(view, R.id.iflashbuy1, "field 'iflashbuy1'");
    view = finder.findRequiredView(source, R.id.iflashbuy2, "field 'iflashbuy2'");
    target.iflashbuy2 = finder.castView(view, R.id.iflashbuy2, "field 'iflashbuy2'");
    view = finder.findRequiredView(source, R.id.goodsvideo_more, "field 'goodsvideoMore'");
    target.goodsvideoMore = finder.castView(view, R.id.goodsvideo_more, "field 'goodsvideoMore'");
    view = finder.findRequiredView(source, R.id.rv_goodsvideo, "field 'rvGoodsvideo'");
    target.rvGoodsvideo = finder.castView(view, R.id.rv_goodsvideo, "field 'rvGoodsvideo'");
    view = finder.findRequiredView(source, R.id.rv_hot, "field 'rvHot'");
    target.rvHot = finder.castView(view, R.id.rv_hot, "field 'rvHot'");
    view = finder.findRequiredView(source, R.id.fh3_activityBanner, "field 'fhActivityBanner'");
    target.fhActivityBanner = finder.castView(view, R.id.fh3_activityBanner, "field 'fhActivityBanner'");
    view = finder.findRequiredView(source, R.id.rcl_new_show, "field 'rclNewShow'");
    target.rclNewShow = finder.castView(view, R.id.rcl_new_show, "field 'rclNewShow'");
    view = finder.findRequiredView(source, R.id.ll_fh_4_goods, "field 'llFh4Goods'");
    target.llFh4Goods = finder.castView(view, R.id.ll_fh_4_goods, "field 'llFh4Goods'");
    view = finder.findRequiredView(source, R.id.rl_banner_go, "field 'rlBannerGo'");
    target.rlBannerGo = finder.castView(view, R.id.rl_banner_go, "field 'rlBannerGo'");
    view = finder.findRequiredView(source, R.id.tv_time_hh, "field 'tvTimeHh'");
    target.tvTimeHh = finder.castView(view, R.id.tv_time_hh, "field 'tvTimeHh'");
    view = finder.findRequiredView(source, R.id.tv_time_mm, "field 'tvTimeMm'");
    target.tvTimeMm = finder.castView(view, R.id.tv_time_mm, "field 'tvTimeMm'");
    view = finder.findRequiredView(source, R.id.tv_time_ss, "field 'tvTimeSs'");
    target.tvTimeSs = finder.castView(view, R.id.tv_time_ss, "field 'tvTimeSs'");
    view = finder.findRequiredView(source, R.id.rl_time_go, "field 'rlTimeGo'");
    target.rlTimeGo = finder.castView(view, R.id.rl_time_go, "field 'rlTimeGo'");
    view = finder.findRequiredView(source, R.id.wv_null, "field 'wvNull'");
    target.wvNull = finder.castView(view, R.id.wv_null, "field 'wvNull'");
    view = finder.findRequiredView(source, R.id.iv_banner_head_bg, "field 'ivBannerHeadBg'");
    target.ivBannerHeadBg = finder.castView(view, R.id.iv_banner_head_bg, "field 'ivBannerHeadBg'");
    view = finder.findRequiredView(source, R.id.llt_webView_home_activity, "field 'llt_webView_home_activity'");
    target.llt_webView_home_activity = finder.castView(view, R.id.llt_webView_home_activity, "field 'llt_webView_home_activity'");
    view = finder.findRequiredView(source, R.id.vp_rush_tobuy, "field 'vpRushTobuy'");
    target.vpRushTobuy = finder.castView(view, R.id.vp_rush_tobuy, "field 'vpRushTobuy'");
    view = finder.findRequiredView(source, R.id.tv_rush_tobut_time_one, "field 'tvRushTobutTimeOne'");
    target.tvRushTobutTimeOne = finder.castView(view, R.id.tv_rush_tobut_time_one, "field 'tvRushTobutTimeOne'");
    view = finder.findRequiredView(source, R.id.tv_rush_tobut_status_one, "field 'tvRushTobutStatusOne'");
    target.tvRushTobutStatusOne = finder.castView(view, R.id.tv_rush_tobut_status_one, "field 'tvRushTobutStatusOne'");
    view = finder.findRequiredView(source, R.id.view_rush_tobut_one, "field 'viewRushTobutOne'");
    // viewRushTobutOne, Two and Three are stored the same way as huadong, without a cast, while
    // the time and status fields beside each of them go through castView.
    target.viewRushTobutOne = view;
    view = finder.findRequiredView(source, R.id.tv_rush_tobut_time_two, "field 'tvRushTobutTimeTwo'");
    target.tvRushTobutTimeTwo = finder.castView(view, R.id.tv_rush_tobut_time_two, "field 'tvRushTobutTimeTwo'");
    view = finder.findRequiredView(source, R.id.tv_rush_tobut_status_two, "field 'tvRushTobutStatusTwo'");
    target.tvRushTobutStatusTwo = finder.castView(view, R.id.tv_rush_tobut_status_two, "field 'tvRushTobutStatusTwo'");
    view = finder.findRequiredView(source, R.id.view_rush_tobut_two, "field 'viewRushTobutTwo'");
    target.viewRushTobutTwo = view;
    view = finder.findRequiredView(source, R.id.tv_rush_tobut_time_three, "field 'tvRushTobutTimeThree'");
    target.tvRushTobutTimeThree = finder.castView(view, R.id.tv_rush_tobut_time_three, "field 'tvRushTobutTimeThree'");
    view = finder.findRequiredView(source, R.id.tv_rush_tobut_status_three, "field 'tvRushTobutStatusThree'");
    target.tvRushTobutStatusThree = finder.castView(view, R.id.tv_rush_tobut_status_three, "field 'tvRushTobutStatusThree'");
    view = finder.findRequiredView(source, R.id.view_rush_tobut_three, "field 'viewRushTobutThree'");
    target.viewRushTobutThree = view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.iv_detail_close_msg, "field 'ivDetailCloseMsg'");
    target.ivDetailCloseMsg = finder.castView(view, R.id.iv_detail_close_msg, "field 'ivDetailCloseMsg'");
    view = finder.findRequiredView(source, R.id.llt_msg, "field 'lltMsg'");
    target.lltMsg = finder.castView(view, R.id.llt_msg, "field 'lltMsg'");
    view = finder.findRequiredView(source, R.id.llt_home_rush_tobuy_root, "field 'lltHomeRushTobuyRoot'");
    target.lltHomeRushTobuyRoot = finder.castView(view, R.id.llt_home_rush_tobuy_root, "field 'lltHomeRushTobuyRoot'");
    view = finder.findRequiredView(source, R.id.llt_goodsvideo, "field 'lltGoodsvideo'");
    target.lltGoodsvideo = finder.castView(view, R.id.llt_goodsvideo, "field 'lltGoodsvideo'");
    view = finder.findRequiredView(source, R.id.iv_fh_4_goods, "field 'ivFh4Goods'");
    target.ivFh4Goods = finder.castView(view, R.id.iv_fh_4_goods, "field 'ivFh4Goods'");
    view = finder.findRequiredView(source, R.id.fragment_home_banner, "field 'fragmentHomeBanner'");
    // Last lookup; a missing id here fails only after all thirty-nine earlier fields have been
    // assigned.
    target.fragmentHomeBanner = finder.castView(view, R.id.fragment_home_banner, "field 'fragmentHomeBanner'");
  }

  /**
   * Nulls every field that bind sets, in the same order, so the target holds no view references
   * afterwards. It needs neither a Finder nor a source and leaves the views themselves untouched.
   */
  @Override public void unbind(T target) {
    // Each assignment is independent of whether bind reached that field, so after a bind that
    // stopped partway, unbind still clears the fields it did set.
    target.tv_kuaibao_title = null;
    target.tipView = null;
    target.rclToolbar = null;
    target.llhuadongtiao = null;
    target.huadong = null;
    target.fragmentShowBanner = null;
    target.addFlashSale = null;
    target.iflashbuy1 = null;
    target.iflashbuy2 = null;
    target.goodsvideoMore = null;
    target.rvGoodsvideo = null;
    target.rvHot = null;
    target.fhActivityBanner = null;
    target.rclNewShow = null;
    target.llFh4Goods = null;
    target.rlBannerGo = null;
    target.tvTimeHh = null;
    target.tvTimeMm = null;
    target.tvTimeSs = null;
    target.rlTimeGo = null;
    target.wvNull = null;
    target.ivBannerHeadBg = null;
    target.llt_webView_home_activity = null;
    target.vpRushTobuy = null;
    target.tvRushTobutTimeOne = null;
    target.tvRushTobutStatusOne = null;
    target.viewRushTobutOne = null;
    target.tvRushTobutTimeTwo = null;
    target.tvRushTobutStatusTwo = null;
    target.viewRushTobutTwo = null;
    target.tvRushTobutTimeThree = null;
    target.tvRushTobutStatusThree = null;
    target.viewRushTobutThree = null;
    target.tvMsg = null;
    target.ivDetailCloseMsg = null;
    target.lltMsg = null;
    target.lltHomeRushTobuyRoot = null;
    target.lltGoodsvideo = null;
    target.ivFh4Goods = null;
    target.fragmentHomeBanner = null;
  }
}
