/*
 * Copies view references from an inflated layout into the view fields of a MineSecondFragment and
 * clears them again. bind looks up each resource id in the source through the ButterKnife Finder,
 * casts the found view to the field's declared type and stores it on the target. unbind sets the
 * same fields back to null. The field list here must stay in step with the @Bind annotations in
 * the fragment, because a field missing from unbind keeps holding its view after the layout is
 * torn down.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;

import com.bridaro.cps.shoping.R;

/**
 * ButterKnife.bind(this, view) in the fragment's onCreateView reaches bind with the inflated root
 * as source, and ButterKnife.unbind in onDestroyView reaches unbind. The generic bound lets the
 * binder assign the fragment's package-private fields directly.
 */
public class MineSecondFragment$$ViewBinder<T extends com.bridaro.cps.shoping.view.fragment.MineSecondFragment>
		implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws an IllegalStateException that quotes the
   * description when the id is absent from the source, so the fragment_mine_second layout must
   * contain each id listed here. castView throws the same way when the found view is not of the
   * field's type. Binding stops at the first failure, so fields after it stay unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The single holder is reused for each lookup, between its find and its cast.
    View view;
    // The third argument appears only in error messages; it quotes the field name exactly as the
    // fragment spells it.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_zhuce_vip, "field 'tvZhuceVip'");
    target.tvZhuceVip = finder.castView(view, R.id.tv_zhuce_vip, "field 'tvZhuceVip'");
    view = finder.findRequiredView(source, R.id.tv_zhuce_vipimg, "field 'tvZhuceVipimg'");
    target.tvZhuceVipimg = finder.castView(view, R.id.tv_zhuce_vipimg, "field 'tvZhuceVipimg'");
    view = finder.findRequiredView(source, R.id.tv_invate_code, "field 'tvInvateCode'");
    target.tvInvateCode = finder.castView(view, R.id.tv_invate_code, "field 'tvInvateCode'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    view = finder.findRequiredView(source, R.id.rl_invate, "field 'rlInvate'");
    target.rlInvate = finder.castView(view, R.id.rl_invate, "field 'rlInvate'");
    view = finder.findRequiredView(source, R.id.lin_my_info, "field 'linMyInfo'");
    target.linMyInfo = finder.castView(view, R.id.lin_my_info, "field 'linMyInfo'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // The quoted name keeps the field's own underscore spelling, rlt_news. onResume attaches a new
    // badge to this view on every resume, so it must be bound before the fragment resumes.
    view = finder.findRequiredView(source, R.id.rlt_news, "field 'rlt_news'");
    target.rlt_news = finder.castView(view, R.id.rlt_news, "field 'rlt_news'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    // The fragment later reads this TextView's text back and parses it as a number in the withdraw
    // click handler. The cast therefore has to yield the view that shows the balance.
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.llt_with_draw, "field 'lltWithDraw'");
    target.lltWithDraw = finder.castView(view, R.id.llt_with_draw, "field 'lltWithDraw'");
    view = finder.findRequiredView(source, R.id.rlt_upgrade_Manager, "field 'rltUpgradeManager'");
    target.rltUpgradeManager = finder.castView(view, R.id.rlt_upgrade_Manager, "field 'rltUpgradeManager'");
    view = finder.findRequiredView(source, R.id.iv_banner_head_bg, "field 'ivBannerHeadBg'");
    target.ivBannerHeadBg = finder.castView(view, R.id.iv_banner_head_bg, "field 'ivBannerHeadBg'");
    view = finder.findRequiredView(source, R.id.rlt_top, "field 'rltTop'");
    target.rltTop = finder.castView(view, R.id.rlt_top, "field 'rltTop'");
    view = finder.findRequiredView(source, R.id.my_profit, "field 'myProfit'");
    target.myProfit = finder.castView(view, R.id.my_profit, "field 'myProfit'");
    view = finder.findRequiredView(source, R.id.myorder, "field 'myorder'");
    target.myorder = finder.castView(view, R.id.myorder, "field 'myorder'");
    view = finder.findRequiredView(source, R.id.myfanstx, "field 'myfanstx'");
    target.myfanstx = finder.castView(view, R.id.myfanstx, "field 'myfanstx'");
    view = finder.findRequiredView(source, R.id.rl_share_app, "field 'rlShareApp'");
    target.rlShareApp = finder.castView(view, R.id.rl_share_app, "field 'rlShareApp'");
    view = finder.findRequiredView(source, R.id.iv_rank_list_img, "field 'ivRankListImg'");
    target.ivRankListImg = finder.castView(view, R.id.iv_rank_list_img, "field 'ivRankListImg'");
    view = finder.findRequiredView(source, R.id.rl_rank_list, "field 'rlRankList'");
    target.rlRankList = finder.castView(view, R.id.rl_rank_list, "field 'rlRankList'");
    view = finder.findRequiredView(source, R.id.rl_shengji_vip, "field 'rlShengjiVip'");
    target.rlShengjiVip = finder.castView(view, R.id.rl_shengji_vip, "field 'rlShengjiVip'");
    view = finder.findRequiredView(source, R.id.tv_my_team, "field 'tvMyTeam'");
    target.tvMyTeam = finder.castView(view, R.id.tv_my_team, "field 'tvMyTeam'");
    view = finder.findRequiredView(source, R.id.rl_xuan_chuan, "field 'rlXuanChuan'");
    target.rlXuanChuan = finder.castView(view, R.id.rl_xuan_chuan, "field 'rlXuanChuan'");
    view = finder.findRequiredView(source, R.id.novice, "field 'novice'");
    target.novice = finder.castView(view, R.id.novice, "field 'novice'");
    view = finder.findRequiredView(source, R.id.lin_my_collect, "field 'linMyCollect'");
    target.linMyCollect = finder.castView(view, R.id.lin_my_collect, "field 'linMyCollect'");
    view = finder.findRequiredView(source, R.id.lin_liulan, "field 'linLiulan'");
    target.linLiulan = finder.castView(view, R.id.lin_liulan, "field 'linLiulan'");
    view = finder.findRequiredView(source, R.id.kefu, "field 'kefu'");
    target.kefu = finder.castView(view, R.id.kefu, "field 'kefu'");
    view = finder.findRequiredView(source, R.id.official, "field 'official'");
    target.official = finder.castView(view, R.id.official, "field 'official'");
    view = finder.findRequiredView(source, R.id.rl_customer, "field 'rlCustomer'");
    target.rlCustomer = finder.castView(view, R.id.rl_customer, "field 'rlCustomer'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.tv_business_Cooperation, "field 'tvBusinessCooperation'");
    target.tvBusinessCooperation = finder.castView(view, R.id.tv_business_Cooperation, "field 'tvBusinessCooperation'");
    view = finder.findRequiredView(source, R.id.rl_bangding_phone, "field 'rlBangdingPhone'");
    target.rlBangdingPhone = finder.castView(view, R.id.rl_bangding_phone, "field 'rlBangdingPhone'");
    view = finder.findRequiredView(source, R.id.rl_shaishai, "field 'rlShaishai'");
    target.rlShaishai = finder.castView(view, R.id.rl_shaishai, "field 'rlShaishai'");
    // canFly receives its image and touch listener in getCanFly, which onCreateView calls right
    // after binding. This lookup must succeed before that call.
    view = finder.findRequiredView(source, R.id.can_fly, "field 'canFly'");
    target.canFly = finder.castView(view, R.id.can_fly, "field 'canFly'");
    view = finder.findRequiredView(source, R.id.llt_go_with_draw, "field 'lltGoWithDraw'");
    target.lltGoWithDraw = finder.castView(view, R.id.llt_go_with_draw, "field 'lltGoWithDraw'");
    view = finder.findRequiredView(source, R.id.llt_activity_shouyi, "field 'lltActivityShouyi'");
    target.lltActivityShouyi = finder.castView(view, R.id.llt_activity_shouyi, "field 'lltActivityShouyi'");
    view = finder.findRequiredView(source, R.id.tv_user_identity, "field 'tvUserIdentity'");
    target.tvUserIdentity = finder.castView(view, R.id.tv_user_identity, "field 'tvUserIdentity'");
    view = finder.findRequiredView(source, R.id.tv_estimatedAccumulation, "field 'tvEstimatedAccumulation'");
    target.tvEstimatedAccumulation = finder.castView(view, R.id.tv_estimatedAccumulation, "field 'tvEstimatedAccumulation'");
    view = finder.findRequiredView(source, R.id.tv_estimatedToday, "field 'tvEstimatedToday'");
    target.tvEstimatedToday = finder.castView(view, R.id.tv_estimatedToday, "field 'tvEstimatedToday'");
    view = finder.findRequiredView(source, R.id.tv_estimatedThisMonth, "field 'tvEstimatedThisMonth'");
    target.tvEstimatedThisMonth = finder.castView(view, R.id.tv_estimatedThisMonth, "field 'tvEstimatedThisMonth'");
    view = finder.findRequiredView(source, R.id.tv_thisMonthActivitiesEarnings, "field 'tvThisMonthActivitiesEarnings'");
    target.tvThisMonthActivitiesEarnings = finder.castView(view, R.id.tv_thisMonthActivitiesEarnings, "field 'tvThisMonthActivitiesEarnings'");
    view = finder.findRequiredView(source, R.id.llt_copy, "field 'lltCopy'");
    target.lltCopy = finder.castView(view, R.id.llt_copy, "field 'lltCopy'");
    view = finder.findRequiredView(source, R.id.tv_vip_copywriting, "field 'tvVipCopywriting'");
    target.tvVipCopywriting = finder.castView(view, R.id.tv_vip_copywriting, "field 'tvVipCopywriting'");
    view = finder.findRequiredView(source, R.id.tv_go_makemoney, "field 'tvGoMakemoney'");
    target.tvGoMakemoney = finder.castView(view, R.id.tv_go_makemoney, "field 'tvGoMakemoney'");
    // Both Banner fields get a rounding image loader in onCreateView straight after binding. Their
    // network loads configure them again later.
    view = finder.findRequiredView(source, R.id.fragment_show_banner, "field 'fragmentShowBanner'");
    target.fragmentShowBanner = finder.castView(view, R.id.fragment_show_banner, "field 'fragmentShowBanner'");
    view = finder.findRequiredView(source, R.id.rlt_dotui, "field 'rltDotui'");
    target.rltDotui = finder.castView(view, R.id.rlt_dotui, "field 'rltDotui'");
    view = finder.findRequiredView(source, R.id.llt_mine_shouyi_one, "field 'lltMineShouyiOne'");
    target.lltMineShouyiOne = finder.castView(view, R.id.llt_mine_shouyi_one, "field 'lltMineShouyiOne'");
    view = finder.findRequiredView(source, R.id.llt_mine_shouyi_two, "field 'lltMineShouyiTwo'");
    target.lltMineShouyiTwo = finder.castView(view, R.id.llt_mine_shouyi_two, "field 'lltMineShouyiTwo'");
    view = finder.findRequiredView(source, R.id.llt_mine_bind_wx, "field 'lltMineBindWx'");
    target.lltMineBindWx = finder.castView(view, R.id.llt_mine_bind_wx, "field 'lltMineBindWx'");
    // The bottom banner lives inside rltBottomBanner, bound a few lines below. getBottomBanner
    // toggles that container's visibility rather than the banner's own.
    view = finder.findRequiredView(source, R.id.fragment_bottom_banner, "field 'fragmentBottomBanner'");
    target.fragmentBottomBanner = finder.castView(view, R.id.fragment_bottom_banner, "field 'fragmentBottomBanner'");
    view = finder.findRequiredView(source, R.id.rlt_bottom_banner, "field 'rltBottomBanner'");
    target.rltBottomBanner = finder.castView(view, R.id.rlt_bottom_banner, "field 'rltBottomBanner'");
    // This is the last lookup. After it returns, the fragment's onCreateView goes on to touch many
    // of these fields.
    view = finder.findRequiredView(source, R.id.iv_user_identity, "field 'ivUserIdentity'");
    target.ivUserIdentity = finder.castView(view, R.id.iv_user_identity, "field 'ivUserIdentity'");
  }

  /**
   * Nulls each field that bind set, so the fragment stops referencing views of a layout that is
   * being destroyed. The fragment clears its kept loads before calling this, so those loads cannot
   * write into fields that are already null.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.ivUserIcon = null;
    target.tvZhuceVip = null;
    target.tvZhuceVipimg = null;
    target.tvInvateCode = null;
    target.tvCopy = null;
    target.rlInvate = null;
    target.linMyInfo = null;
    target.tvMessage = null;
    target.rlt_news = null;
    target.tvSetting = null;
    target.rlSetting = null;
    target.balance = null;
    target.lltWithDraw = null;
    target.rltUpgradeManager = null;
    target.ivBannerHeadBg = null;
    target.rltTop = null;
    target.myProfit = null;
    target.myorder = null;
    target.myfanstx = null;
    target.rlShareApp = null;
    target.ivRankListImg = null;
    target.rlRankList = null;
    target.rlShengjiVip = null;
    target.tvMyTeam = null;
    target.rlXuanChuan = null;
    target.novice = null;
    target.linMyCollect = null;
    target.linLiulan = null;
    target.kefu = null;
    target.official = null;
    target.rlCustomer = null;
    target.tvFeedback = null;
    target.tvBusinessCooperation = null;
    target.rlBangdingPhone = null;
    target.rlShaishai = null;
    target.canFly = null;
    target.lltGoWithDraw = null;
    target.lltActivityShouyi = null;
    target.tvUserIdentity = null;
    target.tvEstimatedAccumulation = null;
    target.tvEstimatedToday = null;
    target.tvEstimatedThisMonth = null;
    target.tvThisMonthActivitiesEarnings = null;
    target.lltCopy = null;
    target.tvVipCopywriting = null;
    target.tvGoMakemoney = null;
    target.fragmentShowBanner = null;
    target.rltDotui = null;
    target.lltMineShouyiOne = null;
    target.lltMineShouyiTwo = null;
    target.lltMineBindWx = null;
    target.fragmentBottomBanner = null;
    target.rltBottomBanner = null;
    target.ivUserIdentity = null;
  }
}
