/*
 * Shows the signed-in user's income totals and order statistics and explains each figure on
 * request. onCreate sets up the toolbar, then initview registers the radio-group listener, shows a
 * progress dialog and starts two requests: GetDate for the header totals and GetThis(1) for the
 * per-period counts. Both requests run on an io thread and deliver their results on the main
 * thread, where each null value becomes "0" or "0.00" before it is shown, and every callback
 * closes the progress dialog. onViewClicked opens RecordActivity for the two record links and a
 * HelpDialog with fixed text for the five explanation labels.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.MyIncomeFootModel;
import com.bridaro.cps.shoping.model.MyIncomeModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.dialog.HelpDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The layout comes from bindLayout, and the fields below are package-private so the view binder in
 * this package can assign them.
 */
public class MyProfitActivity extends BaseActivity {
    /**
     * The radio group switches the statistics block between request type 1 (rbone) and type 3
     * (rbtwo).
     */
    @Bind(R.id.rbfg)
    RadioGroup rbfg;
    @Bind(R.id.rbone)
    RadioButton rbone;
    @Bind(R.id.rbtwo)
    RadioButton rbtwo;
    @Bind(R.id.account_balance)
    TextView account_balance;
    @Bind(R.id.estimated_revenue)
    TextView estimated_revenue;
    @Bind(R.id.thismonthestimated_revenue)
    TextView thismonthestimated_revenue;
    @Bind(R.id.monthagoestimated_revenue)
    TextView monthagoestimated_revenue;
    @Bind(R.id.monthagoprofit)
    TextView monthagoprofit;
    @Bind(R.id.todaypaynum)
    TextView todaypaynum;
    @Bind(R.id.todaycommission)
    TextView todaycommission;
    @Bind(R.id.yesterdaypaynum)
    TextView yesterdaypaynum;
    @Bind(R.id.yesterdaycommission)
    TextView yesterdaycommission;
    @Bind(R.id.weekpaynum)
    TextView weekpaynum;
    @Bind(R.id.weekcommission)
    TextView weekcommission;
    @Bind(R.id.monthpaynum)
    TextView monthpaynum;
    @Bind(R.id.monthcommission)
    TextView monthcommission;
    @Bind(R.id.tv_withdraw)
    TextView tvWithdraw;
    @Bind(R.id.tv_imcom)
    TextView tvImcom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的收益");
        getToolbarRight_Iv().setVisibility(View.VISIBLE);
        // rbfg is dereferenced at once inside initview, so it must already be bound when this call
        // runs.
        initview();
    }

    private void initview() {
        // Maps the checked id to a request type: rbone asks for type 1 and rbtwo for type 3, and
        // any other id is ignored. Each switch fires a fresh request, and its callback overwrites
        // the eight statistics fields.
        rbfg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbone:
                        GetThis(1);
                        break;
                    case R.id.rbtwo:
                        GetThis(3);
                        break;
                    default:
                        break;
                }
            }
        });
        // One dialog covers two requests, and whichever finishes first dismisses it, so it can
        // close while the other request is still running.
        showProgressDialog("加载中");
        GetDate();
        // Loads type 1 directly, as the rbone case does, without waiting for a check change.
        GetThis(1);
    }

    /**
     * Fetches today, yesterday, seven-day and thirty-day statistics for the cached user id and the
     * given type. Each period fills one payment-count field and one commission field.
     */
    private void GetThis(int type) {
        RetrofitFactory.getInstence().API().GetMyIncomeFoot(CacheInfo.getUserID(getApplicationContext()), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyIncomeFootModel>(getApplicationContext()) {
                    @Override
                    protected void onSuccees(BaseEntity<MyIncomeFootModel> t) throws Exception {
                        // Only the leaf strings are null-checked. getData() and each period object
                        // are dereferenced directly and must be present. A missing count is shown
                        // as "0" and a missing commission as "0.00".
                        todaypaynum.setText(t.getData().getToday().getNumberOfPayments() != null ?
                                t.getData().getToday().getNumberOfPayments() : "0");
                        todaycommission.setText(t.getData().getToday().getEstimatedCommission() != null ?
                                t.getData().getToday().getEstimatedCommission() : "0.00");

                        yesterdaypaynum.setText(t.getData().getYesterday().getNumberOfPayments() != null ?
                                t.getData().getYesterday().getNumberOfPayments() : "0");
                        yesterdaycommission.setText(t.getData().getYesterday().getEstimatedCommission() != null ?
                                t.getData().getYesterday().getEstimatedCommission() : "0.00");

                        weekpaynum.setText(t.getData().getSevenDay().getNumberOfPayments() != null ?
                                t.getData().getSevenDay().getNumberOfPayments() : "0");
                        weekcommission.setText(t.getData().getSevenDay().getEstimatedCommission() != null ?
                                t.getData().getSevenDay().getEstimatedCommission() : "0.00");

                        monthpaynum.setText(t.getData().getThirty().getNumberOfPayments() != null ?
                                t.getData().getThirty().getNumberOfPayments() : "0");
                        monthcommission.setText(t.getData().getThirty().getEstimatedCommission() != null ?
                                t.getData().getThirty().getEstimatedCommission() : "0.00");
                        // Dismissed only after all eight fields are set. A type switch reaches
                        // this call without having shown a dialog.
                        discussProgressDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure the fields keep whatever text they had before, so a failed
                        // switch to type 3 leaves the type 1 figures on screen.
                        discussProgressDialog();
                    }
                });
    }

    /**
     * Fetches the header totals for the cached user id. Unlike GetThis it takes no type, so it
     * runs only once, from initview.
     */
    private void GetDate() {
        RetrofitFactory.getInstence().API().GetMyIncomeHeader(CacheInfo.getUserID(getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyIncomeModel>(getApplicationContext()) {
                    @Override
                    protected void onSuccees(BaseEntity<MyIncomeModel> t) throws Exception {
                        // Each amount falls back to "0.00" when the server leaves it null.
                        account_balance.setText(t.getData().getBalance() != null ?
                                t.getData().getBalance() : "0.00"); //账户余额
                        estimated_revenue.setText(t.getData().getEstimatedAccumulation() != null ?
                                t.getData().getEstimatedAccumulation() : "0.00"); //预估累计收益
                        thismonthestimated_revenue.setText(t.getData().getEstimatedThisMonth() != null ?
                                t.getData().getEstimatedThisMonth() : "0.00");//本月累计收益
                        monthagoestimated_revenue.setText(t.getData().getEstimatedUpperMoon() != null ?
                                t.getData().getEstimatedUpperMoon() : "0.00");//上月累计预收益
                        monthagoprofit.setText(t.getData().getUpperSettlementEstimate() != null ?
                                t.getData().getUpperSettlementEstimate() : "0.00");//上月累计结算
                        discussProgressDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Like the footer request, a failure only closes the dialog and leaves the
                        // previous text in place.
                        discussProgressDialog();
                    }
                });
    }


    /**
     * The base class uses this id to inflate the screen before the fields are bound.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_my_profit;
    }

    /**
     * One handler covers two navigation links and five help labels, and each is routed by its view
     * id.
     */
    @OnClick({R.id.tv_withdraw, R.id.tv_imcom, R.id.tv_month_wear, R.id.tv_last_wear,
            R.id.tv_last_money, R.id.tv_pay_count, R.id.tv_comm})
    public void onViewClicked(View view) {
        // The intent and the bundle are both built up front, but the intent is launched only in
        // the first two cases and the bundle is used only in the dialog cases.
        Intent intent = new Intent(this, RecordActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_withdraw:
                // The two record links differ only in the int extra "id": 0 for tv_withdraw and 1
                // for tv_imcom.
                intent.putExtra("id", 0);
                startActivity(intent);
                break;
            case R.id.tv_imcom:
                intent.putExtra("id", 1);
                startActivity(intent);
                break;
            case R.id.tv_month_wear:
                // The "url" key carries the explanation text itself, not an address, and
                // HelpDialog receives it together with the title.
                bundle.putString("title", "本月预估收益说明");
                bundle.putString("url", "本月内付款的所有订单预估收益");
                // Each dialog is shown under its own tag in the fragment manager.
                HelpDialog.newInstance(bundle).show(getSupportFragmentManager(), "month_wear");
                break;
            case R.id.tv_last_wear:
                bundle.putString("title", "上月预估收益说明");
                bundle.putString("url", "上月内付款的所有订单预估收益");
                HelpDialog.newInstance(bundle).show(getSupportFragmentManager(), "last_wear");
                break;
            case R.id.tv_last_money:
                bundle.putString("title", "上月结算收益说明");
                bundle.putString("url", "上个月内确认收货的订单收益，本月25号可结算至余额");
                HelpDialog.newInstance(bundle).show(getSupportFragmentManager(), "last_money");
                break;
            case R.id.tv_pay_count:
                bundle.putString("title", "付款笔数说明");
                bundle.putString("url", "已经付款的订单数量，包含有效订单和失效订单");
                HelpDialog.newInstance(bundle).show(getSupportFragmentManager(), "pay_count");
                break;
            case R.id.tv_comm:
                bundle.putString("title", "预估佣金说明");
                bundle.putString("url", "已经付款的订单的预估收益");
                HelpDialog.newInstance(bundle).show(getSupportFragmentManager(), "comm");
                // There is no default case, so a click from an unlisted id does nothing.
                break;
        }
    }
}
