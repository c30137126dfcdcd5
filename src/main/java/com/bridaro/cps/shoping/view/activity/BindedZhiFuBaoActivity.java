/*
 * Shows the account details the server holds for the current user. onCreate sets the title and
 * requests the contract status for the cached user id, and the success callback fills the name,
 * account number and phone views. The ID view is bound but not written here. Failures are ignored,
 * so the views keep their layout text.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.ContractStatusBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindedZhiFuBaoActivity extends BaseActivity {

    @Bind(R.id.tv_bank_name)
    TextView tv_bank_name;
    @Bind(R.id.tv_bank_num)
    TextView tv_bank_num;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.tv_bank_phone)
    TextView tv_bank_phone;
    private Context mContext;

    @Override
    public int bindLayout() {
        return R.layout.activity_binded_zhifubao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getToolbarTitle().setText("已绑定支付宝");
        queryBindZhifubao();
    }

    private void queryBindZhifubao() {

        // Network work runs on the IO scheduler and the callback on the main thread, so the
        // callback may write to the text views.
        RetrofitFactory.getInstence()
                .API()
                .getContractStatus(CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ContractStatusBean>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<ContractStatusBean> t) throws Exception {
                        try {


                            // A null data payload leaves all views unchanged.
                            if (t.getData() != null) {
                                if (t.getData() != null) {
                                    // The account name is preferred; when it is null or empty, the
                                    // plain name is shown instead.
                                    if (!TextUtils.isEmpty(t.getData().getAccount_name())) {
                                        tv_bank_name.setText(t.getData().getAccount_name());
                                    } else {
                                        tv_bank_name.setText(t.getData().getName());
                                    }
                                    tv_bank_num.setText(t.getData().getBankAccount());
                                    tv_bank_phone.setText(t.getData().getMobile());
                                }

                            }
                            if (t.getCode() == 0) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
