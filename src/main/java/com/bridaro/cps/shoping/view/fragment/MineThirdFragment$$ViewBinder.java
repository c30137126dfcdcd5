/*
 * Connects views of the fragment's inflated layout to MineThirdFragment's fields, and later
 * releases them. bind looks up each view by resource id through the ButterKnife Finder, casts it
 * to the type of the field it fills, and stores it on the target. unbind sets the same fields back
 * to null. The fragment therefore has to bind before it reads any field, and after unbinding it
 * cannot use them. ButterKnife.bind and ButterKnife.unbind in the fragment reach this class
 * through its name.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.CircleImageView;
import com.youth.banner.Banner;

/**
 * Generic over the fragment type, so any subclass of MineThirdFragment binds with the same code.
 * The class depends only on fields the fragment keeps non-private, because it assigns them
 * directly.
 */
public class MineThirdFragment$$ViewBinder<T extends com.bridaro.cps.shoping.view.fragment.MineThirdFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root view the fragment passes to ButterKnife.bind, and finder decides how to
     * search it. Every lookup is required, so a missing id makes findRequiredView throw, and the
     * quoted description names the field in that error. Fields assigned before the failing id stay
     * set. Later ones stay null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView result is consumed by castView
    // on the next line before the variable is overwritten, so the pairs must stay together.
    View view;
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        // castView infers its result type from the field being assigned, so tvUserName receives a
        // TextView. If the layout placed another widget class under this id, the cast fails and
        // binding stops at this field.
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
        // ivUserIcon is declared as the custom CircleImageView, so the layout must use that class
        // for iv_user_icon. A plain ImageView would fail the cast.
        target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
        view = finder.findRequiredView(source, R.id.tv_invate_code, "field 'tvInvateCode'");
        target.tvInvateCode = finder.castView(view, R.id.tv_invate_code, "field 'tvInvateCode'");
        view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
        target.balance = finder.castView(view, R.id.balance, "field 'balance'");
        view = finder.findRequiredView(source, R.id.rlt_upgrade_Manager, "field 'rltUpgradeManager'");
        // rltUpgradeManager is a RelativeLayout in the fragment. Only its click listener is used,
        // but the declared type must still match the layout element.
        target.rltUpgradeManager = finder.castView(view, R.id.rlt_upgrade_Manager, "field 'rltUpgradeManager'");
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
        view = finder.findRequiredView(source, R.id.can_fly, "field 'canFly'");
        // canFly is the ImageView the fragment drags around by touch. It must be bound before
        // onCreateView calls getCanFly, which attaches the touch listener.
        target.canFly = finder.castView(view, R.id.can_fly, "field 'canFly'");
        view = finder.findRequiredView(source, R.id.llt_go_with_draw, "field 'lltGoWithDraw'");
        target.lltGoWithDraw = finder.castView(view, R.id.llt_go_with_draw, "field 'lltGoWithDraw'");
        view = finder.findRequiredView(source, R.id.llt_activity_shouyi, "field 'lltActivityShouyi'");
        target.lltActivityShouyi = finder.castView(view, R.id.llt_activity_shouyi, "field 'lltActivityShouyi'");
        view = finder.findRequiredView(source, R.id.tv_estimatedAccumulation, "field 'tvEstimatedAccumulation'");
        target.tvEstimatedAccumulation = finder.castView(view, R.id.tv_estimatedAccumulation, "field 'tvEstimatedAccumulation'");
        view = finder.findRequiredView(source, R.id.tv_estimatedToday, "field 'tvEstimatedToday'");
        target.tvEstimatedToday = finder.castView(view, R.id.tv_estimatedToday, "field 'tvEstimatedToday'");
        view = finder.findRequiredView(source, R.id.tv_estimatedThisMonth, "field 'tvEstimatedThisMonth'");
        target.tvEstimatedThisMonth = finder.castView(view, R.id.tv_estimatedThisMonth, "field 'tvEstimatedThisMonth'");
        view = finder.findRequiredView(source, R.id.tv_thisMonthActivitiesEarnings, "field 'tvThisMonthActivitiesEarnings'");
        target.tvThisMonthActivitiesEarnings = finder.castView(view, R.id.tv_thisMonthActivitiesEarnings, "field 'tvThisMonthActivitiesEarnings'");
        view = finder.findRequiredView(source, R.id.tv_vip_copywriting, "field 'tvVipCopywriting'");
        target.tvVipCopywriting = finder.castView(view, R.id.tv_vip_copywriting, "field 'tvVipCopywriting'");
        view = finder.findRequiredView(source, R.id.tv_go_makemoney, "field 'tvGoMakemoney'");
        target.tvGoMakemoney = finder.castView(view, R.id.tv_go_makemoney, "field 'tvGoMakemoney'");
        view = finder.findRequiredView(source, R.id.fragment_show_banner, "field 'fragmentShowBanner'");
        // Both banners use the imported Banner widget. They have to exist here before onCreateView
        // installs image loaders on them, which happens long before any banner data arrives.
        target.fragmentShowBanner = finder.castView(view, R.id.fragment_show_banner, "field 'fragmentShowBanner'");
        view = finder.findRequiredView(source, R.id.rlt_dotui, "field 'rltDotui'");
        target.rltDotui = finder.castView(view, R.id.rlt_dotui, "field 'rltDotui'");
        view = finder.findRequiredView(source, R.id.fragment_bottom_banner, "field 'fragmentBottomBanner'");
        target.fragmentBottomBanner = finder.castView(view, R.id.fragment_bottom_banner, "field 'fragmentBottomBanner'");
        view = finder.findRequiredView(source, R.id.rlt_bottom_banner, "field 'rltBottomBanner'");
        target.rltBottomBanner = finder.castView(view, R.id.rlt_bottom_banner, "field 'rltBottomBanner'");
        view = finder.findRequiredView(source, R.id.llt_copy_invite, "field 'lltCopyInvite'");
        target.lltCopyInvite = finder.castView(view, R.id.llt_copy_invite, "field 'lltCopyInvite'");
        view = finder.findRequiredView(source, R.id.iv_info, "field 'ivInfo'");
        // ivInfo and ivSet receive tier-specific icons through Glide in the fragment, so they are
        // bound as plain ImageViews rather than a custom subclass.
        target.ivInfo = finder.castView(view, R.id.iv_info, "field 'ivInfo'");
        view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
        target.ivSet = finder.castView(view, R.id.iv_set, "field 'ivSet'");
        view = finder.findRequiredView(source, R.id.llt_profit_one, "field 'lltProfitOne'");
        target.lltProfitOne = finder.castView(view, R.id.llt_profit_one, "field 'lltProfitOne'");
        view = finder.findRequiredView(source, R.id.llt_profit_two, "field 'lltProfitTwo'");
        target.lltProfitTwo = finder.castView(view, R.id.llt_profit_two, "field 'lltProfitTwo'");
        view = finder.findRequiredView(source, R.id.iv_ditui, "field 'ivDitui'");
        target.ivDitui = finder.castView(view, R.id.iv_ditui, "field 'ivDitui'");
        view = finder.findRequiredView(source, R.id.iv_huodongjiangli, "field 'ivHuodongjiangli'");
        target.ivHuodongjiangli = finder.castView(view, R.id.iv_huodongjiangli, "field 'ivHuodongjiangli'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.rlt_update, "field 'rltUpdate'");
        target.rltUpdate = finder.castView(view, R.id.rlt_update, "field 'rltUpdate'");
        view = finder.findRequiredView(source, R.id.iv_user_name, "field 'ivUserName'");
        target.ivUserName = finder.castView(view, R.id.iv_user_name, "field 'ivUserName'");
        view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
        target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
        view = finder.findRequiredView(source, R.id.tv_invate_code_des, "field 'tvInvateCodeDes'");
        target.tvInvateCodeDes = finder.castView(view, R.id.tv_invate_code_des, "field 'tvInvateCodeDes'");
        view = finder.findRequiredView(source, R.id.iv_cope_bojin, "field 'ivCopeBojin'");
        target.ivCopeBojin = finder.castView(view, R.id.iv_cope_bojin, "field 'ivCopeBojin'");
        view = finder.findRequiredView(source, R.id.iv_score, "field 'ivScore'");
        target.ivScore = finder.castView(view, R.id.iv_score, "field 'ivScore'");
        view = finder.findRequiredView(source, R.id.llt_score, "field 'lltScore'");
        target.lltScore = finder.castView(view, R.id.llt_score, "field 'lltScore'");
        view = finder.findRequiredView(source, R.id.llt_vip_bg, "field 'lltVipBg'");
        target.lltVipBg = finder.castView(view, R.id.llt_vip_bg, "field 'lltVipBg'");
        view = finder.findRequiredView(source, R.id.llt_root_one, "field 'lltRootOne'");
        // llt_root_one is the LinearLayout whose layout params the fragment casts to
        // LinearLayout.LayoutParams to change its top margin. That cast only works while its
        // parent in the layout is also a LinearLayout.
        target.lltRootOne = finder.castView(view, R.id.llt_root_one, "field 'lltRootOne'");
    }

    /**
     * Reverses bind by nulling every field that bind assigned, so the fragment stops referencing
     * the destroyed view hierarchy. Only the references are cleared; the views themselves are not
     * touched. The fragment calls this through ButterKnife.unbind in onDestroyView.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same sequence they were bound. Each assignment is independent,
        // so the order has no effect. Adding a binding above needs a matching line here.
        target.tvUserName = null;
        target.ivUserIcon = null;
        target.tvInvateCode = null;
        target.balance = null;
        target.rltUpgradeManager = null;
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
        target.tvEstimatedAccumulation = null;
        target.tvEstimatedToday = null;
        target.tvEstimatedThisMonth = null;
        target.tvThisMonthActivitiesEarnings = null;
        target.tvVipCopywriting = null;
        target.tvGoMakemoney = null;
        target.fragmentShowBanner = null;
        target.rltDotui = null;
        target.fragmentBottomBanner = null;
        target.rltBottomBanner = null;
        target.lltCopyInvite = null;
        target.ivInfo = null;
        target.ivSet = null;
        target.lltProfitOne = null;
        target.lltProfitTwo = null;
        target.ivDitui = null;
        target.ivHuodongjiangli = null;
        target.tvScore = null;
        target.rltUpdate = null;
        target.ivUserName = null;
        target.tvVip = null;
        target.tvInvateCodeDes = null;
        target.ivCopeBojin = null;
        target.ivScore = null;
        target.lltScore = null;
        target.lltVipBg = null;
        target.lltRootOne = null;
    }
}
