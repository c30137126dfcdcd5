/*
 * Collects a brand or shop name, a cooperation intention, a mobile number and a WeChat id, checks
 * them in that order, and posts them with the cached user id to the cooperation endpoint.
 * ButterKnife.bind in onCreate must run after setContentView so that the fields can be found.
 * Success shows a toast and closes the screen, while the im_bank_icon view closes it without
 * sending anything.
 */
package com.bridaro.cps.shoping.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusinessCooperationActivity extends Activity {


    @Bind(R.id.et_bc_brand)
    EditText etBcBrand;
    @Bind(R.id.et_bc_intention)
    EditText etBcIntention;
    @Bind(R.id.et_bc_phone)
    EditText etBcPhone;
    @Bind(R.id.et_bc_wx)
    EditText etBcWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_cooperation);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.tv_commit, R.id.im_bank_icon})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_commit:
                // Inputs are trimmed, so a field holding only spaces counts as empty.
                String brand = etBcBrand.getText().toString().trim();
                String intention = etBcIntention.getText().toString().trim();
                String phone = etBcPhone.getText().toString().trim();
                String wx = etBcWx.getText().toString().trim();

                // Each check shows its own toast and returns at the first failure, so at most one
                // message appears per tap.
                if (StringUtils.isEmpty(brand)) {
                    ToastUtils.show(this, "请填写品牌或店铺");
                    return;
                }

                if (StringUtils.isEmpty(intention)) {
                    ToastUtils.show(this, "请填写合作意向");
                    return;
                }
                if (StringUtils.isEmpty(phone) || !StringUtils.isMobile(phone)) {
                    ToastUtils.show(this, "请填写正确的手机");
                    return;
                }
                if (StringUtils.isEmpty(wx)) {
                    ToastUtils.show(this, "请填写联系微信");
                    return;
                }
                // Integer.valueOf throws NumberFormatException if the cached user id is not a
                // plain integer, and this happens before any request is made.
                RetrofitFactory.getInstence().API().cooperation(Integer.valueOf(CacheInfo.getUserID(this)), intention, phone, brand, wx).subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                        .observeOn(AndroidSchedulers.mainThread())//回调 在主线程 观察这
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            protected void onSuccees(BaseEntity<String> t) throws Exception {
                                ToastUtils.show(BusinessCooperationActivity.this, "提交成功");
                                finish();
                            }

                            // On failure the form keeps its contents and the screen stays open.
                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            }
                        });
                break;
            case R.id.im_bank_icon:
                finish();
                break;
        }


    }
}
