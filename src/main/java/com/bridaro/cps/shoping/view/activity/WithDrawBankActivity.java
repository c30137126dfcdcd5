/*
 * Drives the withdrawal screen: it shows a balance passed in the launching Intent, lets the user
 * open the payout-account binding screen and submits a withdrawal amount. On create and on every
 * resume it asks the server for contract status. The answer fills the account and name fields and
 * sets the flags and code that decide how a click on the account row opens BindZhiFuBaoActivity.
 * The withdraw button checks the typed amount against balance and shows a confirm dialog, and only
 * a confirm sends the request. After the server replies, getOverFlow fetches the balance again
 * into the label and the balance field. EventBus registration in onCreate is paired with
 * unregister in onDestroy.
 */
package com.bridaro.cps.shoping.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.MyOtherModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.ContractStatusBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.dialog.WithDrawSuccessDialog;
import com.bridaro.cps.shoping.view.dialog.WithdrawDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现账户绑定中心里面的
 */

public class WithDrawBankActivity extends BaseActivity {
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_unbind_zfb)
    EditText tvUnbindZfb;
    @Bind(R.id.rl_bind_zfb)
    RelativeLayout rl_bind_zfb;
    @Bind(R.id.no_bind)
    TextView mNoBind;
    @Bind(R.id.tv_change)
    TextView tvChange;
    /**
     * Set by findViewById in onCreate with the same id as tvChange. The status callback writes
     * through this reference.
     */
    private TextView tv_change;
    @Bind(R.id.im_go_bind_zfb)
    ImageView imGoBindZfb;
    @Bind(R.id.tv_name_left)
    TextView tvNameLeft;
    @Bind(R.id.tv_name)
    EditText tvName;
    /**
     * Set by findViewById in onCreate with the same id as tvName. The status callback fills the
     * account holder name through it.
     */
    private EditText tv_name;
    @Bind(R.id.tv_all_with_draw)
    TextView tvAllWithDraw;
    @Bind(R.id.tv_withdraw_protocol)
    TextView tvWithdrawProtocol;
    @Bind(R.id.btn_withdraw)
    Button btnWithdraw;
    /**
     * Text from the "id" Intent extra, parsed with Double.parseDouble in every check. getOverFlow
     * replaces it with the balance the server returns.
     */
    String balance;
    /**
     * Makes sure one confirmed dialog starts at most one request. It is set true before each new
     * confirm dialog and false when the request starts.
     */
    boolean onlyClick = true;
    String bank;
    /**
     * Read from the Intent with -1 as the default. Only 0 and 1 have a branch in the account-row
     * click; any other value makes that click do nothing.
     */
    private int mCustomerVip;
    /**
     * Starts at 5 and is overwritten by the code of the latest status reply. The value 4 blocks
     * the account-row click for mCustomerVip 1.
     */
    int mCustomerVipcode = 5;
    private boolean isBindZhifubao = false;
    private boolean isElectrisign = false;
    private int code = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("提现");
        // Registered here and unregistered in onDestroy, so onMessageEvent can run for the whole
        // life of the activity.
        EventBus.getDefault().register(this);
        tv_change = findViewById(R.id.tv_change);
        tv_name = findViewById(R.id.tv_name);
        balance = getIntent().getStringExtra("id");
        mCustomerVip = getIntent().getIntExtra(Constants.CUSTOMER_VIP,-1);
        tvBalance.setText("可提现余额 " + balance + " 元");
        // onResume runs right after onCreate, so the first display sends this status request
        // twice.
        queryBindZhifubao();
        initEvent();
    }

    private void initEvent() {

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background drawable depends on whether the trimmed input is empty. The
                // button stays clickable, and onViewClicked does the real checks.
                if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                    btnWithdraw.setBackgroundResource(R.drawable.text_gridient_theme_uninput);
                } else {
                    btnWithdraw.setBackgroundResource(R.drawable.text_gridient_theme);
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_with_draw_bank;
    }

    public void getData() {
    }


    @OnClick({R.id.btn_withdraw, R.id.rl_bind_zfb, R.id.tv_all_with_draw, R.id.tv_withdraw_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:

                // The raw text is compared here, so input made only of spaces passes this check
                // and then fails the parse below.
                if(etInput.getText().toString().equals("")){
                    Toast.makeText(mContext,"请输入余额",Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("withdrawbank123",etInput.getText().toString()+"....-----体现申请数据");
                // The parse is only a format check. Text such as "abc" or "1.2.3" shows the toast
                // and stops.
                try {
                    Double.parseDouble(etInput.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext,"请输入大于1的正整数",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A balance below 1 stops any withdrawal before the amount is checked. For
                // example, balance "0.50" is refused even when the input is "0.3".
                if(Double.parseDouble(balance)<1){
                    Toast.makeText(mContext,"余额不足",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Decimal amounts pass as long as they are at least 1. For example, "0.5" is
                // rejected, while "12.5" goes on to the balance check.
                if(Double.parseDouble(etInput.getText().toString())<1){
                    Toast.makeText(mContext,"请输入大于1的正整数",Toast.LENGTH_SHORT).show();
                    return;
                }

                // For example, with balance "100.00", the input "100.01" is refused and "100" goes
                // on to the confirm dialog.
                if(Double.parseDouble(etInput.getText().toString())>Double.parseDouble(balance)){
                    Toast.makeText(mContext,"大于可用余额，系统拒绝",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Re-arms the guard so the new confirm dialog can start exactly one request.
                onlyClick = true;
                withDraw();
                break;
            case R.id.rl_bind_zfb:
                // The boolean passed on is true when the account already counts as bound. For
                // mCustomerVip 0 that comes from isBindZhifubao; for 1 it comes from
                // isElectrisign.
                if(mCustomerVip==0){
                    if(isBindZhifubao){
                        BindZhiFuBaoActivity.jumpToAliPayBinding(this,mCustomerVip,true);
                    }else {
                        BindZhiFuBaoActivity.jumpToAliPayBinding(this,mCustomerVip,false);
                    }

                }else if(mCustomerVip==1){
                    // A code of 4 from the latest status reply stops the binding screen from
                    // opening and shows a toast instead.
                    if(mCustomerVipcode==4){
                        Toast.makeText(mContext,"电签正在审核中，请稍后再试",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(isElectrisign){
                        BindZhiFuBaoActivity.jumpToAliPayBinding(this,mCustomerVip,true);
                    }else {
                        BindZhiFuBaoActivity.jumpToAliPayBinding(this,mCustomerVip,false);
                    }


                }
                break;
            case R.id.tv_all_with_draw:
                if(Double.parseDouble(balance)<1){
                    Toast.makeText(mContext,"余额不足",Toast.LENGTH_SHORT).show();
                    return;
                }

                // 只取整数部分
                int dotIndex = balance.indexOf(".");
                // A balance with no dot is used whole. For example, "80" stays "80", while "80.75"
                // becomes "80".
                String subBalance = dotIndex >= 0 ? balance.substring(0, dotIndex) : balance;
                etInput.setText(subBalance);
                if (!TextUtils.isEmpty(etInput.getText())) {// 判断是否为空，  如果为空就不能push
                    // Moves the cursor to the end so the user can keep editing after the filled
                    // amount.
                    etInput.setSelection(etInput.getText().length());
                }
                break;
            case R.id.tv_withdraw_protocol:
                startActivity(new Intent(this, WithDrawKnowActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is queried each time the screen comes to the front, so changes made on
        // another screen show up in the fields and flags.
        queryBindZhifubao();
        bank = CacheInfo.getUserInfoFromCache(this).getBankNum();
        if (StringUtils.isEmpty(bank)) {

        }
    }

    private void queryBindZhifubao() {
        // The progress dialog is hidden 200 ms after a successful reply, or at once on failure.
        showProgressDialog();
        RetrofitFactory.getInstence().API().getContractStatus(CacheInfo.getUserID(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ContractStatusBean>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<ContractStatusBean> t) throws Exception {
                        try {
                            final Handler handler = new Handler();
                            // The Handler is built inside onSuccees, which runs on the main thread
                            // because of observeOn, so the delayed dismiss runs on that thread
                            // too.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    discussProgressDialog();
                                }
                            }, 200);
                            if (t.getData() != null) {
                                tvUnbindZfb.setText(t.getData().getBankAccount());
                                // Uses account_name when it is not empty and falls back to getName
                                // otherwise.
                                if (!TextUtils.isEmpty(t.getData().getAccount_name())) {
                                    tv_name.setText(t.getData().getAccount_name());
                                } else {
                                    tv_name.setText(t.getData().getName());
                                }
                            }
                            // The code is stored before the switch, so the account-row click
                            // always sees the latest reply, including codes that have no case
                            // below.
                            mCustomerVipcode=t.getCode();
                            switch (t.getCode()){
                                case 0 :
                                    // Code 0 sets a flag only when the returned account is not
                                    // empty, and only the flag matching mCustomerVip. Neither flag
                                    // is ever set back to false in this class, so once bound it
                                    // stays bound while the activity lives.
                                    if(mCustomerVip==0&&!TextUtils.isEmpty(t.getData().getBankAccount())){
                                        isBindZhifubao = true;
                                        tv_change.setVisibility(View.VISIBLE);
                                        tv_change.setText("修改");
                                    }else if(mCustomerVip==1&&!TextUtils.isEmpty(t.getData().getBankAccount())){
                                        isElectrisign = true;
                                        tv_change.setVisibility(View.VISIBLE);
                                        tv_change.setText("修改");
                                    }
                                    break;
                                // Codes 1 and 2 only show the server message and change no flag.
                                case 1 :
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                                    break;
                                case 2 :
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                                    break;
                                // Code 3 shows the message and, for mCustomerVip 1, also counts as
                                // signed and shows the change link.
                                case 3 :
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                                    if(mCustomerVip==1){
                                        isElectrisign = true;
                                        tv_change.setVisibility(View.VISIBLE);
                                        tv_change.setText("修改");
                                    }
                                    break;
                                case 4 :
                                    mCustomerVipcode=4;
                                    break;

                            }

                        }catch (Exception e){
                            // Any exception raised while filling the views is printed and not
                            // rethrown, and the steps after it are skipped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure the flags and fields keep whatever the last successful reply
                        // set.
                        discussProgressDialog();
                    }
                });
    }

    private void showConfirmDialog(String message) {
        // The anonymous subclass hides the cancel button after super.onCreate, so this dialog
        // offers a single button that just dismisses it.
        new WithdrawDialog(this, R.style.dialog,message,
                new WithdrawDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }
        ) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setCancelVisible(false);
            }
        }
                .setTitle("提示")
                .show();
    }

    private void withDraw() {
        // Shows the amount as typed. When confirm is false, the listener does nothing itself.
        new WithdrawDialog(this, R.style.dialog,
                "提现金额 ￥" + etInput.getText().toString(),
                new WithdrawDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Further confirm taps are ignored until the withdraw button is
                            // pressed again and re-arms onlyClick.
                            if (onlyClick) {
                                onlyClick = false;
                                //提现申请数据
                                showProgressDialog();
                                getWithDrawBank();
                                dialog.dismiss();
                            }
                        }
                    }
                }
        )
                .setTitle("提现")
                .show();

        String str = etInput.getText().toString().trim();
        Log.d("withdrawbank123",etInput.getText().toString().trim()+"---11111--体现申请数据");
    }
    //提现申请数据
    public void getWithDrawBank(){
        // The amount is read from etInput when the request is built and sent as the trimmed
        // string, for example "12.50".
        RetrofitFactory.getInstence().API().userWithdrawal(CacheInfo.getUserID(this),etInput.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<Object> t) throws Exception {

                        try {


                        // The progress dialog is hidden for every server reply. Code 0 gets a
                        // toast plus the success dialog; any other code shows the server's
                        // message.
                        discussProgressDialog();
                        if(t.getCode()==0){
                            Toast.makeText(mContext,"提现申请成功",Toast.LENGTH_SHORT).show();
                            showDialogSecond();

                        }else {
                            Toast.makeText(mContext,t.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                            // The balance is fetched again after any server reply, success or not,
                            // but not after onFailure.
                            getOverFlow();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("withdrawbank123",e+"---------00000----");
                        discussProgressDialog();
                        // A failed call only hides the progress dialog and shows a toast, and the
                        // balance is not fetched again.
                        Toast.makeText(mContext,"提现失败，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getOverFlow() {
        // Only the balance from the returned user data is used here.
        RetrofitFactory.getInstence()
                .API()
                .GetUserOtherMsg(CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyOtherModel>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<MyOtherModel> t) throws Exception {
                        if (t != null && t.getData() != null) {
                            // This replaces the "可提现余额 … 元" text with the raw value. The balance
                            // field is updated too, so later checks use the refreshed value.
                            tvBalance.setText(t.getData().getBalance());
                            balance = String.valueOf(t.getData().getBalance());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
    public void showDialogSecond(){
        // The success dialog closes only through its confirm button's callback.
        new WithDrawSuccessDialog(this, R.style.dialog, "提现金额成功", new WithDrawSuccessDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                }
            }
        })
                .setTitle("提现")
                .show();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the handler can update views
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer type) {
        // Shows mNoBind and marks the account as bound. That flag only affects the account-row
        // click when mCustomerVip is 0.
        if (type == EventBusType.updata_bind) {
            mNoBind.setVisibility(View.VISIBLE);
            isBindZhifubao = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so no event reaches the activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
