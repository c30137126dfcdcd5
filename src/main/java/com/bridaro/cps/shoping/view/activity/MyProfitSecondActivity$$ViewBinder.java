/*
 * Wires every view field of MyProfitSecondActivity to its layout view and later clears those
 * fields, following the ButterKnife ViewBinder contract. bind looks up each id in the source
 * through the Finder, casts the view to the field's declared type where needed and stores it on
 * the target; unbind sets the same fields back to null. The two methods must list the same fields,
 * and bind must run before the activity's code reads any of them.
 */
package com.bridaro.cps.shoping.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

/**
 * The type parameter is bounded by MyProfitSecondActivity, so every assignment goes through T and
 * can reach the activity's package-private fields, for the activity or any subclass of it.
 */
public class MyProfitSecondActivity$$ViewBinder<T extends MyProfitSecondActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llt_profit_one, "field 'lltProfitOne'");
        target.lltProfitOne = finder.castView(view, R.id.llt_profit_one, "field 'lltProfitOne'");
        view = finder.findRequiredView(source, R.id.llt_profit_two, "field 'lltProfitTwo'");
        target.lltProfitTwo = finder.castView(view, R.id.llt_profit_two, "field 'lltProfitTwo'");
        view = finder.findRequiredView(source, R.id.llt_go_withdraw, "field 'lltGoWithdraw'");
        target.lltGoWithdraw = finder.castView(view, R.id.llt_go_withdraw, "field 'lltGoWithdraw'");
        view = finder.findRequiredView(source, R.id.tv_taobao, "field 'tvTaobao'");
        target.tvTaobao = finder.castView(view, R.id.tv_taobao, "field 'tvTaobao'");
        // The indicator fields are declared as plain View, so the found view is stored directly
        // with no cast step; the same holds for viewSelf, viewPdd and viewJd below.
        target.viewTaobao = finder.findRequiredView(source, R.id.view_taobao, "field 'viewTaobao'");
        view = finder.findRequiredView(source, R.id.tv_self, "field 'tvSelf'");
        target.tvSelf = finder.castView(view, R.id.tv_self, "field 'tvSelf'");
        target.viewSelf = finder.findRequiredView(source, R.id.view_self, "field 'viewSelf'");
        view = finder.findRequiredView(source, R.id.llt_explain, "field 'lltExplain'");
        target.lltExplain = finder.castView(view, R.id.llt_explain, "field 'lltExplain'");
        view = finder.findRequiredView(source, R.id.tv_bill_details, "field 'tvBillDetails'");
        target.tvBillDetails = finder.castView(view, R.id.tv_bill_details, "field 'tvBillDetails'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.tv_estimatedAccumulation, "field 'tvEstimatedAccumulation'");
        target.tvEstimatedAccumulation = finder.castView(view, R.id.tv_estimatedAccumulation, "field 'tvEstimatedAccumulation'");
        view = finder.findRequiredView(source, R.id.tv_estimatedThisMonth, "field 'tvEstimatedThisMonth'");
        target.tvEstimatedThisMonth = finder.castView(view, R.id.tv_estimatedThisMonth, "field 'tvEstimatedThisMonth'");
        view = finder.findRequiredView(source, R.id.tv_estimatedUpperMoon, "field 'tvEstimatedUpperMoon'");
        target.tvEstimatedUpperMoon = finder.castView(view, R.id.tv_estimatedUpperMoon, "field 'tvEstimatedUpperMoon'");
        view = finder.findRequiredView(source, R.id.tv_upperSettlementEstimate, "field 'tvUpperSettlementEstimate'");
        target.tvUpperSettlementEstimate = finder.castView(view, R.id.tv_upperSettlementEstimate, "field 'tvUpperSettlementEstimate'");
        view = finder.findRequiredView(source, R.id.tv_numberOfPayments, "field 'tvNumberOfPayments'");
        target.tvNumberOfPayments = finder.castView(view, R.id.tv_numberOfPayments, "field 'tvNumberOfPayments'");
        view = finder.findRequiredView(source, R.id.tv_todayestimatedCommission, "field 'tvTodayestimatedCommission'");
        target.tvTodayestimatedCommission = finder.castView(view, R.id.tv_todayestimatedCommission, "field 'tvTodayestimatedCommission'");
        view = finder.findRequiredView(source, R.id.tv_yesnumberOfPayments, "field 'tvYesnumberOfPayments'");
        target.tvYesnumberOfPayments = finder.castView(view, R.id.tv_yesnumberOfPayments, "field 'tvYesnumberOfPayments'");
        view = finder.findRequiredView(source, R.id.tv_yesestimatedCommission, "field 'tvYesestimatedCommission'");
        target.tvYesestimatedCommission = finder.castView(view, R.id.tv_yesestimatedCommission, "field 'tvYesestimatedCommission'");
        view = finder.findRequiredView(source, R.id.tv_pdd, "field 'tvPdd'");
        target.tvPdd = finder.castView(view, R.id.tv_pdd, "field 'tvPdd'");
        target.viewPdd = finder.findRequiredView(source, R.id.view_pdd, "field 'viewPdd'");
        view = finder.findRequiredView(source, R.id.tv_jd, "field 'tvJd'");
        target.tvJd = finder.castView(view, R.id.tv_jd, "field 'tvJd'");
        target.viewJd = finder.findRequiredView(source, R.id.view_jd, "field 'viewJd'");
    }

    /**
     * Needs only the target, not a Finder or source: it drops the activity's references to the
     * views of the released layout by nulling every field that bind assigned.
     */
    @Override
    public void unbind(T target) {
        // The order mirrors bind; a field added to bind needs a matching line here, or the
        // activity keeps holding that view after unbinding.
        target.lltProfitOne = null;
        target.lltProfitTwo = null;
        target.lltGoWithdraw = null;
        target.tvTaobao = null;
        target.viewTaobao = null;
        target.tvSelf = null;
        target.viewSelf = null;
        target.lltExplain = null;
        target.tvBillDetails = null;
        target.tvBalance = null;
        target.tvEstimatedAccumulation = null;
        target.tvEstimatedThisMonth = null;
        target.tvEstimatedUpperMoon = null;
        target.tvUpperSettlementEstimate = null;
        target.tvNumberOfPayments = null;
        target.tvTodayestimatedCommission = null;
        target.tvYesnumberOfPayments = null;
        target.tvYesestimatedCommission = null;
        target.tvPdd = null;
        target.viewPdd = null;
        target.tvJd = null;
        target.viewJd = null;
    }
}
