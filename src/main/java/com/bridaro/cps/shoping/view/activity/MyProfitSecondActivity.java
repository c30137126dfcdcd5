/*
 * Shows the signed-in user's income page: a header of balance and estimate figures, and a footer
 * of today's and yesterday's payment counts and commissions for one selected platform tab.
 * onCreate loads the header once and the footer for type 1, then attaches listeners; each tab
 * click restyles the tab row and reloads the footer with that tab's type code. Footer requests
 * share the footType field, so only the response for the most recently chosen tab reaches the
 * screen. Other listeners open explanation dialogs, the bill detail screen, or the withdraw flow
 * after login, phone and balance checks.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.MyIncomeFootModel;
import com.bridaro.cps.shoping.model.MyIncomeModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.dialog.ExplainDialog;
import com.bridaro.cps.shoping.view.dialog.ExplainTwoDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProfitSecondActivity extends BaseActivity{

    /**
     * Fields are package-private and filled by id through the generated binder; each declared
     * widget type must match the layout, or the cast fails at bind time.
     */
    @Bind(R.id.llt_profit_one)
    LinearLayout lltProfitOne;
    @Bind(R.id.llt_profit_two)
    LinearLayout lltProfitTwo;
    @Bind(R.id.llt_go_withdraw)
    LinearLayout lltGoWithdraw;
    @Bind(R.id.tv_taobao)
    TextView tvTaobao;
    @Bind(R.id.view_taobao)
    View viewTaobao;
    @Bind(R.id.tv_self)
    TextView tvSelf;
    @Bind(R.id.view_self)
    View viewSelf;
    @Bind(R.id.llt_explain)
    LinearLayout lltExplain;
    @Bind(R.id.tv_bill_details)
    TextView tvBillDetails;

    //头
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_estimatedAccumulation)
    TextView tvEstimatedAccumulation;
    @Bind(R.id.tv_estimatedThisMonth)
    TextView tvEstimatedThisMonth;
    @Bind(R.id.tv_estimatedUpperMoon)
    TextView tvEstimatedUpperMoon;
    @Bind(R.id.tv_upperSettlementEstimate)
    TextView tvUpperSettlementEstimate;
    //尾部
    @Bind(R.id.tv_numberOfPayments)
    TextView tvNumberOfPayments;
    @Bind(R.id.tv_todayestimatedCommission)
    TextView tvTodayestimatedCommission;
    @Bind(R.id.tv_yesnumberOfPayments)
    TextView tvYesnumberOfPayments;
    @Bind(R.id.tv_yesestimatedCommission)
    TextView tvYesestimatedCommission;
    @Bind(R.id.tv_pdd)
    TextView tvPdd;
    @Bind(R.id.view_pdd)
    View viewPdd;
    @Bind(R.id.tv_jd)
    TextView tvJd;
    @Bind(R.id.view_jd)
    View viewJd;

    /**
     * Type code of the tab whose footer was last requested. GetThis writes it before each request,
     * and the success callback compares against it to drop stale responses. It holds 0 until
     * initData calls GetThis(1).
     */
    private int footType;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_profit_second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的收益");
        initview();
        initData();
        initEvent();
    }

    private void initview() {
    }

    private void initData() {
        // Fetches the header on an IO thread and applies it on the main thread. Any null figure is
        // replaced with "0.00", so a null balance becomes a value the withdraw check parses as 0.
        // Both outcomes dismiss the progress dialog, and on failure the header keeps its layout
        // text. The footer request starts right after without waiting for the header, so the two
        // responses may arrive in either order.
        RetrofitFactory.getInstence().API()
                .GetMyIncomeHeader(CacheInfo.getUserID(getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new BaseObserver<MyIncomeModel>(getApplicationContext()) {
            @Override
            protected void onSuccees(BaseEntity<MyIncomeModel> t) throws Exception {
                tvBalance.setText(t.getData().getBalance()!=null?t.getData().getBalance():"0.00");
                tvEstimatedAccumulation.setText(t.getData().getEstimatedAccumulation()!=null?t.getData().getEstimatedAccumulation():"0.00");
                tvEstimatedThisMonth.setText(t.getData().getEstimatedThisMonth()!=null?t.getData().getEstimatedThisMonth():"0.00");
                tvEstimatedUpperMoon.setText(t.getData().getEstimatedUpperMoon()!=null?t.getData().getEstimatedUpperMoon():"0.00");
                tvUpperSettlementEstimate.setText(t.getData().getUpperSettlementEstimate()!=null?t.getData().getUpperSettlementEstimate():"0.00");
                discussProgressDialog();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                discussProgressDialog();
            }
        });
        GetThis(1);
    }

    private void initEvent() {
        // All four tab listeners follow one pattern: the clicked label turns color_f91d46 and the
        // other three color_666666, its indicator view becomes VISIBLE and the other three GONE,
        // then the footer reloads with that tab's type code (tvTaobao 1, tvSelf 3, tvPdd 4, tvJd
        // 5). After any click exactly one label and one indicator are highlighted.
        tvTaobao.setOnClickListener(new View.OnClickListener() {//淘宝

            @Override
            public void onClick(View view) {
                tvTaobao.setTextColor(getResources().getColor(R.color.color_f91d46));
                tvSelf.setTextColor(getResources().getColor(R.color.color_666666));
                tvPdd.setTextColor(getResources().getColor(R.color.color_666666));
                tvJd.setTextColor(getResources().getColor(R.color.color_666666));
                viewTaobao.setVisibility(View.VISIBLE);
                viewSelf.setVisibility(View.GONE);
                viewPdd.setVisibility(View.GONE);
                viewJd.setVisibility(View.GONE);
                // The request starts before the dialog is shown. Its callbacks are posted to the
                // main thread, so they cannot run until this handler returns, and the dialog is
                // already up when discussProgressDialog runs.
                GetThis(1);
                showProgressDialog("加载中");
            }
        });

        tvSelf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                tvTaobao.setTextColor(getResources().getColor(R.color.color_666666));
                tvSelf.setTextColor(getResources().getColor(R.color.color_f91d46));
                tvPdd.setTextColor(getResources().getColor(R.color.color_666666));
                tvJd.setTextColor(getResources().getColor(R.color.color_666666));
                viewTaobao.setVisibility(View.GONE);
                viewSelf.setVisibility(View.VISIBLE);
                viewPdd.setVisibility(View.GONE);
                viewJd.setVisibility(View.GONE);

                GetThis(3);
                showProgressDialog("加载中");
            }
        });

        tvPdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPdd.setTextColor(getResources().getColor(R.color.color_f91d46));//拼多多
                tvTaobao.setTextColor(getResources().getColor(R.color.color_666666));
                tvSelf.setTextColor(getResources().getColor(R.color.color_666666));
                tvJd.setTextColor(getResources().getColor(R.color.color_666666));
                viewPdd.setVisibility(View.VISIBLE);
                viewTaobao.setVisibility(View.GONE);
                viewSelf.setVisibility(View.GONE);
                viewJd.setVisibility(View.GONE);

                GetThis(4);//拼多多
                showProgressDialog("加载中");
            }
        });

        tvJd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvJd.setTextColor(getResources().getColor(R.color.color_f91d46));//京东
                tvPdd.setTextColor(getResources().getColor(R.color.color_666666));
                tvTaobao.setTextColor(getResources().getColor(R.color.color_666666));
                tvSelf.setTextColor(getResources().getColor(R.color.color_666666));
                viewJd.setVisibility(View.VISIBLE);
                viewPdd.setVisibility(View.GONE);
                viewTaobao.setVisibility(View.GONE);
                viewSelf.setVisibility(View.GONE);
                GetThis(5);//京东
                showProgressDialog("加载中");
            }
        });

        lltProfitOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // lltProfitOne and lltExplain each create a new dialog on every click instead of
                // reusing one.
                ExplainDialog explainDialog = new ExplainDialog(MyProfitSecondActivity.this);
                explainDialog.show();

            }
        });

        lltExplain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ExplainTwoDialog explainDialog = new ExplainTwoDialog(MyProfitSecondActivity.this);
                explainDialog.show();

            }
        });

        tvBillDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyProfitSecondActivity.this,BillDetailActivity.class);
                startActivity(intent);
            }
        });

        lltGoWithdraw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Withdrawal needs three checks in this order: a shared login (otherwise
                // LoginActivity opens with a prompt), a cached mobile number (otherwise a toast
                // asks the user to bind one), and a balance of at least 1. The balance is read
                // back from the tvBalance text: "0.00" parses to 0.0 and is refused, while "12.50"
                // passes and is sent, trimmed, as the "id" extra with CUSTOMER_VIP set to 0.
                if(UserInfoUtils.isSharedLogin(MyProfitSecondActivity.this)) {
                    if (TextUtils.isEmpty(CacheInfo.getUserMobile(MyProfitSecondActivity.this))) {
                        Toast.makeText(MyProfitSecondActivity.this, "请先去设置界面绑定手机号码", Toast.LENGTH_SHORT).show();
                    }else if(Double.parseDouble(tvBalance.getText().toString())>=1){//去提现
                        Intent intent =new Intent(MyProfitSecondActivity.this,WithDrawBankActivity.class);
                        intent.putExtra("id",tvBalance.getText().toString().trim());
                        intent.putExtra(Constants.CUSTOMER_VIP,0);
                        startActivity(intent);
                    }else {
                        Toast.makeText(MyProfitSecondActivity.this, "余额不足以提现,暂时不能提现", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    startActivity(new Intent(MyProfitSecondActivity.this, LoginActivity.class));
                    Toast.makeText(MyProfitSecondActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the footer figures for one platform type. footType records the latest requested type,
     * and requestType is this call's own final copy, captured by the anonymous observer. Example:
     * clicking tvJd and then tvTaobao quickly sends type 5 and then type 1; if the type 5 response
     * returns last, 5 != footType 1, so it is dropped and the footer keeps the type 1 figures.
     */
    private void GetThis(int type) {
        footType = type;
        final int requestType = type;
        RetrofitFactory.getInstence().API()
                .GetMyIncomeFoot(CacheInfo.getUserID(getApplicationContext()), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyIncomeFootModel>(getApplicationContext()) {
            @Override
            protected void onSuccees(BaseEntity<MyIncomeFootModel> t) throws Exception {
                // A dropped response also skips discussProgressDialog, leaving the newer request's
                // callback to dismiss the dialog.
                if (requestType != footType) {
                    return;
                }
                // Null counts show as "0" and null commissions as "0.00". Commissions are prefixed
                // with the ￥ sign, so a null today commission displays "￥0.00".
                tvNumberOfPayments.setText(t.getData().getToday().getNumberOfPayments()!=null?t.getData().getToday().getNumberOfPayments():"0");
                tvTodayestimatedCommission.setText("￥"+(t.getData().getToday().getEstimatedCommission()!=null?t.getData().getToday().getEstimatedCommission():"0.00"));
                tvYesnumberOfPayments.setText(t.getData().getYesterday().getNumberOfPayments()!=null?t.getData().getYesterday().getNumberOfPayments():"0");
                tvYesestimatedCommission.setText("￥"+(t.getData().getYesterday().getEstimatedCommission()!=null?t.getData().getYesterday().getEstimatedCommission():"0.00"));
                discussProgressDialog();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Failure has no footType check and changes no text, so the footer keeps the
                // figures shown before, even when another tab is now highlighted.
                discussProgressDialog();
            }
        });
    }
}
