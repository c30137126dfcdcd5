/*
 * Connects each view field of VipHomeFragment to the view with the matching id inside the
 * fragment's inflated layout, and disconnects them again. ButterKnife.bind(this, view) in the
 * fragment's onCreateView reaches bind here with the inflated root as source, and
 * ButterKnife.unbind in onDestroyView reaches unbind. bind resolves every id in two steps, a
 * lookup and then a cast to the field's declared type. unbind clears the same 47 fields in the
 * same order, so both lists must be edited together whenever a bound field is added to or removed
 * from the fragment.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.CircleImageView;
import com.bridaro.cps.shoping.view.myview.CustomHorizontalProgresNoNum;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

/**
 * The bound T extends VipHomeFragment lets this class assign the fragment's package-private fields
 * directly, which only works because both classes sit in the same package.
 */
public class VipHomeFragment$$ViewBinder<T extends VipHomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in field declaration order. Every id goes through findRequiredView, so if
     * the layout lacks any one of them, binding stops at that line with an error naming the field,
     * and the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; only the cast result is stored on the
        // fragment.
        View view;
        // The quoted description is only the text used in the error message when the view is
        // missing or has the wrong type; it has no effect on which view is found.
        view = finder.findRequiredView(source, R.id.tv_vip_one, "field 'tvVipOne'");
        // castView checks the found view against the field's declared type, TextView here.
        // Changing a view's class in the layout without changing the field therefore fails at this
        // call, not later inside the fragment.
        target.tvVipOne = finder.castView(view, R.id.tv_vip_one, "field 'tvVipOne'");
        view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
        // This progress bar and the tvScore label bound further down are moved together by the
        // fragment when it draws where the member's growth score sits between tier thresholds.
        view = finder.findRequiredView(source, R.id.horizontalProgress01, "field 'horizontalProgress01'");
        target.horizontalProgress01 = finder.castView(view, R.id.horizontalProgress01, "field 'horizontalProgress01'");
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
        target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
        view = finder.findRequiredView(source, R.id.iv_goldvip, "field 'ivGoldvip'");
        target.ivGoldvip = finder.castView(view, R.id.iv_goldvip, "field 'ivGoldvip'");
        view = finder.findRequiredView(source, R.id.llt_goldvip, "field 'lltGoldvip'");
        target.lltGoldvip = finder.castView(view, R.id.llt_goldvip, "field 'lltGoldvip'");
        view = finder.findRequiredView(source, R.id.iv_white_goldvip, "field 'ivWhiteGoldvip'");
        target.ivWhiteGoldvip = finder.castView(view, R.id.iv_white_goldvip, "field 'ivWhiteGoldvip'");
        view = finder.findRequiredView(source, R.id.llt_white_goldvip, "field 'lltWhiteGoldvip'");
        target.lltWhiteGoldvip = finder.castView(view, R.id.llt_white_goldvip, "field 'lltWhiteGoldvip'");
        view = finder.findRequiredView(source, R.id.iv_black_goldvip, "field 'ivBlackGoldvip'");
        target.ivBlackGoldvip = finder.castView(view, R.id.iv_black_goldvip, "field 'ivBlackGoldvip'");
        view = finder.findRequiredView(source, R.id.llt_black_goldvip, "field 'lltBlackGoldvip'");
        target.lltBlackGoldvip = finder.castView(view, R.id.llt_black_goldvip, "field 'lltBlackGoldvip'");
        // Both RecyclerViews get their adapters and layout managers in the fragment's initView,
        // which relies on this method having already filled these fields.
        view = finder.findRequiredView(source, R.id.recycleview_vip_list, "field 'recycleviewVipList'");
        target.recycleviewVipList = finder.castView(view, R.id.recycleview_vip_list, "field 'recycleviewVipList'");
        view = finder.findRequiredView(source, R.id.tv_opening, "field 'tvOpening'");
        target.tvOpening = finder.castView(view, R.id.tv_opening, "field 'tvOpening'");
        view = finder.findRequiredView(source, R.id.recycleview_task_rule, "field 'recycleviewTaskRule'");
        target.recycleviewTaskRule = finder.castView(view, R.id.recycleview_task_rule, "field 'recycleviewTaskRule'");
        // Each Banner is paired with a RelativeLayout container bound right after it; the fragment
        // hides the container, not the banner, when no banner data comes back.
        view = finder.findRequiredView(source, R.id.fragment_bottom_banner, "field 'fragmentBottomBanner'");
        target.fragmentBottomBanner = finder.castView(view, R.id.fragment_bottom_banner, "field 'fragmentBottomBanner'");
        view = finder.findRequiredView(source, R.id.rlt_bottom_banner, "field 'rltBottomBanner'");
        target.rltBottomBanner = finder.castView(view, R.id.rlt_bottom_banner, "field 'rltBottomBanner'");
        view = finder.findRequiredView(source, R.id.fragment_top_banner, "field 'fragmentTopBanner'");
        target.fragmentTopBanner = finder.castView(view, R.id.fragment_top_banner, "field 'fragmentTopBanner'");
        view = finder.findRequiredView(source, R.id.rlt_top_banner, "field 'rltTopBanner'");
        target.rltTopBanner = finder.castView(view, R.id.rlt_top_banner, "field 'rltTopBanner'");
        // The four marker images and the three containers with their count labels below are the
        // views the fragment hides according to the member type and fills with tier thresholds.
        view = finder.findRequiredView(source, R.id.iv_pro_vip, "field 'ivProVip'");
        target.ivProVip = finder.castView(view, R.id.iv_pro_vip, "field 'ivProVip'");
        view = finder.findRequiredView(source, R.id.iv_pro_goldvip, "field 'ivProGoldvip'");
        target.ivProGoldvip = finder.castView(view, R.id.iv_pro_goldvip, "field 'ivProGoldvip'");
        view = finder.findRequiredView(source, R.id.iv_pro_whitegoldvip, "field 'ivProWhitegoldvip'");
        target.ivProWhitegoldvip = finder.castView(view, R.id.iv_pro_whitegoldvip, "field 'ivProWhitegoldvip'");
        view = finder.findRequiredView(source, R.id.iv_pro_blackgoldvip, "field 'ivProBlackgoldvip'");
        target.ivProBlackgoldvip = finder.castView(view, R.id.iv_pro_blackgoldvip, "field 'ivProBlackgoldvip'");
        view = finder.findRequiredView(source, R.id.llt_pro_vip, "field 'lltProVip'");
        target.lltProVip = finder.castView(view, R.id.llt_pro_vip, "field 'lltProVip'");
        view = finder.findRequiredView(source, R.id.tv_goldvip_count, "field 'tvGoldvipCount'");
        target.tvGoldvipCount = finder.castView(view, R.id.tv_goldvip_count, "field 'tvGoldvipCount'");
        view = finder.findRequiredView(source, R.id.llt_goldpro_vip, "field 'lltGoldproVip'");
        target.lltGoldproVip = finder.castView(view, R.id.llt_goldpro_vip, "field 'lltGoldproVip'");
        view = finder.findRequiredView(source, R.id.tv_whitegoldvip_count, "field 'tvWhitegoldvipCount'");
        target.tvWhitegoldvipCount = finder.castView(view, R.id.tv_whitegoldvip_count, "field 'tvWhitegoldvipCount'");
        view = finder.findRequiredView(source, R.id.llt_whitegoldpro_vip, "field 'lltWhitegoldproVip'");
        target.lltWhitegoldproVip = finder.castView(view, R.id.llt_whitegoldpro_vip, "field 'lltWhitegoldproVip'");
        view = finder.findRequiredView(source, R.id.tv_blackgoldvip_count, "field 'tvBlackgoldvipCount'");
        target.tvBlackgoldvipCount = finder.castView(view, R.id.tv_blackgoldvip_count, "field 'tvBlackgoldvipCount'");
        view = finder.findRequiredView(source, R.id.llt_blackgoldpro_vip, "field 'lltBlackgoldproVip'");
        target.lltBlackgoldproVip = finder.castView(view, R.id.llt_blackgoldpro_vip, "field 'lltBlackgoldproVip'");
        // tvDengjizhidu and tvXuqi act as links: the fragment's initEvent attaches click handlers
        // to them that open other screens.
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.tv_dengjizhidu, "field 'tvDengjizhidu'");
        target.tvDengjizhidu = finder.castView(view, R.id.tv_dengjizhidu, "field 'tvDengjizhidu'");
        view = finder.findRequiredView(source, R.id.iv_vip_type, "field 'ivVipType'");
        target.ivVipType = finder.castView(view, R.id.iv_vip_type, "field 'ivVipType'");
        // tvVipDeadline and its row lltVipDeadline are switched together by the fragment: the row
        // is hidden for member type 1 and shown with the cached expiry text for types 2 to 4.
        view = finder.findRequiredView(source, R.id.tv_vipDeadline, "field 'tvVipDeadline'");
        target.tvVipDeadline = finder.castView(view, R.id.tv_vipDeadline, "field 'tvVipDeadline'");
        view = finder.findRequiredView(source, R.id.llt_vipDeadline, "field 'lltVipDeadline'");
        target.lltVipDeadline = finder.castView(view, R.id.llt_vipDeadline, "field 'lltVipDeadline'");
        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, R.id.tv_xuqi, "field 'tvXuqi'");
        target.tvXuqi = finder.castView(view, R.id.tv_xuqi, "field 'tvXuqi'");
        view = finder.findRequiredView(source, R.id.iv_viplist_bg, "field 'ivViplistBg'");
        target.ivViplistBg = finder.castView(view, R.id.iv_viplist_bg, "field 'ivViplistBg'");
        view = finder.findRequiredView(source, R.id.llt_vip, "field 'lltVip'");
        target.lltVip = finder.castView(view, R.id.llt_vip, "field 'lltVip'");
        view = finder.findRequiredView(source, R.id.tv_goldvip_basicProfitDesc, "field 'tvGoldvipBasicProfitDesc'");
        target.tvGoldvipBasicProfitDesc = finder.castView(view, R.id.tv_goldvip_basicProfitDesc, "field 'tvGoldvipBasicProfitDesc'");
        view = finder.findRequiredView(source, R.id.tv_goldvip_groupProfitDesc, "field 'tvGoldvipGroupProfitDesc'");
        target.tvGoldvipGroupProfitDesc = finder.castView(view, R.id.tv_goldvip_groupProfitDesc, "field 'tvGoldvipGroupProfitDesc'");
        view = finder.findRequiredView(source, R.id.tv_whitevip_basicProfitDesc, "field 'tvWhitevipBasicProfitDesc'");
        target.tvWhitevipBasicProfitDesc = finder.castView(view, R.id.tv_whitevip_basicProfitDesc, "field 'tvWhitevipBasicProfitDesc'");
        view = finder.findRequiredView(source, R.id.tv_whitevip_groupProfitDesc, "field 'tvWhitevipGroupProfitDesc'");
        target.tvWhitevipGroupProfitDesc = finder.castView(view, R.id.tv_whitevip_groupProfitDesc, "field 'tvWhitevipGroupProfitDesc'");
        view = finder.findRequiredView(source, R.id.tv_blackvip_basicProfitDesc, "field 'tvBlackvipBasicProfitDesc'");
        target.tvBlackvipBasicProfitDesc = finder.castView(view, R.id.tv_blackvip_basicProfitDesc, "field 'tvBlackvipBasicProfitDesc'");
        view = finder.findRequiredView(source, R.id.tv_blackvip_groupProfitDesc, "field 'tvBlackvipGroupProfitDesc'");
        target.tvBlackvipGroupProfitDesc = finder.castView(view, R.id.tv_blackvip_groupProfitDesc, "field 'tvBlackvipGroupProfitDesc'");
        view = finder.findRequiredView(source, R.id.tv_vip_update_des, "field 'tvVipUpdateDes'");
        target.tvVipUpdateDes = finder.castView(view, R.id.tv_vip_update_des, "field 'tvVipUpdateDes'");
        view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
        target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
        // Pull-to-refresh on this layout reruns every loading request of the fragment, and the
        // request callbacks stop its animation through this same field.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_score_detail, "field 'tvScoreDetail'");
        target.tvScoreDetail = finder.castView(view, R.id.tv_score_detail, "field 'tvScoreDetail'");
    }

    /**
     * Undoes bind by setting each field to null, which drops the fragment's references to the
     * destroyed layout. It only clears fields; listeners and adapters set on those views are left
     * as they are.
     */
    @Override
    public void unbind(T target) {
        // The order mirrors bind one to one, which makes a missing pair easy to spot when the two
        // lists are edited.
        target.tvVipOne = null;
        target.ivUserIcon = null;
        target.horizontalProgress01 = null;
        target.ivVip = null;
        target.ivGoldvip = null;
        target.lltGoldvip = null;
        target.ivWhiteGoldvip = null;
        target.lltWhiteGoldvip = null;
        target.ivBlackGoldvip = null;
        target.lltBlackGoldvip = null;
        target.recycleviewVipList = null;
        target.tvOpening = null;
        target.recycleviewTaskRule = null;
        target.fragmentBottomBanner = null;
        target.rltBottomBanner = null;
        target.fragmentTopBanner = null;
        target.rltTopBanner = null;
        target.ivProVip = null;
        target.ivProGoldvip = null;
        target.ivProWhitegoldvip = null;
        target.ivProBlackgoldvip = null;
        target.lltProVip = null;
        target.tvGoldvipCount = null;
        target.lltGoldproVip = null;
        target.tvWhitegoldvipCount = null;
        target.lltWhitegoldproVip = null;
        target.tvBlackgoldvipCount = null;
        target.lltBlackgoldproVip = null;
        target.tvNickname = null;
        target.tvDengjizhidu = null;
        target.ivVipType = null;
        target.tvVipDeadline = null;
        target.lltVipDeadline = null;
        target.tvScore = null;
        target.tvXuqi = null;
        target.ivViplistBg = null;
        target.lltVip = null;
        target.tvGoldvipBasicProfitDesc = null;
        target.tvGoldvipGroupProfitDesc = null;
        target.tvWhitevipBasicProfitDesc = null;
        target.tvWhitevipGroupProfitDesc = null;
        target.tvBlackvipBasicProfitDesc = null;
        target.tvBlackvipGroupProfitDesc = null;
        target.tvVipUpdateDes = null;
        target.tvVip = null;
        target.refreshLayout = null;
        target.tvScoreDetail = null;
    }
}
